/*
 * Produces the MD5 digest of a byte array as lowercase hex, or an empty string if MD5 is
 * unavailable.
 */
package auth.json.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
   public static final ThreadLocal<MessageDigest> digestHolder = new ThreadLocal<>();

   public static String md5Hex(byte[] data) {
      String signU = "";

      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         digest.update(data);
         byte[] b = digest.digest();
         StringBuffer buffer = new StringBuffer("");

         for(int offset = 0; offset < b.length; ++offset) {
            // Bytes are signed, so negatives are shifted into 0–255: -1 becomes 255 and prints ff,
            // while 10 gets a leading zero and prints 0a, giving 32 characters.
            int i = b[offset];
            if(i < 0) {
               i += 256;
            }

            if(i < 16) {
               buffer.append("0");
            }

            buffer.append(Integer.toHexString(i));
         }

         signU = buffer.toString();
      } catch (NoSuchAlgorithmException ex) {
         System.out.println(ex);
      }

      return signU;
   }
}
