/*
 * Read-only outcome of a one-key token request, carrying a code, message, request id and vendor
 * name, plus a nested CarrierFailedResultData with the carrier's failure details.
 */
package com.zalbenia.android.jscf.response.onkeytoken;

public class OneKeyToken {
    private CarrierFailedResultData carrierFailedResultData;

    private String code;
    private String msg;
    /**
     * Primitive int, so it reads 0 when never set, while the String fields read null.
     */
    private int requestCode;
    private String requestId;
    private String vendorName;

    public CarrierFailedResultData getCarrierFailedResultData() {
        return carrierFailedResultData;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getVendorName() {
        return vendorName;
    }
}
