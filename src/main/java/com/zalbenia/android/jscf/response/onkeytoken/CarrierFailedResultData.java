/*
 * Read-only carrier failure details from a one-key token response: auth type and its description,
 * result code and its description, and a trace id; nothing in the class assigns them.
 */
package com.zalbenia.android.jscf.response.onkeytoken;

public class CarrierFailedResultData {
    private String authType;
    private String authTypeDes;
    private String resultCode;
    private String resultDesc;
    private String traceId;

    public String getAuthType() {
        return authType;
    }

    public String getAuthTypeDes() {
        return authTypeDes;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public String getTraceId() {
        return traceId;
    }
}
