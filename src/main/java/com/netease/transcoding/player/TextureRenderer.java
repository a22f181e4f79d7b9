/*
 * Runs a dedicated handler thread that owns the image effect and an external OES texture, and
 * exposes a Surface fed by that texture for a decoder to draw into. The constructor posts this
 * setup to the thread and blocks until the Surface exists. Each available frame posts a runnable
 * that latches the frame into the texture, filters it through the effect and draws the result to
 * the view when visible. Fields are package-visible because the player sets the size and tears
 * everything down directly.
 */
package com.netease.transcoding.player;

import android.graphics.SurfaceTexture;
import android.graphics.SurfaceTexture.OnFrameAvailableListener;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.Surface;
import android.view.View;

import com.netease.transcoding.util.LogUtil;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.VideoEffectFactory;
import com.netease.vcloud.video.render.NeteaseView;

public final class TextureRenderer implements OnFrameAvailableListener {
    private int textureId;
    private final String tag;
    int width;
    int height;
    NeteaseView view;
    Surface surface;
    SurfaceTexture surfaceTexture;
    VideoEffect effect;

    /**
     * Monitor for the handshakes between the calling thread and the effect thread, during both
     * setup and teardown.
     */
    final Object lock;
    Handler handler;
    /**
     * Refilled on every frame with the SurfaceTexture's texture-coordinate transform, then passed
     * to the view.
     */
    private float[] transformMatrix;

    public TextureRenderer(final NeteaseView view) {
        this.tag = "DecodeSurfaceTexture";
        this.textureId = 10;
        this.lock = new Object();
        this.transformMatrix = new float[16];
        this.view = view;
        view.setUseTexture();
        final HandlerThread handlerThread = new HandlerThread("EffectThread");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
        post(new Runnable() {
            @Override
            public final void run() {
                if (effect == null) {
                    effect = VideoEffectFactory.getVCloudEffect();
                    // Runs on the effect thread, so the effect, the texture and every later frame
                    // runnable share that one thread.
                    effect.init(TextureRenderer.this.view.getContext(), true, false);
                    LogUtil.instance().i(tag, "initEffect useFilter: true");
                }
                final int[] textures = new int[1];
                GLES20.glGenTextures(textures.length, textures, 0);
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
                // GL_TEXTURE_EXTERNAL_OES is the texture target a SurfaceTexture writes to; linear
                // filtering and edge clamping set how its frames are sampled.
                GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                // Publishing under the lock and calling notifyAll wakes the constructor's wait
                // loop once surface is non-null.
                synchronized (lock) {
                    textureId = textures[0];
                    surfaceTexture = new SurfaceTexture(textureId);
                    surfaceTexture.setOnFrameAvailableListener(TextureRenderer.this);
                    surface = new Surface(surfaceTexture);
                    lock.notifyAll();
                }
            }
        });
        synchronized (this.lock) {
            // The loop re-checks after spurious wakeups. An interrupt ends the wait early,
            // possibly with surface still null, and restores the interrupt flag.
            while (this.surface == null) {
                try {
                    this.lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
    }

    final boolean post(final Runnable runnable) {
        // Posts with this renderer as the token, to run as soon as the queue allows; returns false
        // once teardown has set handler to null.
        return this.handler != null
                && this.handler.postAtTime(runnable, this, SystemClock.uptimeMillis() + 0L);
    }

    @Override
    public final void onFrameAvailable(final SurfaceTexture surfaceTexture) {
        post(new Runnable() {
            @Override
            public final void run() {
                // Skips frames once teardown has cleared the view or the effect.
                if (view == null || effect == null) {
                    return;
                }
                // This runs on the effect thread that created the texture, which is where
                // updateTexImage must be called.
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(transformMatrix);
                final int filterTexture = effect.
                        filterTexture(textureId, width, height);
                if (view.getVisibility() == View.VISIBLE) {
                    view.draw(filterTexture, transformMatrix, width, height);
                }
            }
        });
    }
}
