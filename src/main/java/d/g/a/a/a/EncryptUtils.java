package d.g.a.a.a;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text encryption with a password: AES (ECB, PKCS5 padding) under a 128-bit key taken from the
 * SHA-256 of the password; the result is Base64 without line breaks.
 */
public class EncryptUtils {

    public static String encrypt(String content, String password) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        byte[] key = new byte[16];
        // The first 16 of the digest's 32 bytes make the 128-bit AES key.
        System.arraycopy(digest, 0, key, 0, 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] out = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the result on one line with no line breaks.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
