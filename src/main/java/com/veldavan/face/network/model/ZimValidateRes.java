package com.veldavan.face.network.model;

/**
 * The verification server's answer to VerifyDevice: Code 200 with a ResultObject is a valid
 * answer, whose RetCodeSub says whether the face passed; Code 2003 is an error the server
 * reports.
 */
public class ZimValidateRes {
    public int Code;
    public String Message;
    public ValidateResult ResultObject;

    public boolean isValid() {
        // Valid only means an answer came back; whether the face passed is in RetCodeSub, which
        // may still be null.
        return Code == 200 && ResultObject != null;
    }

    public String getRetCodeSub() {
        return ResultObject != null ? ResultObject.RetCodeSub : null;
    }

    public String getRetMessageSub() {
        return ResultObject != null ? ResultObject.RetMessageSub : null;
    }

    public static class ValidateResult {
        public String ProductRetCode;
        public String ValidationRetCode;
        public String RetCodeSub;
        public String RetMessageSub;
        public boolean HasNext;
    }
}
