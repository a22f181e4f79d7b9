package com.veldavan.face.network.model;

/**
 * Blob and meta of one verify request.
 */
public class ValidateData {
    /**
     * Both parts stay null until set; nothing in this class checks them.
     */
    public Blob blob;
    public Meta meta;
}
