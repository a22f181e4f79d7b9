// Stand-in for the NetEase vcloud video library (com.netease.vcloud.video): beauty and colour filters.
// It has no GPU filters: textures and frames pass through unchanged and no watermark is drawn.
package com.netease.vcloud.video.effect;

import android.content.Context;

public class VideoEffect {

    public enum FilterType {
        none, brooklyn, calm, clean, fairytale, nature, healthy, pixar, tender, whiten
    }

    public enum DataFormat {
        YUV420, RGBA
    }

    public enum Rect {
        leftTop, rightTop, leftBottom, rightBottom, center
    }

    private boolean initialized;
    private FilterType filterType = FilterType.none;
    private float filterLevel;
    private int beautyLevel;

    public void init(Context context, boolean useFilter, boolean useBeauty) {
        initialized = true;
    }

    public void unInit() {
        initialized = false;
    }

    public int filterTexture(int textureId, int width, int height) {
        return textureId;
    }

    public byte[] filterBufferToRGBA(DataFormat format, byte[] data, int width, int height) {
        return data.clone();
    }

    public void toI420(byte[] data, DataFormat format, int width, int height, byte[] out) {
        System.arraycopy(data, 0, out, 0, Math.min(data.length, out.length));
    }

    public void addBitmapToI420(byte[] frame, int width, int height, byte[] bitmap, int bitmapWidth, int bitmapHeight,
                                Rect rect, int x, int y) {
    }

    public void setFilterType(FilterType type) {
        if (type != null) {
            filterType = type;
        }
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public void setFilterLevel(float level) {
        filterLevel = level;
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public void setBrightness(float value) {
    }

    public void setContrast(float value) {
    }

    public void setSaturation(float value) {
    }

    public void setHue(float value) {
    }

    public void setSharpen(float value) {
    }

    public boolean isInitialized() {
        return initialized;
    }
}
