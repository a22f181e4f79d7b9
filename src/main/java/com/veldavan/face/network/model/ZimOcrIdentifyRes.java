package com.veldavan.face.network.model;

/**
 * The verification server's answer to an ID card read (OcrDevice): Code 200 with a ResultObject is
 * a valid answer.
 */
public class ZimOcrIdentifyRes {
    public int Code;
    public String Message;
    public OcrResult ResultObject;

    public boolean isValid() {
        // A 200 without ResultObject is invalid; a valid answer may still carry a null OcrInfo.
        return Code == 200 && ResultObject != null;
    }

    public static class OcrResult {
        public OCRInfo OcrInfo;
    }
}
