/*
 * Plays a list of media files through the platform MediaPlayer into a texture renderer, whose
 * frames pass through an image effect before reaching a view. init checks each file's metadata and
 * builds the renderer. start creates the player, which prepares asynchronously and begins playback
 * in onPrepared. On completion, several files advance in a cycle, while a single file loops. The
 * setters reach either the renderer's effect or the player's volume. Calls must run init, then
 * start. unInit stops playback, tears the effect down on its own thread and releases the surfaces.
 */
package com.netease.transcoding.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

import com.netease.transcoding.MediaMetadata;
import com.netease.transcoding.util.LogUtil;
import com.netease.vcloud.video.AbstractLog;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.render.NeteaseView;

final class MediaPlayerSysImpl extends MediaPlayerAPI {

    /**
     * Paths accepted by init; null before init succeeds and after unInit, which is what
     * startPlayback checks.
     */
    private String[] files;
    /**
     * Index into files of the file now playing; it wraps to 0 after the last one.
     */
    private int fileIndex;
    private final String tag = "MediaPlayerSysImpl";
    private TextureRenderer renderer;
    /**
     * Created anew by each startPlayback, then released and set to null by stop.
     */
    private MediaPlayer mediaPlayer;

    MediaPlayerSysImpl() {

    }

    /**
     * Returns true once preparation is queued; playback only begins later in onPrepared, so true
     * does not mean frames are showing yet. Returns false if init has not succeeded or any setup
     * call throws.
     */
    private boolean startPlayback() {
        if (files == null) {
            LogUtil.instance().e(tag, "play failed because file parse error");
            return false;
        }

        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(files[fileIndex]);
            // The player decodes into the renderer's Surface, so each decoded frame triggers
            // TextureRenderer's frame-available callback.
            mediaPlayer.setSurface(renderer.surface);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        int width = mp.getVideoWidth();
                        int height = mp.getVideoHeight();
                        LogUtil.instance().i(tag, "onPrepared  width: " + width + " height: " + height);
                        // The size must be set before frames arrive, because the renderer passes
                        // width and height to the effect and the view on every frame.
                        renderer.width = width;
                        renderer.height = height;
                        if (renderer.view != null) {
                            renderer.view.init(width, height);
                        }
                        mediaPlayer.start();
                    } catch (Exception e) {
                        LogUtil.instance().e(tag, "onPrepared failed", e);
                    }
                }
            });
            // With one file the player repeats it by itself and no completion fires; with several,
            // looping is off so onCompletion can switch files.
            mediaPlayer.setLooping(files.length == 1);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    try {
                        if (files != null && files.length > 1) {
                            // Cycles through the list: with 3 files the index goes 0, 1, 2, 0, and
                            // so on.
                            fileIndex++;
                            if (fileIndex >= files.length) {
                                fileIndex = 0;
                            }
                            // Stopping and resetting returns the player to idle so a new data
                            // source can be set; the new prepare runs onPrepared again, which
                            // resizes the view and restarts playback.
                            mp.stop();
                            mp.reset();
                            LogUtil.instance().i(tag, "onCompletion play next: " + files[fileIndex]);
                            mp.setDataSource(files[fileIndex]);
                            mediaPlayer.prepareAsync();
                        }
                    } catch (Exception e) {
                        LogUtil.instance().e(tag, "onCompletion failed", e);
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false leaves the error unhandled, so the platform then calls the
                    // completion listener.
                    LogUtil.instance().e(tag, "onError  what: " + what + " extra: " + extra);
                    return false;
                }
            });
            return true;
        } catch (Exception e) {
            LogUtil.instance().e(tag, "MediaPlayer exception", e);
            return false;
        }
    }

    @Override
    public final boolean init(Context context, String[] files, NeteaseView view) {
        // Logging is set up before the argument checks so that their failure can be logged.
        LogUtil.instance().initLogFile(context, LogUtil.LogLevel.INFO);
        AbstractLog.init(LogUtil.instance());
        LogUtil.instance().d(tag, "------------- init ------------");

        if (context == null || files == null || view == null) {
            LogUtil.instance().e(tag, "context == null || files == null || view == null so init failed");
            return false;
        }

        for (String file : files) {
            MediaMetadata.MetaData metaData = new MediaMetadata().parse(file);
            if (metaData != null) {
                LogUtil.instance().i(tag, metaData.toString());
            }
            // A file is rejected if it has no metadata, no video track, a zero dimension, or more
            // than 2073600 pixels (e.g. 2000x1100 = 2200000 fails). One bad file fails the whole
            // init and leaves the previous state untouched.
            if (metaData == null || !metaData.hasVideo || metaData.width == 0 || metaData.height == 0 || metaData.width * metaData.height > 2073600) {
                LogUtil.instance().e(tag, "init failed because file parse error : " + file);
                return false;
            }
        }
        fileIndex = 0;
        this.files = files;
        // The renderer constructor blocks until its effect thread has created the Surface that
        // startPlayback hands to the player.
        renderer = new TextureRenderer(view);
        return true;
    }

    @Override
    public final void pause() {
        LogUtil.instance().d(tag, "------------- pause ------------");
        // The isPlaying guard makes pause a no-op before playback begins or when already paused.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public final void resume() {
        LogUtil.instance().d(tag, "------------- resume ------------");
        // Any existing player that is not playing is started again.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    public final void setBrightness(final float brightness) {
        // Effect setters are silently dropped until init has built the renderer and its thread has
        // created the effect.
        if (renderer != null) {
            final VideoEffect effect = renderer.effect;
            if (effect != null) {
                effect.setBrightness(brightness);
            }
        }
    }

    @Override
    public final void setContrast(final float contrast) {
        if (renderer != null) {
            final VideoEffect effect = renderer.effect;
            if (effect != null) {
                effect.setContrast(contrast);
            }
        }
    }

    @Override
    public final void setHue(final float hue) {
        if (renderer != null) {
            final VideoEffect effect = renderer.effect;
            if (effect != null) {
                effect.setHue(hue);
            }
        }
    }

    @Override
    public final void setSaturation(final float saturation) {
        if (renderer != null) {
            final VideoEffect effect = renderer.effect;
            if (effect != null) {
                effect.setSaturation(saturation);
            }
        }
    }

    @Override
    public final void setSharpen(final float sharpen) {
        if (renderer != null) {
            final VideoEffect effect = renderer.effect;
            if (effect != null) {
                effect.setSharpen(sharpen);
            }
        }
    }

    @Override
    public final void setVolume(final float rightVolume) {
        // The same value goes to both channels, and only while playing; a call made while paused
        // has no effect.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.setVolume(rightVolume, rightVolume);
        }
    }

    @Override
    public final boolean start() {
        LogUtil.instance().d(tag, "------------- start ------------");
        return startPlayback();
    }


    @Override
    public final void stop() {
        LogUtil.instance().d(tag, "------------- stop ------------");
        // stop is skipped when paused, but release still runs, so a paused player is freed too.
        // Nulling the field lets the next start build a new player.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }


    @Override
    public final void unInit() {
        LogUtil.instance().d(tag, "------------- unInit ------------");
        // The player is stopped and released first so it no longer writes into the Surface
        // released next.
        stop();
        if (renderer != null) {
            renderer.surface.release();
            renderer.surface = null;
            final TextureRenderer renderer = this.renderer;
            // The lock is held while posting and waiting; wait releases it so the runnable on the
            // effect thread can take it and notify. Pending frame runnables are cleared first so
            // none runs against a released effect.
            synchronized (renderer.lock) {
                if (renderer.handler != null) {
                    renderer.handler.removeCallbacksAndMessages(null);
                }
                LogUtil.instance().d("DecodeSurfaceTexture", "unInitEffect start");
                // Release the effect on the effect thread and wait until it is done
                renderer.post(new Runnable() {
                    @Override
                    public final void run() {
                        LogUtil.instance().d("DecodeSurfaceTexture", "unInitEffect start runnable");
                        if (renderer.effect != null) {
                            // effect.unInit runs only on API levels above KITKAT_WATCH, but the
                            // reference is cleared in every case, so any later frame runnable
                            // returns early.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                                renderer.effect.unInit();
                            }
                            renderer.effect = null;
                        }
                        synchronized (renderer.lock) {
                            LogUtil.instance().d("DecodeSurfaceTexture", "effect release notify");
                            renderer.lock.notify();
                        }
                    }
                });

                try {
                    LogUtil.instance().d("DecodeSurfaceTexture", "effect release wait");
                    renderer.lock.wait();
                } catch (final InterruptedException e) {
                    e.printStackTrace();
                }

                // The looper is quit only after the effect release has finished on that thread.
                // With handler null, post then returns false.
                if (renderer.handler != null) {
                    renderer.handler.getLooper().quit();
                    renderer.handler = null;
                }
            }
            if (renderer.view != null) {
                renderer.view.unInit();
                renderer.view = null;
            }
            // The SurfaceTexture is released last, after no further frame runnables can be posted.
            renderer.surfaceTexture.release();
            renderer.surfaceTexture = null;
            this.renderer = null;
        }
        // Cleared so that start fails until init is called again.
        this.files = null;
        this.fileIndex = 0;
    }
}
