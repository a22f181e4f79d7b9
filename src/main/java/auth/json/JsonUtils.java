/*
 * Helpers that read JSON fields without throwing and without returning null.
 */
package auth.json;

import java.util.logging.Logger;

import org.json.JSONObject;

public class JsonUtils {
   static {
      Logger.getLogger("JsonUtils");
   }

   public static JSONObject getJsonObject(JSONObject jObj, String name) {
      try {
         if(jObj != null && jObj.has(name)) {
            return jObj.getJSONObject(name);
         }
      } catch (Exception ex) {
      }

      // Missing keys, non-object values and a null jObj all yield a new empty object.
      return new JSONObject();
   }

   public static String getString(JSONObject jObj, String name) {
      try {
         if(jObj != null && jObj.has(name) && !jObj.isNull(name)) {
            return jObj.getString(name);
         }
      } catch (Exception ex) {
      }

      // A missing or JSON-null value reads as an empty string.
      return "";
   }
}
