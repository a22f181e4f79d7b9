/*
 * Forwards every public call to one MediaRecordImpl, which holds the shared state: the preview
 * controller with its camera capturer, the music player, the record session, the stored video
 * parameters, the context and the app key. Camera and effect calls reach the capturer or
 * controller only when both exist; otherwise they do nothing or return 0 or false. Recording needs
 * a verified app key and a started preview. It sizes a new RecordSession from the stored
 * parameters, attaches it to the controller as texture listener and gives it an encoder, and
 * stopRecord hands the stop to that encoder's handler. After unInit the impl reference is null, so
 * every method becomes a no-op.
 */
package com.netease.transcoding.record;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;

import com.netease.transcoding.verify.VerifyManager;
import com.netease.transcoding.record.encoder.RecordEncoder;
import com.netease.transcoding.util.LogUtil;
import com.netease.vcloud.video.capture.CameraVideoCapturer;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.render.NeteaseView;

import java.io.FileDescriptor;

/**
 * 该类用于实现视频预览,美颜滤镜,录制等功能.
 * 该类是Facade模式的一个实例,所有使用的接口均由此类提供.
 * 使用该类时请注意,先调用构造函数创建实例,使用完毕后调用unInit以释放内存.
 * 中间过程需要先调用 startVideoPreview 方法打开相机预览,
 * 然后便可以调用PlayMusic系列方法用于歌曲播放,调用record系列方法实现录制功能.
 * 需要注意的是，务必采用先创建再启动，先停止再销毁的顺序，才能保证资源的有效管理
 */

@SuppressWarnings({"unused", "WeakerAccess"})
public class MediaRecord {
    // Log tag for entries written by this facade; some calls log under other tags instead,
    // matching the component they act on.
    private final String TAG = "MediaRecord";
    // Holds all session state; set by the public constructor and set to null by unInit, which is
    // why every method checks it first.
    private MediaRecordImpl mMediaRecordImpl;

    // Leaves mMediaRecordImpl null, so an instance built this way ignores every call.
    private MediaRecord() {
    }

    // Builds the impl from the config, then opens the log file using the context and log level
    // taken from that same config.
    public MediaRecord(MediaRecordPara config) {
        mMediaRecordImpl = new MediaRecordImpl(config);
        LogUtil.instance().initLogFile(config.getContext(), config.getLogLevel());
        LogUtil.instance().i(TAG, "new MediaRecord()", true);
    }

    // Rebuilds parameters from a preset and restarts the preview with them, but the new parameters
    // are stored only when a preview controller exists, so with no preview this call changes
    // nothing.
    public void changeCaptureFormat(VideoQuality quality, boolean scale_16x9) {
        LogUtil.instance().i(TAG, "changeCaptureFormat: " + quality + "  scale_16x9: " + scale_16x9, true);
        if (mMediaRecordImpl != null) {
            // Any non-null recordSession blocks the change; stopRecord drops only the session's
            // encoder and leaves the session field set.
            if (mMediaRecordImpl.recordSession != null) {
                LogUtil.instance().w("MediaRecordImpl", "changeVideoPreview failed because is startRecord");
                return;
            }
            if (mMediaRecordImpl.previewController != null) {
                // The stored videoPara is what startRecord later reads for width, height, fps and
                // bitrate.
                mMediaRecordImpl.videoPara = VideoParaFactory.createVideoPara(quality, scale_16x9);
                mMediaRecordImpl.changeVideoPreview(mMediaRecordImpl.videoPara);
            }
        }
    }

    // Passes caller-built parameters straight to changeVideoPreview; unlike changeCaptureFormat it
    // checks neither recordSession nor previewController and does not assign videoPara itself.
    public void changeCaptureFormatEx(VideoPara videoPara) {
        LogUtil.instance().i(TAG, "changeCaptureFormatEx: " + videoPara, true);
        if (mMediaRecordImpl != null) {
            mMediaRecordImpl.changeVideoPreview(videoPara);
        }
    }

