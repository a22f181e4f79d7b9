/*
 * Runs one face-liveness capture session through a shared singleton. Camera frames enter through
 * onFrame and go to the face service, which answers through the ToygerFaceCallback methods; those
 * methods move the state field between face capture, colour-flash (Photinus) recording, completion
 * and RET. Results reach the UI Handler as numbered messages, and buffer edits are posted to that
 * same handler so they run in order on its thread. initialize must run first: it resets state,
 * stores the handler and camera view, starts the face service and fills serviceConfig, which
 * onFrame pushes to the service on the first frame. recentFrames and videoFrames feed the exported
 * verification video, or a zip of frames if export fails, and release and resetState empty them
 * and delete the cached files.
 */
package face.verify.photinus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.zoloz.toyger.SgomInfoManager;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.veldavan.face.camera.CameraFrame;
import com.veldavan.face.camera.CameraListener;
import com.veldavan.face.camera.CameraParams;
import com.veldavan.face.camera.CameraView;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.DeviceSetting;
import com.veldavan.face.config.Upload;
import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.ui.elder.FragmentLifecycleListener;
import com.veldavan.face.utils.FaceDataFiles;
import com.veldavan.face.utils.FileCleaner;
import com.veldavan.face.utils.FrameUtils;
import com.veldavan.face.utils.JsonUtils;
import com.veldavan.face.utils.ZipUtils;
import com.veldavan.face.verify.IVerifyResultCallBack;
import com.veldavan.toyger.base.ToygerAttr;
import com.veldavan.toyger.base.algorithm.TGDepthFrame;
import com.veldavan.toyger.base.algorithm.TGFrame;
import com.veldavan.toyger.base.algorithm.ToygerCameraConfig;
import com.veldavan.toyger.base.face.ToygerFaceAttr;
import com.veldavan.toyger.base.face.ToygerFaceCallback;
import com.veldavan.toyger.base.face.ToygerFaceService;
import com.veldavan.toyger.base.face.ToygerFaceState;

import face.verify.photinus.encoder.ExportConstants;
import face.verify.photinus.encoder.PhotinusEncoder;
import face.verify.photinus.encoder.PhotinusEventListener;
import app.verify.data.PhotinusFrameData;
import face.verify.photinus.encoder.VideoExportListener;
import face.verify.photinus.encoder.VideoExporter;

import faceverify.FaceVerifyHelper;
import faceverify.PathBuilder;
import faceverify.ToygerState;
import faceverify.UploadTask;
import faceverify.VerifyParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 活体验证控制器类。
 * 负责人脸采集帧处理、炫彩活体录制以及活检视频导出。
 */
public class PhotinusVerifyController implements ToygerFaceCallback, CameraListener {
    /**
     * Shared instance returned by getInstance. onFrame, completeVerify and finishWithError read
     * the capture flag, rotation or state through this instance rather than through this.
     */
    public static PhotinusVerifyController instance = new PhotinusVerifyController();
    /**
     * Stays true until the encoder has been prepared for the current Photinus run, so
     * savePhotinusFrame retries startPhotinusRecording on each frame while it holds.
     * handleFaceState sets it back to true when a run is cancelled, so the next run prepares the
     * encoder again.
     */
    public boolean firstPhotinusFrame = true;
    /**
     * Set by handleFaceState when toyRet is 6 and a face is present. It is cleared when a later
     * non-zero toyRet cancels the run or when the encoder reports its files ready. onFrame records
     * frames only while this is true and state is PHOTINUS.
     */
    public boolean photinusActive = false;
    public String videoZipPath;
    public String photinusPicturePath;
    public byte[] photinusVideoBytes;
    public byte[] photinusImageBytes;
    public byte[] lastImageBytes;
    public String bizToken;
    public ToygerFaceAttr faceAttr;
    public VerifyParams verifyParams;
    public Bitmap bitmap;

    /**
     * State that handleFaceState restores when a Photinus run is cancelled. It is captured just
     * before the switch to PHOTINUS.
     */
    public ControllerState previousState;
    public ControllerState state = ControllerState.INIT;
    /**
     * Passed into every TGFrame built in onFrame. onErrorCode sets it to 0 while state is
     * FACE_CAPTURING and to 1 otherwise, and error -1 forces it to 1.
     */
    public int captureMode = 0;
    /**
     * Lets only one frame at a time into faceService.processImage; onFrame drops any frame that
     * arrives while it is set. resetState replaces it with a fresh unset instance.
     */
    public AtomicBoolean frameBusy = new AtomicBoolean(false);
    /**
     * Frames chosen for the exported video. handleCaptureEvent fills it from recentFrames on the
     * handler thread and trims it to the newest 40.
     */
    public ArrayList<CameraFrame> videoFrames;
    /**
     * Rolling buffer of frames seen by onFrame while capturing. It is the source both for
     * videoFrames and for the fallback zip written by saveVideoZip.
     */
    public ArrayList<CameraFrame> recentFrames;
    public byte[] sgomKeyData;
    public byte[] sgomExtraData;
    public byte[] resultBytes;
    public FaceVerifyHelper faceVerifyHelper;
    public IVerifyResultCallBack resultCallback;
    public ToygerFaceService faceService;
    public boolean initialized = false;
    public Class<? extends FragmentLifecycleListener> uiActivityClass;
    public CameraView cameraView;
    /**
     * Key-value settings that faceService.config receives on the first frame. initialize adds the
     * face data, key and algorithm/upload entries, and buildServiceConfig adds the mirror flag and
     * camera geometry.
     */
    public Map<String, Object> serviceConfig = new HashMap<>();
    public boolean capturing = false;
    /**
     * Every message and posted task goes through this handler. After clearHandler sets it to null,
     * postTask, postMessage and sendEmptyHandlerMessage silently do nothing.
     */
    public Handler handler;
    /**
     * Chooses what follows a finished face result: true posts an UploadTask, false calls
     * completeVerify directly. resetState sets it to true, and initialize then overwrites it from
     * the Photinus config when that config exists.
     */
    public boolean photinusEnabled = false;
    public int photinusType = 0;
    public List<byte[]> faceFrames;
    public PhotinusEncoder photinusEncoder;
    public boolean smoothTransition = true;
    public Bundle bundle;
    public int cameraRotation;
    /**
     * Set by startPhotinusRecording and read by PhotinusCallback.onFilesReady to log the elapsed
     * recording time. resetState clears it to null.
     */
    public Long startTimeMillis;
    public String videoPath;
    public OCRInfo ocrInfo = null;

