/*
 * Holds an open user id and app name; AuthStorage fills it from stored JSON and writes it back,
 * with optNullableString as the reader.
 */
package auth.bean;

import android.text.TextUtils;

import app.text.StringUtils;

import org.json.JSONObject;

public class TripInfo {
   public String openUserId;
   public String appName;

   /**
    * Returns null for a null object, an empty name, a missing key, a JSON null, or any exception.
    */
   public static String optNullableString(JSONObject jo, String name) {
      try {
         if(jo != null && !TextUtils.isEmpty(name)) {
            return jo.isNull(name)?null:jo.optString(name);
         }
      } catch (Exception ex) {
      }

      return null;
   }

   public void setOpenUserId(String openUserId) {
      this.openUserId = openUserId;
   }

   @Override
   public String toString() {
      return StringUtils.newStringBuilder("TripInfo{openUserId=\'").append(this.openUserId).append('\'').append(", appName=\'").append(this.appName).append('\'').append('}').toString();
   }
}
