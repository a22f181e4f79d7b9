package com.veldavan.face.network.model;

/**
 * What was read from an ID card over NFC.
 */
public class NfcInfo {
    /**
     * All fields stay null until filled; nothing in this class validates them.
     */
    public String certName;
    public String certNo;
    public String data;
}