    public PhotinusVerifyController() {
        previousState = ControllerState.INIT;
    }

    public static PhotinusVerifyController getInstance() {
        return instance;
    }

    /**
     * Static bridge that PhotinusCallback uses to forward an encoder status as message 912.
     */
    public static void forwardPhotinusStatus(PhotinusVerifyController controller, int status) {
        controller.sendPhotinusStatus(status);
    }

    /**
     * Sets the flag and returns its new value. PhotinusCallback.onFilesReady uses it to end a
     * recording run.
     */
    public static boolean setPhotinusActive(PhotinusVerifyController controller, boolean active) {
        controller.photinusActive = active;
        return controller.photinusActive;
    }

    /**
     * 判断当前摄像头是否为后置摄像头
     *
     * @return 后置摄像头
     */
    public final boolean isRearCamera() {
        AndroidClientConfig config = AppSession.get().getClientConfig();
        if (config == null) {
            return false;
        }

        // 多个摄像头时，取第一个摄像头作为基准
        DeviceSetting[] deviceSettings = config.getDeviceSettings();
        if (deviceSettings.length <= 0) {
            return false;
        }

        DeviceSetting deviceSetting = deviceSettings[0];
        // Only the first device setting is checked. It counts as rear only when that entry is
        // present, is not in automatic camera mode and names camera ID 0; every other case,
        // including a null entry, is treated as front-facing.
        if (deviceSetting != null &&
                !deviceSetting.isCameraAuto() &&
                deviceSetting.getCameraID() == 0) {
            return true;
        }
        return false;
    }

    public boolean isPhotinusEnabled() {
        return photinusEnabled;
    }

    /**
     * Tears down the session. Exceptions from the service's release are swallowed so that the
     * frame, bitmap, handler and file cleanup below still run.
     */
    public void release() {
        try {
            if (faceService != null) {
                faceService.release();
            }
        } catch (Exception e) {
        }

        clearFrames(recentFrames);
        clearFrames(videoFrames);

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        clearHandler();
        sgomKeyData = null;
        sgomExtraData = null;
        cameraView = null;
        faceService = null;
        faceAttr = null;
        // Passing true keeps "toyger_verify_video.mp4" inside the cache subdirectory while
        // everything else there is deleted.
        clearCacheFiles(true);
        resultBytes = null;
        if (faceVerifyHelper != null) {
            faceVerifyHelper.release();
        }
    }

    /**
     * Step one calls handleCaptureEvent(902), which queues a top-up of videoFrames from
     * recentFrames. The export task is posted afterwards to the same handler, so it runs after
     * that top-up. The task then starts a new thread so that video encoding does not block the
     * handler thread.
     */
    public void completeVerify() {
        if (handler != null) {
            handleCaptureEvent(902);
            postTask(new Runnable() {
                public void run() {
                    new Thread((new Runnable() {
                        @Override
                        public void run() {
                            PhotinusVerifyController controller = PhotinusVerifyController.this;
                            if (controller.handler != null) {
                                // The capture flag is read through the singleton. When capture is
                                // off, no video is built and 902 is sent straight away.
                                boolean hasBuiltFrames = PhotinusVerifyController.getInstance().isCapturing();
                                if (hasBuiltFrames) {
                                    try {
                                        int rotation;
                                        int previewWidth;
                                        int previewHeight;
                                        // Rotation and size come from the first buffered frame,
                                        // whose rotation onFrame stamped. With an empty buffer
                                        // they fall back to the live rotation and the camera
                                        // view's preview size.
                                        if (controller.videoFrames.size() > 0) {
                                            rotation = controller.videoFrames.get(0).getRotation();
                                            previewWidth = controller.videoFrames.get(0).getFrameWidth();
                                            previewHeight = controller.videoFrames.get(0).getFrameHeight();
                                        } else {
                                            rotation = controller.getAlgorithmRotation();
                                            previewWidth = controller.cameraView.getPreviewWidth();
                                            previewHeight = controller.cameraView.getPreviewHeight();
                                        }

                                        // ExportResultCallback receives the outcome, and it ends
                                        // by sending 902 on success and on error alike.
                                        VideoExporter.exportVideo(
                                                AppSession.get().getContext(),
                                                FrameUtils.toFrameList(controller.videoFrames),
                                                rotation,
                                                previewWidth,
                                                previewHeight,
                                                "toyger_verify_video",
                                                ExportConstants.ENCODE_BETWEEN_DURATION,
                                                new ExportResultCallback(controller)
                                        );
                                    } catch (Throwable e) {
                                        // If the export call itself throws, 902 is still sent, so
                                        // the handler hears the same message whether or not a
                                        // video was produced.
                                        controller.sendEmptyHandlerMessage(902);
                                    }
                                } else {
                                    controller.sendEmptyHandlerMessage(902);
                                }
                            }
                        }
                    })).start();
                }
            });
        }

        // State moves to FACE_COMPLETED at once, before the background export finishes, and it
        // does so even when there is no handler.
        state = ControllerState.FACE_COMPLETED;
    }

    public void enableCompleteOnCaptureDone() {
        setCanCompleteWhenCaptureDone(true);
    }

