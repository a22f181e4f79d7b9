/*
 * Describes one bridge call: the module and identifier a plugin is registered under, plus the
 * call's params and header. It renders the call as JSON text.
 */
package app.bridge.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * javascript bridge message
 */
public class JsMessage {

    public String module;
    public String identifier;
    public JSONObject param;
    public JsHeader header;
    public String callback;

    @Override
    public String toString() {

        JSONObject json = new JSONObject();

        try {
            json.put("module", module != null ? module : "");

            json.put("identifier", identifier != null ? identifier : "");

            json.put("param", param != null ? param : new JSONObject());

            // The header goes out under bridgeParam. Missing parts become empty strings or empty
            // objects, so each key is present in the output.
            json.put("bridgeParam", header != null ? header.toJson() : new JSONObject());

            json.put("callback", callback != null ? callback : "");

        } catch (JSONException ex) {

        }

        return json.toString();
    }
}
