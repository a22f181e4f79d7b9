/*
 * Serialises a code and description pair to JSON, writing null fields as empty strings and
 * returning null if a put fails.
 */
package auth.json.report;

import org.json.JSONObject;

public class StatusReport {
   public String code;
   public String desc;

   public JSONObject toJson() {
      JSONObject jo = new JSONObject();

      try {
         jo.put("code", this.code == null?"":this.code);
         jo.put("desc", this.desc == null?"":this.desc);
         return jo;
      } catch (Exception ex) {
         return null;
      }
   }
}