    // The raw-data callback is cleared first, then the controller is released, then the reference
    // is dropped; afterwards the camera getters return 0 and the setters do nothing until a new
    // preview starts.
    public void destroyVideoPreview() {
        LogUtil.instance().i(TAG, "destroyVideoPreview", true);
        if (mMediaRecordImpl != null) {
            PreviewController videoManager = mMediaRecordImpl.previewController;
            if (videoManager != null) {
                mMediaRecordImpl.videoCallback = null;
                videoManager.release();
                mMediaRecordImpl.previewController = null;
            }
        }
    }

    // This getter and the four below share one pattern: they read from the capturer when a
    // controller and capturer exist and return 0 otherwise, so a 0 result cannot be told apart
    // from a real zero reading.
    public int getCameraMaxZoomValue() {
        if (mMediaRecordImpl != null) {
            PreviewController videoManager = mMediaRecordImpl.previewController;
            if (videoManager != null && videoManager.capturer != null) {
                return videoManager.capturer.getMaxZoom();
            }
        }
        return 0;
    }

    public int getCameraZoomValue() {
        if (mMediaRecordImpl != null) {
            PreviewController videoManager = mMediaRecordImpl.previewController;
            if (videoManager != null && videoManager.capturer != null) {
                return videoManager.capturer.getCurrentZoom();
            }
        }
        return 0;
    }

    public int getExposureCompensation() {
        if (mMediaRecordImpl != null) {
            PreviewController videoManager = mMediaRecordImpl.previewController;
            if (videoManager != null && videoManager.capturer != null) {
                return videoManager.capturer.getExposureCompensation();
            }
        }
        return 0;
    }

    public int getMaxExposureCompensation() {
        if (mMediaRecordImpl != null) {
            PreviewController videoManager = mMediaRecordImpl.previewController;
            if (videoManager != null && videoManager.capturer != null) {
                return videoManager.capturer.getMaxExposureCompensation();
            }
        }
        return 0;
    }

    public int getMinExposureCompensation() {
        if (mMediaRecordImpl != null) {
            PreviewController videoManager = mMediaRecordImpl.previewController;
            if (videoManager != null && videoManager.capturer != null) {
                return videoManager.capturer.getMinExposureCompensation();
            }
        }
        return 0;
    }

    public String getSDKVersion() {
        return "v2.2.0";
    }

