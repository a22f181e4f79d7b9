package com.veldavan.face.config;

/**
 * The protocol token of one check, sent back with the behaviour log.
 */
public class ProtocolContent {
    /**
     * Kept as the server sent it, to be returned with the behaviour log.
     */
    public String token;
    public String sampleMode;
    public String type;
}
