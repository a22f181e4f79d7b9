/*
 * Parses a session reply into a tree of plain objects: the top level reads a status block, then
 * hands the result object to SessionResult, which builds its cookie list through CookieItem. Each
 * fromJson returns null for null input or on any exception, so a parse failure at any depth yields
 * null at that level rather than throwing. String fields go through optStringField, so absent and
 * JSON-null values both become null.
 */
package auth.bean;

import android.text.TextUtils;

import app.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SessionResponse {
   public SessionResponse.SessionResult result;

   /**
    * Returns null for a null object, an empty field name, a missing key or a JSON null, and the
    * string form of the value otherwise.
    */
   public static String optStringField(JSONObject res, String pairString) {
      try {
         return res != null && !TextUtils.isEmpty(pairString) && !res.isNull(pairString)?res.optString(pairString):null;
      } catch (Exception ex) {
         return null;
      }
   }

   public static SessionResponse fromJson(JSONObject jo) {
      if(jo == null) {
         return null;
      } else {
         try {
            SessionResponse response = new SessionResponse();
            JSONObject status = jo.optJSONObject("status");
            if(status != null) {
               // status fields are read but not kept
               try {
                  int statusCode = status.optInt("status_code");
                  String statusReason = optStringField(status, "status_reason");
               } catch (Exception ex) {
               }
            }

            // A missing result object gives a response whose result is null; the response itself
            // is still returned.
            response.result = SessionResponse.SessionResult.fromJson(jo.optJSONObject("result"));
            return response;
         } catch (Exception ex) {
            return null;
         }
      }
   }

   public static class SessionResult {
      public List<SessionResponse.SessionResult.CookieItem> cookieList;
      public Boolean needPhoneAuth;
      public String bindTelephone;

      /**
       * Built from the result object; bindTelephone comes back null when the key is absent.
       */
      public static SessionResponse.SessionResult fromJson(JSONObject jo) {
         if(jo == null) {
            return null;
         } else {
            try {
               SessionResponse.SessionResult result = new SessionResponse.SessionResult();
               String wdOpenId = SessionResponse.optStringField(jo, "wdOpenId");
               // optBoolean yields false when the key is absent, so needPhoneAuth is never null
               // after this method returns a result.
               result.needPhoneAuth = Boolean.valueOf(jo.optBoolean("needPhoneAuth"));
               result.bindTelephone = SessionResponse.optStringField(jo, "bindTelephone");
               JSONArray cookieArray = jo.optJSONArray("cookieList");
               List<SessionResponse.SessionResult.CookieItem> cookieItems = new ArrayList<>();

               // A missing cookieList makes cookieArray null and leaves the cookie list empty.
               for(int i = 0; cookieArray != null && i < cookieArray.length(); ++i) {
                  // getJSONObject throws when an element is not an object; the catch below then
                  // discards the whole result, not only that cookie.
                  cookieItems.add(SessionResponse.SessionResult.CookieItem.fromJson(cookieArray.getJSONObject(i)));
               }

               result.cookieList = cookieItems;
               return result;
            } catch (Exception ex) {
               return null;
            }
         }
      }

      /**
       * One cookie entry; the Boolean and Integer fields are filled from optBoolean and optInt, so
       * a missing flag reads false and a missing number reads 0.
       */
      public static class CookieItem {
         public String domain;
         public Boolean httpOnly;
         public Integer maxAge;
         public String name;
         public String path;
         public Boolean secure;
         public String value;
         public Integer version;

         public static SessionResponse.SessionResult.CookieItem fromJson(JSONObject jo) {
            if(jo == null) {
               return null;
            } else {
               try {
                  SessionResponse.SessionResult.CookieItem item = new SessionResponse.SessionResult.CookieItem();
                  item.domain = SessionResponse.optStringField(jo, "domain");
                  item.httpOnly = Boolean.valueOf(jo.optBoolean("httpOnly"));
                  item.maxAge = Integer.valueOf(jo.optInt("maxAge"));
                  item.name = SessionResponse.optStringField(jo, "name");
                  item.path = SessionResponse.optStringField(jo, "path");
                  item.secure = Boolean.valueOf(jo.optBoolean("secure"));
                  item.value = SessionResponse.optStringField(jo, "value");
                  item.version = Integer.valueOf(jo.optInt("version"));
                  return item;
               } catch (Exception ex) {
                  return null;
               }
            }
         }

         @Override
         public String toString() {
            // Each entry ends with a newline, so concatenating several items puts one per line.
            return StringUtils.newStringBuilder("CookieListBean{domain=\'").append(this.domain).append('\'').append(", httpOnly=").append(this.httpOnly).append(", maxAge=").append(this.maxAge).append(", name=\'").append(this.name).append('\'').append(", path=\'").append(this.path).append('\'').append(", secure=").append(this.secure).append(", value=\'").append(this.value).append('\'').append(", version=").append(this.version).append('}').append("\n").toString();
         }
      }
   }
}