    public void reset() {
        try {
            if (faceService != null) {
                faceService.reset();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Like reset, setUiShowAction, retryAction and the other service setters, this does nothing
     * when the service is absent and swallows any exception it throws.
     */
    public void setCanCompleteWhenCaptureDone(boolean bool) {
        try {
            if (faceService != null) {
                faceService.setCanCompleteWhenCaptureDone(bool);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing unless a handler exists, capture is on and the buffers are allocated. Event 1
     * discards videoFrames, 902 copies recentFrames in only when videoFrames is empty, and 11, 14
     * and 15 always append. Every list change is posted to the handler thread rather than made on
     * the caller's thread.
     */
    public final void handleCaptureEvent(int caseEvent) {
        if (handler == null) {
            return;
        }

        if (!capturing) {
            return;
        }

        if (videoFrames == null) {
            return;
        }

        switch (caseEvent) {
            case 1:
                // Resets the static cache string kept by FaceDataFrameInfo whenever the buffered
                // video frames are discarded.
                FaceDataFrameInfo.info_cache_bak = "";
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        clearFrames(videoFrames);
                    }
                });
                break;
            case 902:
                // The emptiness check runs on the calling thread, before any queued tasks for this
                // handler have run.
                if (videoFrames.size() <= 0) {
                    postTask(new Runnable() {
                        @Override
                        public void run() {
                            videoFrames.addAll(recentFrames);
                            // Trims from the oldest end. For example, 30 frames already buffered
                            // plus 25 recent frames gives 55, so the 15 oldest are removed and 40
                            // remain.
                            while (videoFrames.size() > 40) {
                                videoFrames.remove(0);
                            }
                        }
                    });
                }
                break;
            case 11:
            case 14:
            case 15:
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        videoFrames.addAll(recentFrames);
                        while (videoFrames.size() > 40) {
                            videoFrames.remove(0);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Synchronized with postMessage, postTask and sendEmptyHandlerMessage, so none of them can
     * send through a handler while this method is clearing it. Once the field is null, later posts
     * are dropped.
     */
    public final synchronized void clearHandler() {
        if (handler != null) {
            handler.removeCallbacks(null);
            handler.removeMessages(0);
            handler = null;
        }
    }

    /**
     * Returns the per-session fields to their defaults before a new initialize. An error while
     * releasing the encoder is recorded rather than thrown, so the reset finishes.
     */
    public final void resetState() {
        bitmap = null;
        state = ControllerState.INIT;
        frameBusy = new AtomicBoolean(false);
        initialized = false;
        videoZipPath = "";
        photinusEnabled = true;
        smoothTransition = true;
        photinusPicturePath = null;
        videoPath = null;
        photinusActive = false;
        firstPhotinusFrame = true;
        try {
            if (photinusEncoder != null) {
                photinusEncoder.release();
                photinusEncoder = null;
            }
        } catch (Throwable throwable) {
            RecordService.getInstance().recordException(throwable);
        }
        cameraRotation = 0;
        startTimeMillis = null;
        clearFrames(recentFrames);
        clearFrames(videoFrames);

        // False passes no exclusions, so the whole cache subdirectory is emptied along with both
        // files in the files directory.
        clearCacheFiles(false);
    }

    public FaceVerifyHelper getFaceVerifyHelper() {
        return faceVerifyHelper;
    }

    public byte[] getResultBytes() {
        return resultBytes;
    }

    public List<byte[]> getFaceFrames() {
        return faceFrames;
    }

    public OCRInfo getOcrInfo() {
        return ocrInfo;
    }

    public byte[] getPhotinusVideoBytes() {
        return photinusVideoBytes;
    }

    public byte[] getPhotinusImageBytes() {
        return photinusImageBytes;
    }

    public byte[] getLastImageBytes() {
        if (lastImageBytes != null) {
            return lastImageBytes;
        }
        return null;
    }

    public boolean isCapturing() {
        return capturing;
    }

    public String getVideoZipPath() {
        return videoZipPath;
    }

    public String getPhotinusPicturePath() {
        return photinusPicturePath;
    }

    public String getPhotinusVideoPath() {
        return videoPath;
    }

    /**
     * Reads a bundled asset as text. initialize stores the result under "pubkey" in serviceConfig.
     */
    public String getPublicKey() {
        return JsonUtils.readAsset(AppSession.get().getContext(), "bid-log-key-public.key");
    }

    public ToygerFaceAttr getFaceAttr() {
        return faceAttr;
    }

    public String getBizToken() {
        return bizToken;
    }

    public VerifyParams getVerifyParams() {
        return verifyParams;
    }

    public byte[] getSgomKeyData() {
        return sgomKeyData;
    }

    public byte[] getSgomExtraData() {
        return sgomExtraData;
    }

    public Class<? extends FragmentLifecycleListener> getUiActivityClass() {
        return uiActivityClass;
    }

    public ControllerState getState() {
        return state;
    }

    public IVerifyResultCallBack getResultCallback() {
        return resultCallback;
    }

    /**
     * Adds camera-dependent entries to serviceConfig and pushes the whole map to the service;
     * onFrame calls this once, on the first frame. A rejected config is logged and reported as
     * CONFIG_ERROR through message 903. On success, with a Photinus config present, high-quality
     * image handling and auto-completion are switched off; otherwise continued action detection is
     * switched off.
     */
    public final void buildServiceConfig() {
        ToygerCameraConfig cameraConfig = new ToygerCameraConfig();
        if (cameraView != null) {
            serviceConfig.put("is_mirror", Boolean.toString(cameraView.isMirror()));
            CameraParams cameraParams = cameraView.getCameraParams();
            if (cameraParams != null) {
                cameraConfig.colorIntrin = cameraParams.colorIntrinsic;
                cameraConfig.depthIntrin = cameraParams.depthIntrinsic;
                cameraConfig.color2depthExtrin = cameraParams.colorToDepthExtrinsic;
                cameraConfig.isAligned = cameraParams.aligned;
            }
            cameraConfig.roiRect = cameraView.getROI();
        }
        // The camera config is stored even without a camera view; in that case it is the default,
        // empty configuration object.
        serviceConfig.put("camera_config", cameraConfig);

        if (faceService != null) {
            if (!faceService.config(serviceConfig)) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "faceServiceConfig", "status", String.valueOf(false));
                sendErrorMessage(ErrorCodes.CONFIG_ERROR);
            } else {
                if (AppSession.get().getPhotinusConfig() != null) {
                    setCanHandleHighQualityImage(false);
                    setCanCompleteWhenCaptureDone(false);
                } else {
                    setCanContinueDetectAction(false);
                }
            }
        }
    }

    @Override
    public void onCameraError(int errcode) {
        String errorCode;
        // Codes 100, 101 and 102 map to named error codes. Any other code becomes a readable text
        // carrying the raw number, and every case is reported through message 903.
        switch (errcode) {
            case 100:
                errorCode = ErrorCodes.CAMERA_OPEN_FAILED;
                break;
            case 101:
                errorCode = ErrorCodes.CAMERA_PERMISSION_DENIED;
                break;
            case 102:
                errorCode = ErrorCodes.CAMERA_UNSUPPORTED;
                break;
            default:
                errorCode = "unkown Camera Code =>" + errcode;
                break;
        }
        sendErrorMessage(errorCode);
    }

    public void setUiShowAction(int toyRet) {
        try {
            if (faceService != null) {
                faceService.setUiShowAction(toyRet);
            }
        } catch (Exception e) {
        }
    }

    public void setPhotinusImageBytes(byte[] imageBytes) {
        photinusImageBytes = imageBytes;
    }

    public PhotinusVerifyController setBizToken(String bizToken) {
        this.bizToken = bizToken;
        return this;
    }

    /**
     * Turning capture on allocates both buffers or empties the existing ones. Turning it off
     * leaves their contents in place for a later export.
     */
    public synchronized void startCapture(boolean capture) {
        capturing = capture;
        if (capturing) {
            if (recentFrames == null) {
                recentFrames = new ArrayList<>();
            } else {
                clearFrames(recentFrames);
            }
            if (videoFrames == null) {
                videoFrames = new ArrayList<>();
            } else {
                clearFrames(videoFrames);
            }
        }
    }

    public PhotinusVerifyController setFaceAttr(ToygerFaceAttr faceAttr) {
        this.faceAttr = faceAttr;
        return this;
    }

    public void setCanHandleHighQualityImage(boolean canDoHighQualityImage) {
        try {
            if (faceService != null) {
                faceService.setCanHandleHighQualityImage(canDoHighQualityImage);
            }
        } catch (Exception e) {
        }
    }

    public void setVerifyParams(VerifyParams verifyParams) {
        this.verifyParams = verifyParams;
    }

    @Override
    public void onFrame(CameraFrame cameraFrame) {
        // The first frame triggers buildServiceConfig, because the camera parameters and ROI it
        // reads are known once frames flow.
        if (!initialized) {
            buildServiceConfig();
            initialized = true;
        }


        // Photinus frames are recorded before the state filter and the busy check. As a result,
        // every frame during an active run reaches the encoder, even while the face service is
        // still busy with an earlier frame.
        if (ControllerState.PHOTINUS == state && photinusActive) {
            savePhotinusFrame(cameraFrame);
        }

        // Any other state, such as INIT or FACE_COMPLETED, skips face processing entirely.
        if (state != ControllerState.FACE_CAPTURING &&
                state != ControllerState.FACE_CAPTURING_DARK &&
                state != ControllerState.PHOTINUS) {
            return;
        }

        // getAndSet claims the flag atomically, so a frame that arrives while another is being
        // processed returns here.
        if (frameBusy.getAndSet(true)) {
            return;
        }

        // The rotation is stamped on the frame so that a later export can reuse it from
        // videoFrames.
        int rotation = getAlgorithmRotation();
        cameraFrame.setRotation(rotation);

        // 缓存最近的帧，总数超过 40 帧时不再追加
        boolean needRecentFrame = true;
        PhotinusVerifyController instance = PhotinusVerifyController.getInstance();
        if (instance.isCapturing()) {
            // With videoFrames empty, the frame is always buffered. For example, 20 video frames
            // plus 21 recent frames makes 41, which is over 40, so the frame is skipped. When a
            // frame is added and recentFrames already holds more than 40, its oldest entry is
            // dropped first.
            if (videoFrames.size() <= 0) {
                needRecentFrame = true;
            } else if ((videoFrames.size() + recentFrames.size()) > 40) {
                needRecentFrame = false;
            }

            if (needRecentFrame) {
                if (recentFrames.size() > 40) {
                    recentFrames.remove(0);
                }
                recentFrames.add(cameraFrame);
            }
        }

        try {
            // array() throws for buffers that have no accessible backing array. That exception is
            // swallowed, so FaceCapture misses this frame while processing carries on.
            byte[] frameBytes = cameraFrame.getBuffer().array();
            FaceCapture.getInstance().setFrame(frameBytes,
                    cameraFrame.getWidth(), cameraFrame.getHeight(), rotation);
        } catch (Exception e) {
        }

        ArrayList<TGFrame> colorFrames = null;

        ByteBuffer colorFrameBuffer = cameraFrame.getBuffer();
        if (colorFrameBuffer != null) {
            colorFrames = new ArrayList<>();
            // The colour buffer becomes a single-element frame list. A depth frame is built only
            // when the camera supplies a depth buffer; otherwise null is passed.
            colorFrames.add(new TGFrame(colorFrameBuffer, cameraFrame.getWidth(),
                    cameraFrame.getHeight(), rotation,
                    cameraFrame.getTimestamp(), captureMode));
        }
        TGDepthFrame depthFrame = null;
        ByteBuffer depthFrameBuffer = cameraFrame.getDepthBuffer();
        if (depthFrameBuffer != null) {
            depthFrame = new TGDepthFrame(depthFrameBuffer, cameraFrame.getDepthWidth(),
                    cameraFrame.getDepthHeight(), rotation);
        }

        if (faceService != null) {
            faceService.processImage(colorFrames, depthFrame);
        }
        // The busy flag is released once processImage returns, before the helper work below, so
        // the next frame can enter while the chameleon capture runs.
        frameBusy.set(false);

        if (faceVerifyHelper != null) {
            boolean photinusEnabled = false;
            FaceVerifyHelper helper = faceVerifyHelper;
            // A pending chameleon request captures this frame once. The steps are: record its
            // upload path and name, call uploadChameleon with the current white balance and zoom,
            // store a JPEG of the frame, then restore the camera parameters.
            if (helper.chameleonPending) {
                HashMap<String, String> cameraParams = new HashMap<>();
                if (helper.camera != null) {
                    cameraParams.put("whiteBalance", helper.whiteBalance);
                    cameraParams.put("zoom", helper.zoom);
                }

                String path = JsonUtils.buildFileName(AppSession.get().getOssConfig().chameleonFileNamePrefix + AppSession.get().getChameleonSuffix(),
                        "chameleon",
                        "jpeg");
                // The stored upload path is the bucket name, a slash and the generated file name;
                // the bare file name is also kept in uploadNames.
                helper.uploadPaths.add(PathBuilder.create("")
                        .append(AppSession.get().getOssConfig().BucketName)
                        .append("/")
                        .append(path)
                        .toString());
                helper.uploadNames.add(path);
                helper.uploadChameleon(cameraParams, "");
                try {
                    Bitmap bitmap = FrameUtils.toBitmap(cameraFrame);
                    if (bitmap != null) {
                        float jpegQuality = helper.jpegQuality;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Quality mapping: 0.85 becomes 85, zero or negative values fall back to
                        // 70, and values above 1, such as 90, are used as given.
                        int qualityInt = 70;
                        if (jpegQuality <= 1.0F && jpegQuality > 0.0F) {
                            qualityInt = (int) (jpegQuality * 100.0F);
                        } else if (jpegQuality <= 0.0F) {
                            qualityInt = 70;
                        } else {
                            qualityInt = (int) jpegQuality;
                        }

                        bitmap.compress(Bitmap.CompressFormat.JPEG, qualityInt, baos);
                        try {
                            baos.flush();
                            baos.close();
                        } catch (IOException e) {
                            RecordService.getInstance().recordException(e);
                        }

                        byte[] imageData = baos.toByteArray();
                        bitmap.recycle();
                        helper.jpegBytes.add(imageData);
                    } else {
                        RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR,
                                "Chameleon",
                                "errMsg",
                                "bitmap is null");
                        // A null entry is added when no bitmap could be made, so jpegBytes still
                        // gains one entry to match the path and name added above.
                        helper.jpegBytes.add(null);
                    }

                } catch (Throwable throwable) {
                    RecordService.getInstance().recordException(throwable);
                }

                // The request is cleared even when compression threw, so each request captures at
                // most one frame.
                helper.chameleonPending = false;
                if (helper.camera != null) {
                    Camera.Parameters parameters = helper.camera.getParameters();
                    if (parameters != null) {
                        // Restores the stored white-balance mode. The zoom is restored only when
                        // zoomIndex is not -1.
                        parameters.setWhiteBalance(helper.whiteBalanceMode);
                        if (helper.zoomIndex != -1) {
                            parameters.setZoom(helper.zoomIndex);
                        }

                        helper.camera.setParameters(parameters);
                    }
                }

                // This local flag shadows the field and only marks that a chameleon frame was
                // taken. The field then decides between posting an upload task and calling
                // completeVerify.
                photinusEnabled = true;
            }

            if (photinusEnabled) {

                if (this.photinusEnabled) {
                    postTask(new UploadTask(this));
                } else {
                    completeVerify();
                }
            }
        }
    }

    /**
     * The encoder is prepared on the first frame of a run; if prepare fails, firstPhotinusFrame
     * stays true and the next frame tries again. Each frame's colour bytes are copied into a new
     * array before being queued, so the encoder holds its own copy of the data.
     */
    public final void savePhotinusFrame(CameraFrame cameraFrame) {

        if (firstPhotinusFrame) {
            firstPhotinusFrame = !startPhotinusRecording(cameraFrame.getWidth(), cameraFrame.getHeight());
        }

        byte[] colorFrameBytes = null;
        ByteBuffer colorFrameBuffer = cameraFrame.getBuffer();
        try {
            // A buffer with a backing array is copied whole. Read-only or array-less buffers fall
            // back to reading the remaining bytes with get, which advances the buffer's position.
            byte[] bufferArray = (colorFrameBuffer.array());
            colorFrameBytes = new byte[bufferArray.length];
            System.arraycopy(bufferArray, 0, colorFrameBytes, 0, bufferArray.length);
        } catch (ReadOnlyBufferException e) {
            if (colorFrameBytes == null) {
                colorFrameBytes = new byte[colorFrameBuffer.remaining()];
                colorFrameBuffer.get(colorFrameBytes);
            }
        } catch (UnsupportedOperationException e) {
            if (colorFrameBytes == null) {
                colorFrameBytes = new byte[colorFrameBuffer.remaining()];
                colorFrameBuffer.get(colorFrameBytes);
            }
        } catch (Throwable th) {
            if (colorFrameBytes == null) {
                byte[] dummyArray = new byte[colorFrameBuffer.remaining()];
                colorFrameBuffer.get(dummyArray);
            }
            // Any other throwable is rethrown to onFrame, and no frame is queued.
            throw th;
        }
        PhotinusFrameData photinusFrameData = new PhotinusFrameData(colorFrameBytes);
        // Requires photinusEncoder to exist, which initialize arranges only when Photinus is
        // enabled.
        photinusEncoder.addFrame(photinusFrameData);
    }

    public void retryAction(int state) {
        try {
            if (faceService != null) {
                faceService.retry(state);
            }
        } catch (Exception e) {
        }
    }

    public void setCanContinueDetectAction(boolean bool) {
        try {
            if (faceService != null) {
                faceService.setCanContinueDetectAction(bool);
            }
        } catch (Exception e) {
        }
    }

    public void setLastImageBytes(byte[] imageBytes) {
        lastImageBytes = imageBytes;
    }

    public void setVideoZipPath(String path) {
        videoZipPath = path;
    }

    /**
     * Starts from the view rotation, mirrored for a front camera, so 90 becomes 270 and 0 stays 0.
     * When a client config with device settings exists, automatic mode repeats that calculation,
     * while manual mode replaces it with the configured algorithm angle. Without a config the
     * view-based value is returned, and without a view it is 0.
     */
    public final int getAlgorithmRotation() {
        int rotation = 0;
        if (cameraView != null) {
            rotation = cameraView.getCameraViewRotation();
            if (!isRearCamera()) {
                rotation = (360 - rotation) % 360;
            }
        }

        AndroidClientConfig config = AppSession.get().getClientConfig();
        if (config != null &&
                config.getDeviceSettings() != null &&
                config.getDeviceSettings().length > 0) {
            DeviceSetting deviceSetting = config.getDeviceSettings()[0];
            if (deviceSetting.isAlgorithmAuto()) {
                if (cameraView != null) {
                    rotation = cameraView.getCameraViewRotation();
                    if (!isRearCamera()) {
                        rotation = (360 - rotation) % 360;
                    }
                }
            } else {
                rotation = deviceSetting.getAlgorithmAngle();
            }
        }
        return rotation;
    }

    public final synchronized void sendEmptyHandlerMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    public void setPhotinusEnabled(boolean enabled) {
        photinusEnabled = enabled;
    }

    /**
     * Message 912 carries the encoder status in arg1.
     */
    public final void sendPhotinusStatus(int status) {
        Message message = Message.obtain();
        message.what = 912;
        message.arg1 = status;
        postMessage(message);
    }

    @Override
    public void onPreviewSizeChanged(double previewWidth, double previewHeight) {
        Message message = Message.obtain();
        message.what = 901;
        message.arg1 = (int) previewWidth;
        message.arg2 = (int) previewHeight;
        postMessage(message);
    }

    @Override
    public void onCameraOpened() {
        // Passes the opened camera to the helper, so the chameleon capture in onFrame can read and
        // restore its parameters. cameraView must be set by initialize before the camera opens.
        Camera camera = cameraView.getCamera();
        if (camera != null && faceVerifyHelper != null) {
            faceVerifyHelper.camera = camera;
        }
    }

    public PhotinusVerifyController setCallbackActivity(Class<? extends FragmentLifecycleListener> activityClass) {
        uiActivityClass = activityClass;
        return this;
    }

    /**
     * Returns the state that was replaced.
     */
    public ControllerState setState(ControllerState state) {
        ControllerState oldState = this.state;
        this.state = state;
        return oldState;
    }

    public void setResultCallback(IVerifyResultCallBack resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onCleared() {

    }

    @Override
    public boolean onStatusCode(ToygerState state, ToygerAttr attr, Map extras) {
        // The service's generic state and attribute are cast to their face-specific types before
        // handling.
        return handleFaceState((ToygerFaceState) state, (ToygerFaceAttr) attr);
    }

    /**
     * Order matters: resetState runs first, then the handler and view are stored, then the face
     * service starts; a failed start returns false with those fields already set. The Photinus
     * settings are read before the encoder is built, and an encoder failure fails the whole call.
     * State becomes FACE_CAPTURING only when every step succeeds.
     */
    public boolean initialize(Context context, Handler handler, CameraView cameraView) {
        // A null context is passed on unchanged to the service init.
        Context appContext = context != null ? context.getApplicationContext() : context;
        resetState();
        this.handler = handler;
        this.cameraView = cameraView;
        faceService = new ToygerFaceService();
        if (!faceService.init(appContext, false, this)) {
            return false;
        }

        AndroidClientConfig clientConfig = AppSession.get().getClientConfig();
        if (clientConfig != null) {
            Upload upload = clientConfig.getPhotinusCfg();
            if (upload != null) {
                photinusEnabled = upload.photinusVideo;
                photinusType = upload.photinusType;
                smoothTransition = upload.enableSmoothTransition;
                AppSession.get().setChameleonFrameEnable(upload.chameleonFrameEnable);
            }
        }

        if (photinusEnabled) {
            try {
                photinusEncoder = new PhotinusEncoder();
            } catch (Throwable throwable) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "ClientConfigError", "status", Log.getStackTraceString(throwable));
                return false;
            }
        }

        if (AppSession.get().isFaceVerifyEnabled()) {
            faceVerifyHelper = new FaceVerifyHelper(handler);
        }

        // The helper and encoder above may already exist when a missing config makes this call
        // return false.
        if (clientConfig == null) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "ClientConfigError", "status", "ClientCfg null");
            return false;
        }

        File faceDataFile = FaceDataFiles.getFaceDataFile(AppSession.get().getContext());
        if (faceDataFile != null) {
            byte[] faceData = JsonUtils.readFileBytes(faceDataFile.getAbsolutePath());
            if (faceData != null) {
                serviceConfig.put("toyger.face.dat", faceData);
            }
        }

        serviceConfig.put("porting", "JRCloud");
        serviceConfig.put("pubkey", getPublicKey());
        serviceConfig.put("meta_serializer", Integer.toString(1));
        // Records whether Photinus video is enabled, as read from the config above.
        serviceConfig.put("photinusConfig", this.photinusEnabled);
        if (clientConfig != null) {
            // The upload count is sent only when it is positive.
            if (AppSession.get().getUploadFaceCount() > 0) {
                serviceConfig.put("uploadFaceCount", AppSession.get().getUploadFaceCount());
            }
            serviceConfig.put("LocalMatchingCommand", clientConfig.getVerifyMode());

            // A missing algorithm or upload sub-config is sent as an empty string rather than
            // being left out.
            serviceConfig.put("algorithmConfig",
                    clientConfig.getAlgorithm() != null
                            ? clientConfig.getAlgorithm().toJSONString()
                            : "");
            serviceConfig.put("uploadConfig",
                    clientConfig.getUpload() != null
                            ? clientConfig.getUpload().toJSONString()
                            : "");
        }
        state = ControllerState.FACE_CAPTURING;
        return true;
    }

