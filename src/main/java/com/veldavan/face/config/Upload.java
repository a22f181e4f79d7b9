package com.veldavan.face.config;

import com.alibaba.fastjson.JSON;

/**
 * What the face check records and uploads besides the face: the colour-flash (Photinus) video
 * and the colour frames.
 */
public class Upload {
    public boolean photinusVideo;
    public int photinusType;
    /**
     * Smooth transition is on unless the server turns it off.
     */
    public boolean enableSmoothTransition = true;
    public boolean chameleonFrameEnable;

    public String toJSONString() {
        return JSON.toJSONString(this);
    }
}
