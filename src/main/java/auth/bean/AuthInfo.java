/*
 * Holds an app key and optional auth options parsed from a JSON object, and checks the key against
 * the key held by OpenSdk; AuthStorage uses isValid to decide whether a cached config is kept.
 */
package auth.bean;

import android.text.TextUtils;

import com.qualator.open.lib.OpenSdk;

import org.json.JSONObject;

public class AuthInfo {
   public String appKey;
   public AuthInfo.AuthOptions authOptions;

   /**
    * A null key is invalid; otherwise the key must equal the SDK's current app key exactly.
    */
   public boolean isValid() {
      return this.appKey != null?this.appKey.equals(OpenSdk.getInstance().getAppKey()):false;
   }

   public static AuthInfo fromJson(JSONObject jo) {
      if(jo == null) {
         return null;
      } else {
         try {
            AuthInfo info = new AuthInfo();
            String appKeyStr = null;

            try {
               if(!TextUtils.isEmpty("appKey") && !jo.isNull("appKey")) {
                  appKeyStr = jo.optString("appKey");
               }
            } catch (Exception ex) {
               appKeyStr = null;
            }

            info.appKey = appKeyStr;
            // Options exist only when an authInfo object is present; needAuthPop defaults to true
            // when that object lacks the flag.
            JSONObject authInfo = jo.optJSONObject("authInfo");
            AuthInfo.AuthOptions authOptions = null;
            if(authInfo != null) {
               try {
                  authOptions = new AuthInfo.AuthOptions();
                  authOptions.needAuthPop = authInfo.optBoolean("needAuthPop", true);
               } catch (Exception ex) {
                  authOptions = null;
               }
            }

            info.authOptions = authOptions;
            return info;
         } catch (Exception ex) {
            return null;
         }
      }
   }

   public static class AuthOptions {
      public boolean needAuthPop;
   }
}
