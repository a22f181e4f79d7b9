package com.veldavan.face.network.model;

/**
 * The data blob of a verify request: its elements and version.
 */
public class Blob {
    public String blobVersion;
    /**
     * An array, not a list; null until assigned, and its length is never checked here.
     */
    public BlobElem[] blobElem;
}
