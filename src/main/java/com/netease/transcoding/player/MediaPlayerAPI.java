/*
 * Defines the player contract: init with files and a view, then start, pause, resume, stop and
 * unInit, plus setters for volume and image effects. getInstance returns one shared
 * MediaPlayerSysImpl.
 */
package com.netease.transcoding.player;

import android.content.Context;

import com.netease.vcloud.video.render.NeteaseView;

public abstract class MediaPlayerAPI {

    /**
     * Holder idiom: class initialization creates the instance once, on the first getInstance call.
     */
    private static final class InstanceHolder {
        static MediaPlayerSysImpl instance = new MediaPlayerSysImpl();
    }

    public static MediaPlayerAPI getInstance() {
        return  InstanceHolder.instance;
    }

    public abstract boolean init(Context context, String[] files, NeteaseView view);
    public abstract boolean start();
    public abstract void stop();
    public abstract void resume();
    public abstract void setContrast(final float contrast);
    public abstract void setBrightness(final float brightness);
    public abstract void setVolume(final float volume);
    public abstract void setSharpen(final float sharpen);
    public abstract void setHue(final float hue);
    public abstract void setSaturation(final float saturation);
    public abstract void pause();

    public abstract void unInit();

}
