/*
 * Lists bridge status codes with their reasons and renders one as JSON with status_code and
 * status_reason.
 */
package app.bridge.message;

import org.json.JSONObject;

/**
 * javascript bridge status
 */
public enum JsStatus {

    OK(0, ""),
    SCHEME_ILLEGAL(-1, "scheme is illegal, must be 'kdbridge'."),
    PARAM_MISSING(-2, "param missing, must contain 'module', 'identifier', 'param', 'bridgeParam'."),
    ACTION_UNKNOWN(-3, "unknown action, must be 'call'."),
    INVOKE_ERROR(-4, "invoke action, 'sessionID' or 'fetchMethod' missing."),
    UNSUPPORTED_FEATURE(-5, "'module' or 'identifier' is unsupported."),
    /**
     * OTHER carries the same code 0 and empty reason as OK, so the two serialize identically.
     */
    OTHER(0, "");

    /**
     * These fields are public and not final, so a change to either one is seen by every use of
     * that constant.
     */
    public int code;
    public String reason;

    JsStatus(int code, String reason) {

        this.code = code;
        this.reason = reason;
    }

    public JSONObject toJson() {

        JSONObject json = new JSONObject();

        try {

            json.put("status_code", code);

            json.put("status_reason", reason != null ? reason : "");

        } catch (Exception ex) {

        }

        return json;
    }

    @Override
    public String toString() {

        return this.toJson().toString();
    }
}