    /**
     * Synchronized with clearHandler, so the null check and the send cannot interleave with the
     * handler being cleared.
     */
    public final synchronized void postMessage(Message message) {
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    public final synchronized void postTask(Runnable task) {
        if (handler != null) {
            handler.post(task);
        }
    }

    public void setPhotinusVideoBytes(byte[] videoBytes) {
        photinusVideoBytes = videoBytes;
    }

    /**
     * Message 903 carries the error code string in obj.
     */
    public final void sendErrorMessage(String errCode) {
        Message message = Message.obtain();
        message.what = 903;
        message.obj = errCode;
        postMessage(message);
    }

    /**
     * Fallback used when video export fails. It zips recentFrames, not videoFrames, into the files
     * directory, replacing any earlier zip. On failure the stored path is set to null and the
     * exception is recorded.
     */
    public final void saveVideoZip(int width, int height, int rotation) {
        try {
            String videoPath = AppSession.get().getContext().getFilesDir().getAbsolutePath() +
                    "/toyger_verify_video.zip";
            File videoFile = new File(videoPath);
            if (videoFile.exists()) {
                videoFile.delete();
            }
            ZipUtils.zipFrames(FrameUtils.toFrameList(recentFrames), videoFile, width, height, rotation);
            PhotinusVerifyController.getInstance().setVideoZipPath(videoPath);
        } catch (Exception e) {
            PhotinusVerifyController.getInstance().setVideoZipPath((String) null);
            RecordService.getInstance().recordException(e);
        }
    }

    @Override
    public boolean onSgomInfo(int code, byte[] keyData, byte[] extraData, boolean flag) {
        sgomKeyData = keyData;
        sgomExtraData = extraData;
        SgomInfoManager.updateSgomInfo(-129750822, null);
        sendEmptyHandlerMessage(913);
        if (photinusEnabled) {
            FaceVerifyHelper helper = faceVerifyHelper;
            if (helper == null || !helper.checkState(4)) {
                postTask(new UploadTask(this));
            }
        } else {
            FaceVerifyHelper helper = faceVerifyHelper;
            if (helper == null || !helper.checkState(4)) {
                completeVerify();
            }
        }

        return true;
    }

    @Override
    public boolean onBitmap(Bitmap bitmap, ToygerFaceAttr attr) {
        if (bitmap != null) {
            setBitmap(bitmap);
            updateFaceAttr(attr);
        }
        return true;
    }

    public void updateFaceAttr(ToygerFaceAttr attr) {
    }

    /**
     * Each result updates FaceCapture's best frame and attribute list. toyRet 6 with a face enters
     * PHOTINUS once and remembers the prior state. Any other non-zero toyRet during an active run
     * cancels it: message 917 is sent, the state is restored, the next run is set to re-prepare
     * and the encoder is stopped. A toyRet of 0 leaves a running recording alone.
     */
    public boolean handleFaceState(ToygerFaceState state, ToygerFaceAttr attr) {
        int toyState = state.messageCode;
        int toyRet = state.staticMessage;
        FaceCapture.getInstance().updateBestFrame(attr);
        FaceCapture.getInstance().addFaceAttr(attr);
        if (toyRet == 6 && attr.hasFace) {
            if (!photinusActive) {
                previousState = this.state;
                this.state = ControllerState.PHOTINUS;
                photinusActive = true;
            }
        } else if (photinusActive && toyRet != 0) {
            Message message = Message.obtain();
            message.what = 917;
            postMessage(message);
            photinusActive = false;
            this.state = previousState;
            firstPhotinusFrame = true;
            photinusEncoder.stop();
        }

        // Message 904 carries the state code in arg1 and the static message in arg2 for each
        // result, as long as a handler exists.
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 904;
            message.arg1 = toyState;
            message.arg2 = toyRet;
            if (AppSession.get().getPhotinusConfig() != null) {
                // A single Bundle is reused, and its values are overwritten on each call before
                // being attached to the message.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putBoolean("lipMovement", attr.lipMovement);
                bundle.putBoolean("hasFace", attr.hasFace);
                bundle.putInt("faceID", attr.faceId);
                message.setData(bundle);
            }
            postMessage(message);
        }
        return true;
    }

