// Stand-in for the NetEase vcloud video library (com.netease.vcloud.video): the video render view. It
// keeps the frame size and counts the frames drawn; there is no GL surface behind it.
package com.netease.vcloud.video.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NeteaseView extends View {
    private int frameWidth;
    private int frameHeight;
    private boolean useTexture;
    private boolean initialized;
    private int framesDrawn;

    public NeteaseView(Context context) {
        super(context);
    }

    public NeteaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUseTexture() {
        useTexture = true;
    }

    public void init(int width, int height) {
        frameWidth = width;
        frameHeight = height;
        initialized = true;
    }

    public void unInit() {
        initialized = false;
    }

    public void draw(int textureId, float[] transformMatrix, int width, int height) {
        if (!initialized) {
            return;
        }
        framesDrawn++;
        postInvalidate();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public int getFramesDrawn() {
        return framesDrawn;
    }
}
