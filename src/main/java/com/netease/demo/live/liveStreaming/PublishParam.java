package com.netease.demo.live.liveStreaming;

import java.io.Serializable;

/**
 * How an anchor broadcasts: push address, definition ("SD", "HD" or "FHD") and what is sent.
 */
public class PublishParam implements Serializable {
    public String pushUrl;
    /**
     * Defaults to "SD"; pushUrl is the only field left null until set.
     */
    public String definition = "SD";
    public boolean openVideo = true;
    public boolean openAudio = true;
    public boolean useFilter = true;
    public boolean faceBeauty = false;
}