    @Override
    public boolean onErrorCode(int errorCode, Map<String, Object> ext) {
        // captureMode is first derived from the current state; error -1 then forces it to 1.
        captureMode = state == ControllerState.FACE_CAPTURING ? 0 : 1;
        String errMsg = "";

        switch (errorCode) {
            case -4:
                errMsg = ErrorCodes.CONFIG_ERROR;
                break;
            case -3:
                errMsg = ErrorCodes.CAPTURE_TIMEOUT;
                break;
            case -2:
                errMsg = ErrorCodes.NETWORK_ERROR;
                break;
            case -1:
                captureMode = 1;
                break;
            case -43:
                // -43 discards the buffered video frames and -42 appends the recent ones; neither
                // sends an error message.
                handleCaptureEvent(1);
                break;
            case -42:
                handleCaptureEvent(11);
                break;
        }
        // Only the three mapped errors are reported through message 903. Every code, mapped or
        // not, returns true.
        if (!TextUtils.isEmpty(errMsg)) {
            sendErrorMessage(errMsg);
        }
        return true;
    }

    @Override
    public PointF convertPoint(PointF point) {
        PointF newPoint = new PointF(point.x, point.y);
        if (cameraView != null) {
            int colorWidth = cameraView.getColorWidth();
            int colorHeight = cameraView.getColorHeight();
            int depthWidth = cameraView.getDepthWidth();
            int depthHeight = cameraView.getDepthHeight();
            PointF colorPoint = new PointF();
            colorPoint.x = colorWidth * point.x;
            colorPoint.y = colorHeight * point.y;
            PointF depthPoint = cameraView.colorToDepth(colorPoint);
            newPoint.x = depthPoint.x / depthWidth;
            newPoint.y = depthPoint.y / depthHeight;
        }
        return newPoint;
    }

