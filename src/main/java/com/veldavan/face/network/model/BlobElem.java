package com.veldavan.face.network.model;

/**
 * One element of a verify blob (a face image, for instance).
 */
public class BlobElem {
    public String type;
    public String subType;
    /**
     * An int, so an element whose idx was never set reads 0, not null.
     */
    public int idx;
    public String version;
    public String content;
}
