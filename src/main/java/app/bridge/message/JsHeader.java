/*
 * Carries a bridge message's action, callback id and optional status, and serializes them to JSON.
 */
package app.bridge.message;

import org.json.JSONObject;

/**
 * javascript bridge param
 */
public class JsHeader {

    public String action;
    public String callbackId;
    public JsStatus status;

    public JSONObject toJson() {

        JSONObject json = new JSONObject();

        try {

            json.put("action", action != null ? action : "");

            // The JSON key is callbackID, cased differently from the field. Null strings become
            // empty, and a null status leaves out the status key.
            json.put("callbackID", callbackId != null ? callbackId : "");

            if (status != null) {
                json.put("status", status.toJson());
            }

        } catch (Exception ex) {

        }

        return json;
    }

    @Override
    public String toString() {

        return this.toJson().toString();
    }

}
