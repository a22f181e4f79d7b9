package com.veldavan.face.network.model;

import java.util.Map;

/**
 * How a verify blob was collected and serialised.
 */
public class Meta {
    public String type;
    /**
     * serialize is an int, so it reads 0 when never set; collectInfo values are untyped.
     */
    public int serialize;
    public Map<String, Object> collectInfo;
}
