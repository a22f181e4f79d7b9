package com.veldavan.face.network.model;

/**
 * The zimData of a verify request: the serialised ValidateData, the encoded behaviour log and
 * their signatures.
 */
public class ValidateContent {
    /**
     * All fields are strings and null until set; nothing in this class signs or checks them.
     */
    public String content;
    public String contentSig;
    public String behavLog;
    public String behavLogSig;
    public String bisToken;
}
