package com.veldavan.face.config;

import com.alibaba.fastjson.JSON;

/**
 * Thresholds handed to the face algorithm as they came from the server.
 */
public class Algorithm {
    public float quality;
    public int timeout;

    /**
     * fastjson writes the public fields, so the field names are the JSON keys.
     */
    public String toJSONString() {
        return JSON.toJSONString(this);
    }
}
