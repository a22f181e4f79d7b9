/*
 * Persists auth config, trip info and session cookies as JSON strings in app preferences, one key
 * per kind, using the OpenSdk context. Each save method writes a string and its matching get
 * method reads it back; an empty string stands for nothing stored, so saving null clears the entry
 * and the getter then returns null. Getters swallow every failure and return null.
 */
package auth.storage;

import android.text.TextUtils;

import app.util.ApiUtil;

import auth.bean.AuthInfo;
import auth.bean.SessionResponse;
import auth.bean.TripInfo;

import com.qualator.open.lib.OpenSdk;

import org.json.JSONObject;

public class AuthStorage {
   public static AuthInfo getAuthInfo() {
      try {
         String configStr = (String)ApiUtil.getPreference(OpenSdk.getInstance().getContext(), "wd_config_sp_key", "");
         if(TextUtils.isEmpty(configStr)) {
            return null;
         } else {
            JSONObject jObj = new JSONObject(configStr);
            AuthInfo configInfo = AuthInfo.fromJson(jObj);
            // A config whose app key differs from the SDK's current key, for instance stored key
            // a1 against current key b2, is erased so later calls skip parsing it.
            if(configInfo.isValid()) {
               return configInfo;
            } else {
               saveAuthJson((String)null);
               return null;
            }
         }
      } catch (Exception ex) {
         return null;
      }
   }

   public static TripInfo getTripInfo() {
      try {
         String tripInfoStr = (String)ApiUtil.getPreference(OpenSdk.getInstance().getContext(), "wd_trip_info_sp_key", "");
         if(TextUtils.isEmpty(tripInfoStr)) {
            return null;
         } else {
            JSONObject jObj = new JSONObject(tripInfoStr);
            TripInfo tripInfo = new TripInfo();
            tripInfo.setOpenUserId(TripInfo.optNullableString(jObj, "openUserId"));
            tripInfo.appName = TripInfo.optNullableString(jObj, "appName");
            return tripInfo;
         }
      } catch (Exception ex) {
         return null;
      }
   }

   public static SessionResponse getCookieInfo() {
      try {
         String str = (String)ApiUtil.getPreference(OpenSdk.getInstance().getContext(), "wd_cookie_sp_key", "");
         if(TextUtils.isEmpty(str)) {
            return null;
         } else {
            JSONObject json = new JSONObject(str);
            // Only JSON syntax is checked here; an object without a result still returns a
            // SessionResponse whose result is null.
            return SessionResponse.fromJson(json);
         }
      } catch (Exception ex) {
         return null;
      }
   }

   public static void saveAuthJson(String configStr) {
      if(configStr == null) {
         configStr = "";
      }

      ApiUtil.putPreference(OpenSdk.getInstance().getContext(), "wd_config_sp_key", configStr);
   }

   public static void saveTripInfo(TripInfo tripInfo) {
      String tripInfoStr = "";

      // A null trip info, or a failed JSON build, stores the empty string; a null field is dropped
      // by put, and getTripInfo reads it back as null.
      if(tripInfo != null) {
         try {
            JSONObject jo = new JSONObject();
            jo.put("openUserId", tripInfo.openUserId);
            jo.put("appName", tripInfo.appName);
            tripInfoStr = jo.toString();
         } catch (Exception ex) {
         }
      }

      ApiUtil.putPreference(OpenSdk.getInstance().getContext(), "wd_trip_info_sp_key", tripInfoStr);
   }

   public static void saveCookieJson(String cookieStr) {
      if(cookieStr == null) {
         cookieStr = "";
      }

      ApiUtil.putPreference(OpenSdk.getInstance().getContext(), "wd_cookie_sp_key", cookieStr);
   }
}
