package com.veldavan.face.network.model;

/**
 * A verify result as the client reads it back from the server's ResultObject.
 */
public class ZimValidateResponse {
    public String productRetCode;
    public String validationRetCode;
    public String retCodeSub;
    public String retMessageSub;
    public boolean hasNext;

    /** Trims the codes and turns a missing message into "". */
    public void fixParams() {
        // Trimming lets a code padded with spaces compare equal to the bare code; a null code
        // stays null, unlike the message.
        if (productRetCode != null) {
            productRetCode = productRetCode.trim();
        }
        if (validationRetCode != null) {
            validationRetCode = validationRetCode.trim();
        }
        if (retCodeSub != null) {
            retCodeSub = retCodeSub.trim();
        }
        if (retMessageSub == null) {
            retMessageSub = "";
        }
    }
}