    // Returns true whenever a music player object exists, even if it was not playing and nothing
    // was paused; false only when there is no player or no impl.
    public boolean pausePlayMusic() {
        LogUtil.instance().i(TAG, "pausePlayMusic", true);
        if (mMediaRecordImpl != null) {
            MusicPlayer musicPlayer = mMediaRecordImpl.musicPlayer;
            if (musicPlayer != null) {
                MediaPlayer mediaPlayer = musicPlayer.mediaPlayer;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    musicPlayer.mediaPlayer.pause();
                }
                return true;
            }
        }
        return false;
    }

    // The result is the controller's own post return value, or false when there is no impl or no
    // controller.
    public boolean postOnGLThread(Runnable runnable) {
        if (mMediaRecordImpl != null) {
            PreviewController videoManager = mMediaRecordImpl.previewController;
            return videoManager != null && videoManager.post(runnable);
        }
        return false;
    }

    // Mirrors pausePlayMusic: starts the MediaPlayer only if it is not already playing, and
    // reports true for any existing player.
    public boolean resumePlayMusic() {
        LogUtil.instance().i(TAG, "resumePlayMusic", true);
        if (mMediaRecordImpl != null) {
            MusicPlayer musicPlayer = mMediaRecordImpl.musicPlayer;
            if (musicPlayer != null) {
                MediaPlayer mediaPlayer = musicPlayer.mediaPlayer;
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    musicPlayer.mediaPlayer.start();
                }
                return true;
            }
        }
        return false;
    }

    public void setAreaFocusCallback(CameraVideoCapturer.AreaFocusCallback callback) {
        if (mMediaRecordImpl != null) {
            PreviewController videoManager = mMediaRecordImpl.previewController;
            if (videoManager != null && videoManager.capturer != null) {
                videoManager.capturer.setFocusAreaCallback(callback);
            }
        }
    }

    // The level is handed to the controller unchanged; no range check happens here.
    public void setBeautyLevel(final int level) {
        if (mMediaRecordImpl != null) {
            PreviewController videoManager = mMediaRecordImpl.previewController;
            if (videoManager != null) {
                videoManager.setBeautyLevel(level);
            }
        }
    }

    public void setCameraAutoFocus(boolean autoFocus) {
        LogUtil.instance().i(TAG, "setCameraAutoFocus: " + autoFocus, true);
        if (mMediaRecordImpl != null) {
            PreviewController videoManager = mMediaRecordImpl.previewController;
            if (videoManager != null && videoManager.capturer != null) {
                videoManager.capturer.setAutoFocus(autoFocus);
            }
        }
    }

    public void setCameraFlashPara(boolean flash) {
        LogUtil.instance().i(TAG, "setCameraFlashPara: " + flash, true);
        if (mMediaRecordImpl != null) {
            PreviewController videoManager = mMediaRecordImpl.previewController;
            if (videoManager != null && videoManager.capturer != null) {
                // A non-zero result is a failure; only code 2 also goes to the listener as an
                // error, other codes are only logged.
                int result = videoManager.capturer.setFlash(flash);
                if (result != 0) {
                    LogUtil.instance().e("VideoManager", "setFlash failed: " + result);
                    if (result == 2) {
                        videoManager.listener.onError("setFlash failed: " + result);
                    }
                }
            }
        }
    }

    // Calls the capturer's plain setFocus, while the overload below passes a view point and a
    // distance.
    public void setCameraFocus() {
        LogUtil.instance().i(TAG, "setCameraFocus", true);
        if (mMediaRecordImpl != null) {
            PreviewController videoManager = mMediaRecordImpl.previewController;
            if (videoManager != null && videoManager.capturer != null) {
                videoManager.capturer.setFocus();
            }
        }
    }

    // Exceptions from setFocusArea are logged as warnings and swallowed, so a failed area focus
    // never reaches the caller.
    public void setCameraFocus(float cameraView_x, float cameraView_y, int focusDistance) {
        if (mMediaRecordImpl != null) {
            PreviewController videoManager = mMediaRecordImpl.previewController;
            if (videoManager != null && videoManager.capturer != null) {
                try {
                    videoManager.capturer.setFocusArea(cameraView_x, cameraView_y, focusDistance);
                } catch (Exception e) {
                    LogUtil.instance().w("VideoManager", "set areaFocus error", e);
                }
            }
        }
    }

    // The value goes to the capturer unchecked; getCameraMaxZoomValue gives the upper bound the
    // capturer reports.
    public void setCameraZoomPara(int zoomValue) {
        if (mMediaRecordImpl != null) {
            PreviewController videoManager = mMediaRecordImpl.previewController;
            if (videoManager != null && videoManager.capturer != null) {
                videoManager.capturer.setZoom(zoomValue);
            }
        }
    }

    // Only stores the callback in the impl; destroyVideoPreview clears it, so it must be set again
    // after each destroy.
    public void setCaptureRawDataCB(VideoCallback captureCallback) {
        if (mMediaRecordImpl != null) {
            mMediaRecordImpl.videoCallback = captureCallback;
        }
    }

    // No clamping here; getMinExposureCompensation and getMaxExposureCompensation give the range
    // the capturer reports.
    public void setExposureCompensation(int value) {
        if (mMediaRecordImpl != null) {
            PreviewController videoManager = mMediaRecordImpl.previewController;
            if (videoManager != null && videoManager.capturer != null) {
                videoManager.capturer.setExposureCompensation(value);
            }
        }
    }

    public void setFilterStrength(float strength) {
        if (mMediaRecordImpl != null) {
            PreviewController videoManager = mMediaRecordImpl.previewController;
            if (videoManager != null) {
                videoManager.setFilterLevel(strength);
            }
        }
    }

    public void setFilterType(VideoEffect.FilterType tltc) {
        LogUtil.instance().i(TAG, "setFilterType: " + tltc, true);
        if (mMediaRecordImpl != null) {
            PreviewController videoManager = mMediaRecordImpl.previewController;
            if (videoManager != null) {
                videoManager.setFilterType(tltc);
            }
        }
    }

    // @brief set the music volume
    // @param [in] volume the music volume,  range is 0-10
    public boolean setMusicVolume(int volume) {
        LogUtil.instance().i(TAG, "setMusicVolume", true);
        if (mMediaRecordImpl != null) {
            MusicPlayer musicPlayer = mMediaRecordImpl.musicPlayer;
            if (musicPlayer != null) {
                MediaPlayer mediaPlayer = musicPlayer.mediaPlayer;
                // The volume is applied only while playing; when paused or stopped the call still
                // returns true but leaves the volume unchanged.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // Maps the 0-10 scale linearly onto MediaPlayer's gain for both channels, e.g.
                    // 7 gives 0.7F; values outside 0-10 are not clamped here.
                    float playerVolume = volume / 10.0F;
                    musicPlayer.mediaPlayer.setVolume(playerVolume, playerVolume);
                }
                return true;
            }
        }
        return false;
    }

    // Only one player exists at a time: if one is already set, this returns false and leaves it
    // untouched. The offset and length select a slice of the descriptor. A failed prepare releases
    // the new player through releaseMusicPlayer and returns false.
    public boolean startPlayMusic(FileDescriptor fileDescriptor, long fileOffset, long fileLength, boolean loop) {
        LogUtil.instance().i(TAG, "startPlayMusic : " + fileDescriptor + " loop: " + loop, true);
        if (mMediaRecordImpl != null && mMediaRecordImpl.musicPlayer == null) {
            mMediaRecordImpl.musicPlayer = new MusicPlayer(fileDescriptor, fileOffset, fileLength, loop);
            boolean prepared = mMediaRecordImpl.musicPlayer.prepare();
            if (!prepared) {
                mMediaRecordImpl.releaseMusicPlayer();
            }
            return prepared;
        }
        return false;
    }

    // Same flow as the descriptor overload, but the player is built from a file path.
    public boolean startPlayMusic(String filePath, boolean loop) {
        LogUtil.instance().i(TAG, "startPlayMusic : " + filePath + " loop: " + loop, true);
        if (mMediaRecordImpl != null && mMediaRecordImpl.musicPlayer == null) {
            mMediaRecordImpl.musicPlayer = new MusicPlayer(filePath, loop);
            boolean prepared = mMediaRecordImpl.musicPlayer.prepare();
            if (!prepared) {
                mMediaRecordImpl.releaseMusicPlayer();
            }
            return prepared;
        }
        return false;
    }

    // Precondition: startVideoPreview must have run. The manager is used later without a null
    // check once previewStarted is true.
    public void startRecord(String filePath) {
        LogUtil.instance().i(TAG, "startRecord: " + filePath, true);
        if (mMediaRecordImpl != null) {
            // The app key is checked before the camera state; either failure goes to the handler as
            // an error message (code 2) naming its cause.
            if (!VerifyManager.InstanceHolder.instance.verify(mMediaRecordImpl.appKey)) {
                mMediaRecordImpl.onError("appkey illegal");
                return;
            }
            if (!mMediaRecordImpl.previewStarted) {
                mMediaRecordImpl.onError("camera not opened");
                return;
            }
            // A new recorder is created on every call unless one is already recording.
            RecordSession previous = mMediaRecordImpl.recordSession;
            // A session whose encoder reports checkState(1) blocks a new start; no session, no
            // encoder, or any other encoder state lets a new RecordSession replace the old one.
            if (previous != null && previous.encoder != null && previous.encoder.checkState(1)) {
                LogUtil.instance().w("MediaRecordImpl", "startRecord failed because is startRecord");
                return;
            }
            mMediaRecordImpl.recordSession = new RecordSession(filePath);
            VideoPara videoPara = mMediaRecordImpl.videoPara;
            // With no stored parameters, the session keeps whatever size and rate it starts with.
            if (videoPara != null) {
                int width = videoPara.getWidth();
                int height = videoPara.getHeight();
                // outside landscape the recorded frame is rotated, so width and height swap
                if (mMediaRecordImpl.context.getResources().getConfiguration().orientation
                        != Configuration.ORIENTATION_LANDSCAPE) {
                    // For example, HIGH in 4:3 is stored as 640x480 and becomes a 480x640
                    // recording in portrait.
                    width = videoPara.getHeight();
                    height = videoPara.getWidth();
                }
                RecordSession recorder = mMediaRecordImpl.recordSession;
                recorder.width = width;
                recorder.height = height;
                recorder.frameRate = videoPara.getFps();
                recorder.bitrate = videoPara.getBitrate();
            }
            PreviewController videoManager = mMediaRecordImpl.previewController;
            RecordSession recorder = mMediaRecordImpl.recordSession;
            // The session becomes the controller's texture listener, so frames drawn by the
            // preview go to it, and the impl is set as its callback.
            videoManager.textureListener = recorder;
            recorder.setCallback(mMediaRecordImpl);
            LogUtil.instance().d("RecordImpl", "start recording");
            // The encoder is assigned last; stopRecord and the next startRecord both read this
            // field to decide whether a recording is active.
            recorder.encoder = new RecordEncoder();
        }
    }


    // Builds parameters from the preset and stores them before starting, so startRecord later
    // sizes the recording from them.
    public void startVideoPreview(NeteaseView videoView, boolean cameraFront, VideoQuality videoQuality, boolean scale_16x9) {
        LogUtil.instance().i(TAG, "startVideoPreview  frontCamera : " + cameraFront + " VideoQuality: " + videoQuality + " scale_16x9: " + scale_16x9 + " videoView: " + videoView, true);
        if (mMediaRecordImpl != null) {
            mMediaRecordImpl.videoPara = VideoParaFactory.createVideoPara(videoQuality, scale_16x9);
            mMediaRecordImpl.startPreview(videoView, cameraFront, mMediaRecordImpl.videoPara);
        } else {
            LogUtil.instance().e(TAG, "startVideoPreview failed because uninitLsMediaCapture", true);
        }
    }

    // This method does not assign videoPara itself, so changeCaptureFormat and startRecord see
    // whatever the impl holds after startPreview.
    public void startVideoPreviewEx(NeteaseView videoView, boolean cameraFront, VideoPara videoPara) {
        LogUtil.instance().i(TAG, "startVideoPreviewEx  frontCamera : " + cameraFront + " VideoPara: " + videoPara + " videoView: " + videoView, true);
        if (mMediaRecordImpl != null) {
            mMediaRecordImpl.startPreview(videoView, cameraFront, videoPara);
        } else {
            LogUtil.instance().e(TAG, "startVideoPreview failed because uninitLsMediaCapture", true);
        }
    }

    // The result comes from releaseMusicPlayer; false when the facade has been uninitialised.
    public boolean stopPlayMusic() {
        LogUtil.instance().i(TAG, "stopPlayMusic", true);
        if (mMediaRecordImpl != null) {
            return mMediaRecordImpl.releaseMusicPlayer();
        }
        return false;
    }

    // Music is released first. Then, only if the encoder's checkState(1) holds, messages 1 and 5
    // are posted in that order to the encoder's handler, its state is set to 4 and the session
    // drops the encoder. Without such an encoder, only the music stops.
    public void stopRecord() {
        LogUtil.instance().i(TAG, "stopRecord", true);
        if (mMediaRecordImpl != null) {
            mMediaRecordImpl.releaseMusicPlayer();
            RecordSession recorder = mMediaRecordImpl.recordSession;
            if (recorder != null) {
                RecordEncoder encoder = recorder.encoder;
                if (encoder != null && encoder.checkState(1)) {
                    LogUtil.instance().d("RecordImpl", "stop recording");
                    encoder.handler.sendMessage(encoder.handler.obtainMessage(1));
                    encoder.handler.sendMessage(encoder.handler.obtainMessage(5));
                    encoder.state = 4;
                    recorder.encoder = null;
                }
            }
        }
    }

    // Stops rendering and capture but keeps the controller: it is neither released nor nulled
    // here, so the getters still reach the capturer. destroyVideoPreview is what releases it.
    public void stopVideoPreview() {
        LogUtil.instance().i(TAG, "stopVideoPreview", true);
        if (mMediaRecordImpl != null) {
            PreviewController videoManager = mMediaRecordImpl.previewController;
            if (videoManager != null) {
                NeteaseView videoView = videoManager.renderView;
                if (videoView != null) {
                    videoView.unInit();
                }
                CameraVideoCapturer capturer = videoManager.capturer;
                if (capturer != null) {
                    try {
                        capturer.stopCapture();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // The capturer switches cameras through a callback object built around this controller.
    public void switchCamera() {
        LogUtil.instance().i(TAG, "switchCamera", true);
        if (mMediaRecordImpl != null) {
            PreviewController videoManager = mMediaRecordImpl.previewController;
            if (videoManager != null && videoManager.capturer != null) {
                LogUtil.instance().i("VideoManager", "switchCamera ");
                videoManager.capturer.switchCamera(new PreviewController$1(videoManager));
            }
        }
    }

    // Clears the parameters and the context, releases the music, releases and drops the
    // controller, then drops the impl. It does not call stopRecord, so an active recording has to
    // be stopped before this.
    public void unInit() {
        LogUtil.instance().i(TAG, "unInit ", true);
        if (mMediaRecordImpl != null) {
            mMediaRecordImpl.videoPara = null;
            mMediaRecordImpl.context = null;
            mMediaRecordImpl.releaseMusicPlayer();
            PreviewController videoManager = mMediaRecordImpl.previewController;
            if (videoManager != null) {
                videoManager.release();
                mMediaRecordImpl.previewController = null;
            }
            mMediaRecordImpl = null;
        }
    }

    // Presets that VideoParaFactory turns into fixed sizes, all at 30 fps.
    public enum VideoQuality {
        MEDIUM, // 480x360, or 480x270 in 16:9
        HIGH, // 640x480, or 640x360 in 16:9
        SUPER, // 960x540
        SUPER_HIGH // 1280x720
    }

    // Settings read by the MediaRecord constructor; logLevel defaults to INFO and every other
    // field starts null.
    public static class MediaRecordPara {
        private LogUtil.LogLevel logLevel = LogUtil.LogLevel.INFO;
        private Context context;
        private MessageHandler messageHandler;
        private String appKey;

        public String getAppKey() {
            return appKey;
        }

        public Context getContext() {
            return context;
        }

        public LogUtil.LogLevel getLogLevel() {
            return logLevel;
        }

        public MessageHandler getMessageHandler() {
            return messageHandler;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public void setLogLevel(LogUtil.LogLevel logLevel) {
            this.logLevel = logLevel;
        }

        public void setMessageHandler(MessageHandler messageHandler) {
            this.messageHandler = messageHandler;
        }
    }

    // Plain mutable holder of frame size, frame rate and bitrate; an unset field reads 0.
    public static class VideoPara {
        private int width;
        private int height;
        private int fps;
        private int bitrate;

        public int getBitrate() {
            return bitrate;
        }

        public int getFps() {
            return fps;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public void setBitrate(int bitrate) {
            this.bitrate = bitrate;
        }

        public void setFps(int fps) {
            this.fps = fps;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * Used in the log lines written by the preview start and change calls.
         */
        @Override
        public String toString() {
            return " width: " + width + " height: " + height + " fps: " + fps + " bitrate: " + bitrate;
        }
    }
}
