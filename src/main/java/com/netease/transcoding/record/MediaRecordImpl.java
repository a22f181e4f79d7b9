/*
 * Connects the recorder's camera preview, background music and record session to the app's message
 * handler. Camera events arrive through RecordListener from PreviewController, and recording
 * events arrive through RecordEncoder.RecordCallback. Each event becomes a numbered message: 2
 * error, 3 record started, 4 first frame, 5 record resumed, 6 record stopped, 7 camera switched
 * and 8 camera closed. CallbackHandler delivers these messages to messageHandler. startPreview
 * must run before changeVideoPreview can reach the camera, and a live recordSession blocks preview
 * changes until onRecordStopped clears it.
 */
package com.netease.transcoding.record;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.netease.transcoding.record.encoder.RecordEncoder;
import com.netease.transcoding.util.LogUtil;
import com.netease.transcoding.verify.VerifyManager;
import com.netease.vcloud.video.render.NeteaseView;

import java.lang.ref.WeakReference;

final class MediaRecordImpl implements RecordEncoder.RecordCallback, RecordListener {
    String appKey;
    Context context;
    MessageHandler messageHandler;
    MusicPlayer musicPlayer;
    MediaRecord.VideoPara videoPara;
    PreviewController previewController = null;
    VideoCallback videoCallback;
    RecordSession recordSession;
    /**
     * Set by onFirstFrame and cleared by onError, so it tells whether the camera has produced a
     * frame since the last reported error.
     */
    boolean previewStarted = false;
    private CallbackHandler handler;

    MediaRecordImpl(MediaRecord.MediaRecordPara mMediaRecordPara) {
        appKey = mMediaRecordPara.getAppKey();
        context = mMediaRecordPara.getContext();
        messageHandler = mMediaRecordPara.getMessageHandler();
        // The Handler gets no Looper argument, so it binds to the constructing thread's Looper;
        // that thread must have one, and every message to messageHandler is delivered on it.
        handler = new CallbackHandler(this);
        VerifyManager.InstanceHolder.instance.init(context);
    }

    final void sendMessage(int what, Object obj) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }

    /**
     * Refused while a record session exists. This uses the previewController created by
     * startPreview; before that only videoPara is stored.
     */
    final void changeVideoPreview(MediaRecord.VideoPara para) {
        if (recordSession != null) {
            LogUtil.instance().w("MediaRecordImpl", "changeVideoPreview failed because is startRecord");
            return;
        }
        if (para == null) {
            String errorMessage = "startPreview failed because videoPara == null";
            LogUtil.instance().e("MediaRecordImpl", errorMessage);
            onError(errorMessage);
            return;
        }
        videoPara = para;
        int width = para.getWidth();
        int height = videoPara.getHeight();
        int fps = videoPara.getFps();
        PreviewController videoManager = this.previewController;
        if (videoManager != null && videoManager.capturer != null) {
            LogUtil.instance().w("VideoManager", "changeCaptureFormat width: " + width + " height: " + height + " framerate: " + fps);
            // Capture format and preview params change together, so the decimator's target rate
            // and the render view size match the new camera format.
            videoManager.capturer.changeCaptureFormat(width, height, fps);
            videoManager.setPreviewParams(width, height, fps);
        }
    }

    final void startPreview(NeteaseView view,
                 boolean frontCamera, MediaRecord.VideoPara para) {
        if (para == null) {
            String errorMessage = "startPreview failed because videoPara == null";
            LogUtil.instance().e("MediaRecordImpl", errorMessage);
            onError(errorMessage);
            return;
        }
        videoPara = para;
        int width = para.getWidth();
        int height = para.getHeight();
        int fps = para.getFps();
        int bitrate = para.getBitrate();
        // Accepted ranges are width 352 to 1920, height 180 to 1080, fps 6 to 30 and bitrate above
        // zero. For example, 1280x720 at 30 fps passes, while 320x240 fails on width and falls
        // through to the error below.
        if (width >= 352 && width <= 1920 && height >= 180 && height <= 1080
                && fps > 5 && fps <= 30
                && bitrate > 0) {
            // videoCallback decides the controller's frame path: when it is null, no effect thread
            // is started and byte-buffer frames are ignored.
            previewController = new PreviewController(context, frontCamera, videoCallback);
            // Registers this object so camera errors, first frames and camera switches come back
            // as messages.
            previewController.listener = this;
            LogUtil.instance().i("VideoManager", "setRenderView ");
            previewController.renderView = view;
            view.setUseTexture();
            // Capture starts only if a capturer was created, and preview params are set first so
            // the decimator and render view are sized before frames arrive.
            if (previewController.capturer != null) {
                previewController.setPreviewParams(width, height, fps);
                previewController.capturer.startCapture(width, height, fps);
            }
            return;
        }

        String errorMessage = "startPreview failed because videoPara illegal";
        LogUtil.instance().e("MediaRecordImpl", errorMessage);
        onError(errorMessage);
    }

    @Override
    public final void onError(String error) {
        // Any reported error marks preview as not started, including errors from parameter checks
        // made before capture began.
        previewStarted = false;
        sendMessage(2, error);
    }

    @Override
    public final void onCameraSwitched(boolean isFrontCamera) {
        sendMessage(7, Boolean.valueOf(isFrontCamera));
    }

    /**
     * Stops playback if it is running, releases the MediaPlayer and drops all references; returns
     * true only if a player existed.
     */
    final boolean releaseMusicPlayer() {
        if (musicPlayer != null) {
            if (musicPlayer.mediaPlayer != null
                    && musicPlayer.mediaPlayer.isPlaying()) {
                musicPlayer.mediaPlayer.stop();
            }
            if (musicPlayer.mediaPlayer != null) {
                musicPlayer.mediaPlayer.release();
            }
            musicPlayer.mediaPlayer = null;
            musicPlayer.listener = null;
            musicPlayer = null;
            return true;
        }
        return false;
    }

    @Override
    public final void onFirstFrame() {
        previewStarted = true;
        sendMessage(4, null);
    }

    @Override
    public final void onCameraClosed() {
        sendMessage(8, null);
    }

    @Override
    public final void onRecordResumed() {
        sendMessage(5, null);
    }

    @Override
    public final void onRecordStopped() {
        sendMessage(6, null);
        // Detaching the callback and dropping the session re-enables changeVideoPreview and stops
        // this session's record events reaching this object.
        if (recordSession != null) {
            recordSession.setCallback(null);
            recordSession = null;
        }
    }

    @Override
    public final void onRecordStarted() {
        sendMessage(3, null);
    }

    private static final class CallbackHandler extends Handler {

        /**
         * Weak, so pending messages don't keep MediaRecordImpl reachable; once it is collected,
         * each message is logged and dropped.
         */
        private WeakReference<MediaRecordImpl> owner;

        CallbackHandler(MediaRecordImpl impl) {
            owner = new WeakReference<>(impl);
        }

        @Override
        public final void handleMessage(Message message) {

            MediaRecordImpl impl = owner.get();
            if (impl == null) {
                String mMessage = "handleMessage:  " + message.what + "  failed,because MediaRecordImpl released";
                LogUtil.instance().w("MediaRecordImpl", mMessage);
                return;
            }

            impl.messageHandler.handleMessage(message.what, message.obj);
        }
    }
}
