/*
 * Assembles a report as JSON: the top-level payload nests an SdkInfo object and an AppInfo object,
 * each serialised by its own toJson, alongside free-form extra text and two timestamp strings.
 * Null string fields are written as empty strings so these keys are present, and a null nested
 * part is written as an empty string instead of an object. Each toJson returns null if a put
 * fails.
 */
package auth.json.report;

import org.json.JSONObject;

public class ReportPayload {
   public SdkInfo sdkInfo;
   public AppInfo appInfo;
   public String extra;
   public String timestamp;
   public String timestampStr;

   public JSONObject toJson() {
      JSONObject jo = new JSONObject();

      try {
         jo.put("sdkInfo", this.sdkInfo == null?"":this.sdkInfo.toJson());
         jo.put("appInfo", this.appInfo == null?"":this.appInfo.toJson());
         jo.put("extra", this.extra == null?"":this.extra);
         jo.put("timestamp", this.timestamp == null?"":this.timestamp);
         jo.put("timestampStr", this.timestampStr == null?"":this.timestampStr);
         return jo;
      } catch (Exception ex) {
         return null;
      }
   }

   public static class AppInfo {
      public String os;
      public String appPackage;
      public String appName;
      public String appVersion;

      public JSONObject toJson() {
         JSONObject jo = new JSONObject();

         try {
            jo.put("os", this.os == null?"":this.os);
            jo.put("appPackage", this.appPackage == null?"":this.appPackage);
            jo.put("appName", this.appName == null?"":this.appName);
            jo.put("appVersion", this.appVersion == null?"":this.appVersion);
            return jo;
         } catch (Exception ex) {
            return null;
         }
      }
   }

   public static class SdkInfo {
      public String sdkVersion;
      public String appKey;
      public String openUserId;
      public Boolean needPhoneAuth;
      public String bindTelephone;

      public JSONObject toJson() {
         JSONObject jo = new JSONObject();

         try {
            jo.put("sdkVersion", this.sdkVersion == null?"":this.sdkVersion);
            jo.put("appKey", this.appKey == null?"":this.appKey);
            jo.put("openUserId", this.openUserId == null?"":this.openUserId);
            // Unlike the other fields, a null needPhoneAuth is not replaced: org.json's put with a
            // null value removes the key, so the field is omitted from the output.
            jo.put("needPhoneAuth", this.needPhoneAuth == null?null:this.needPhoneAuth);
            jo.put("bindTelephone", this.bindTelephone == null?"":this.bindTelephone);
            return jo;
         } catch (Exception ex) {
            return null;
         }
      }
   }
}
