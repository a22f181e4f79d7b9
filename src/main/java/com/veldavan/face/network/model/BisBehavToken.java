/*
 * Holds the token, sample mode and type strings of the behaviour log's token part as a plain bean,
 * one getter and setter per field, with no checks or changes to the values.
 */
package com.veldavan.face.network.model;

/**
 * The protocol token part of the behaviour log.
 */
public class BisBehavToken {
    private String token;
    private String sampleMode;
    private String type;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSampleMode() {
        return sampleMode;
    }

    public void setSampleMode(String sampleMode) {
        this.sampleMode = sampleMode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
