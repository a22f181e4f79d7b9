package com.veldavan.face.network;

/**
 * Network settings of one verify upload: whether the next verify request must carry the images
 * inline because their file upload failed.
 */
public class NetConfig {
    public boolean ossErrorRetry;

    /**
     * Returns this, so setters can be chained on a new NetConfig.
     */
    public NetConfig setOssErrorRetry(boolean ossErrorRetry) {
        this.ossErrorRetry = ossErrorRetry;
        return this;
    }

    public boolean isOssErrorRetry() {
        return ossErrorRetry;
    }
}
