package com.veldavan.face.network.model;

/**
 * The algorithm run that produced a blob.
 */
public class RuntimeInfo {
    /**
     * Both fields are null until set; nothing in this class checks the hash format.
     */
    public String hash;
    public String algVerison;
}
