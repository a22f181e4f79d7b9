// Stand-in for the NetEase vcloud video library (com.netease.vcloud.video): makes the filter object.
package com.netease.vcloud.video.effect;

public final class VideoEffectFactory {
    private VideoEffectFactory() {
    }

    public static VideoEffect getVCloudEffect() {
        return new VideoEffect();
    }
}