    @Override
    public void onImageResult(byte[] imageBytes, ToygerFaceAttr attr, String token) {
        setLastImageBytes(imageBytes);
        setBizToken(token);
        setFaceAttr(attr);
    }

    @Override
    public void onVerifyParams(VerifyParams params) {
        setVerifyParams(params);
    }

    @Override
    public void onFaceResult(byte[] resultBytes, List<byte[]> frameBytes, String faceToken) {
        this.resultBytes = resultBytes;
        this.faceFrames = frameBytes;
    }

    public final boolean startPhotinusRecording(int previewWidth, int previewHeight) {
        // Message 911 is posted before prepare, so it is sent even when preparation fails.
        sendEmptyHandlerMessage(911);
        boolean prepared = photinusEncoder.prepare(
                AppSession.get().getContext(),
                previewWidth,
                previewHeight,
                getInstance().getAlgorithmRotation(),
                this.photinusType,
                5,
                2,
                this.smoothTransition
        );
        // On failure the encoder is not started, and savePhotinusFrame will call this again on the
        // next frame.
        if (!prepared) {
            return false;
        }
        // Rotation and start time are recorded only after a successful prepare, and before the
        // listener is attached and the encoder started; onFilesReady reads the start time.
        cameraRotation = cameraView.getCameraViewRotation();
        startTimeMillis = System.currentTimeMillis();
        photinusEncoder.setEventListener(new PhotinusCallback(this));
        photinusEncoder.start();
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO,
                "photinusStart",
                "usePhotinus",
                String.valueOf(photinusEnabled));
        return true;
    }

    public void finishWithError(String errCode, String errMsg) {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "sendErrorCode", "errCode", errCode);
        // The log is flushed right away when file logging is off.
        if (!RecordService.NEED_FILE_LOG) {
            RecordService.getInstance().flush();
        }
        // Guards against a second delivery: once state is RET, later calls log and return without
        // calling back or clearing anything.
        if (ControllerState.RET == getInstance().getState()) {
            return;
        }
        getInstance().setState(ControllerState.RET);

        IVerifyResultCallBack resultCallback = getInstance().getResultCallback();
        if (resultCallback != null) {
            resultCallback.sendResAndExit(errCode, errMsg);
        }
        // The image and video byte arrays are dropped only on the first, delivering call.
        photinusVideoBytes = null;
        photinusImageBytes = null;
        lastImageBytes = null;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setOcrInfo(OCRInfo ocrInfo) {
        this.ocrInfo = ocrInfo;
    }

    /**
     * Safe on null or empty lists. It empties the list in place, so other holders of the same list
     * see it empty.
     */
    public final void clearFrames(List<CameraFrame> frames) {
        if (frames != null &&
                frames.size() > 0) {
            frames.clear();
        }
    }

    /**
     * Does nothing without a context. It empties the cache subdirectory, sparing the mp4 when
     * sendRecord is true, and always deletes the zip and the mp4 in the files directory.
     */
    public void clearCacheFiles(boolean sendRecord) {
        Context context = AppSession.get().getContext();
        if (context == null) {
            return;
        }

        List<String> exclusions = null;
        if (sendRecord) {
            exclusions = new ArrayList<>();
            exclusions.add("toyger_verify_video.mp4");
        }
        FileCleaner.clearDirectory(new File(context.getCacheDir(), "Phontinus"), exclusions);
        FileCleaner.deleteFile(context.getFilesDir().getAbsolutePath() + File.separator +
                "toyger_verify_video.zip");

        FileCleaner.deleteFile(context.getFilesDir().getAbsolutePath() + File.separator +
                "toyger_verify_video.mp4");
    }

    /**
     * Carries the encoder's events back to the controller. It forwards status messages, tells the
     * face service when Photinus finishes, stores the finished file paths and locks exposure when
     * the encoder asks.
     */
    public static final class PhotinusCallback implements PhotinusEventListener {
        public PhotinusVerifyController controller;

        public PhotinusCallback(PhotinusVerifyController controller) {
            this.controller = controller;
        }

        @Override
        public void onStatusChanged(int status) {
            PhotinusVerifyController.forwardPhotinusStatus(controller, status);
        }

        @Override
        public void onFinish() {
            if (controller.faceService != null) {
                controller.faceService.finishPhotinus();
            }
        }

        @Override
        public void onException(Throwable throwable) {
            RecordService.getInstance().recordException(throwable);
        }

        @Override
        public void onEncoderError(String errMsg) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR,
                    "photinusEncoderError",
                    "reason",
                    errMsg);
        }

        @Override
        public void onFilesReady(Uri videoUri, Uri pictureUri) {
            // Relies on startTimeMillis, which startPhotinusRecording sets before this listener is
            // attached.
            RecordService.getInstance().recordEvent(
                    RecordLevel.LOG_INFO,
                    "photinusFileReady",
                    "elapsedTime",
                    Long.toString(System.currentTimeMillis() - controller.startTimeMillis.longValue())
            );

            if (videoUri != null) {
                controller.videoPath = videoUri.getPath();
            }

            if (pictureUri != null) {
                controller.photinusPicturePath = pictureUri.getPath();
            }

            // Clearing the active flag stops onFrame from feeding the encoder; completeVerify then
            // starts the video export.
            PhotinusVerifyController.setPhotinusActive(controller, false);
            controller.completeVerify();
        }

        @Override
        public void onPictureError(String errMsg) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR,
                    "photinusTakePicture",
                    "reason",
                    errMsg);
        }

        @Override
        public void onLockWhiteBalance() {
            if (controller.cameraView != null) {
                // Locks white balance and exposure at the encoder's request, only when a camera
                // view exists.
                controller.cameraView.lockCameraWhiteBalanceAndExposure();
            }
        }
    }

    /**
     * Handles the verification-video export outcome. Success stores the video path; error falls
     * back to a zip of recentFrames. Both paths clear the frame buffers and send 902.
     */
    public static final class ExportResultCallback implements VideoExportListener {
        public PhotinusVerifyController controller;

        public ExportResultCallback(PhotinusVerifyController controller) {
            this.controller = controller;
        }

        public void clearFrameBuffers() {
            if (controller.videoFrames != null) {
                controller.videoFrames.clear();
            }
            if (controller.recentFrames != null) {
                controller.recentFrames.clear();
            }
        }

        @Override
        public void onExportError(String errMsg) {
            if (controller.cameraView != null) {
                int rotation = controller.getAlgorithmRotation();
                int colorWidth = controller.cameraView.getColorWidth();
                int colorHeight = controller.cameraView.getColorHeight();
                // The zip must be written before clearFrameBuffers runs, because it reads
                // recentFrames; it uses the view's colour size and the current algorithm rotation.
                controller.saveVideoZip(colorWidth, colorHeight, rotation);
            } else {
                PhotinusVerifyController.getInstance().setVideoZipPath((String) null);
            }

            clearFrameBuffers();
            controller.sendEmptyHandlerMessage(902);
        }

        /**
         * Only a non-empty path counts as success, and that path is stored in videoZipPath. A null
         * URI or empty path sets it to null and then runs the error fallback, which may replace it
         * with the zip path.
         */
        @Override
        public void onExportSuccess(Uri uri) {
            String path = null;

            if (uri != null) {
                path = uri.getPath();
                if (!TextUtils.isEmpty(path)) {
                    PhotinusVerifyController.getInstance().setVideoZipPath(path);
                    clearFrameBuffers();
                    controller.sendEmptyHandlerMessage(902);
                    return;
                }
            }

            PhotinusVerifyController.getInstance().setVideoZipPath((String) null);
            onExportError(path);
        }
    }

}
