/*
 * Runs one face check as a chain of callbacks on one screen. onCreate shows the loading page and
 * calls initDevice, whose success stores the server's client config and calls startFaceScan, which
 * wires the camera to the controller. The controller then posts message codes to the main-thread
 * handler; code 902 leads to startVerify, which builds the request through NfcRequestBuilder and
 * starts a VerifyTask. Server answers, errors and the user closing are turned into
 * controller.finishWithError, which comes back as sendResAndExit and ends in exit. The verifying
 * flag lets startVerify run once, and the exited flag stops messages, the init success,
 * sendResAndExit and exit after the screen has closed.
 */
package com.veldavan.face.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMResponse;
import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.camera.CameraView;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.HandlerChain;
import com.veldavan.face.network.callback.ZimValidateCallback;
import com.veldavan.face.network.model.ZimInitRes;
import com.veldavan.face.network.request.ValidateParams;
import com.veldavan.face.nfc.request.NfcRequestBuilder;
import com.veldavan.face.ui.elder.ElderAudioActivity;
import com.veldavan.face.ui.elder.LoadingFragment;
import com.veldavan.face.ui.elder.ToygerFragment;
import com.veldavan.face.utils.JsonUtils;
import com.veldavan.face.verify.IVerifyResultCallBack;
import com.veldavan.face.verify.R;

import java.util.HashMap;
import java.util.Map;

import app.verify.task.VerifyTask;
import face.verify.photinus.AppSession;
import face.verify.photinus.ControllerState;
import face.verify.photinus.ErrorCodes;
import face.verify.photinus.PhotinusVerifyController;
import faceverify.FaceVerifyHelper;

/**
 * The face check's screen. It shows the loading page while the verification server sets the
 * device up (InitDevice), then the face scan page (the large-text one when the server's client
 * config asks for it) with the camera, lets PhotinusVerifyController run the scan, sends the
 * captured face to the server (VerifyDevice) and hands the outcome to ZIMFacade, closing itself.
 */
public class ToygerPortActivity extends Activity implements Handler.Callback, IVerifyResultCallBack,
        IDTFragment.ICloseCallBack, IDTFragment.IDTCallBack {
    /**
     * Tags for the two pages that take turns in the one container; each replace swaps the page
     * before it out.
     */
    public static final String TAG_LOADING = "dtf_loading";
    public static final String TAG_FACE = "dtf_face";

    /**
     * Bound to the main looper with this activity as its callback, so messages the controller
     * posts reach handleMessage on the UI thread; exit empties its queue.
     */
    public Handler handler;
    /**
     * A shared instance from getInstance, so onCreate resets its result callback and state for
     * each new screen, and exit releases it.
     */
    public PhotinusVerifyController controller = PhotinusVerifyController.getInstance();
    public LoadingFragment loadingFragment;
    public ToygerFragment faceFragment;
    public CameraView cameraView;
    /**
     * Set by the first startVerify and never cleared here, so a second capture message does not
     * send a second request.
     */
    public boolean verifying;
    /**
     * Set only in exit; once true, handleMessage, the init success path, sendResAndExit and exit
     * return at once.
     */
    public boolean exited;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtf_activity_face_loading);
        // A context already stored in the session is kept; this one is only stored when there is
        // none.
        if (AppSession.getInstance().getContext() == null) {
            AppSession.getInstance().setContext(this);
        }
        handler = new Handler(Looper.getMainLooper(), this);
        // The result callback and INIT state are set before initDevice, which can fail at once and
        // call finishWithError.
        controller.setResultCallback(this);
        controller.setState(ControllerState.INIT);

        loadingFragment = new LoadingFragment();
        // commitNow runs the transaction at once, so the fragment is attached before the calls
        // just below use it.
        getFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, loadingFragment, TAG_LOADING)
                .commitNow();
        loadingFragment.setCloseCallBack(this);
        loadingFragment.onUILoadSuccess();
        loadingFragment.showLoadingView();
        initDevice();
    }

    /** Asks the verification server to set this device up for the certify id. */
    public void initDevice() {
        AppSession session = AppSession.getInstance();
        Map<String, Object> params = new HashMap<>();
        params.put("zimId", session.getSessionId());
        params.put("metaInfo", session.getMetaInfo());
        // handleResult returns whether the request was sent; when it was not, the check ends right
        // away with a network error, since no callback is waited for.
        boolean sent = HandlerChain.getInstance().handleResult(params, new APICallback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                // The user may close the screen while the request is out; without this check the
                // face page would be built on a finished activity.
                if (exited) {
                    return;
                }
                // The data entry is a JSON string of ResultObject, and its ClientCfg is itself a
                // JSON string of AndroidClientConfig, hence two parses; a null result or init
                // gives a null config, which startFaceScan takes as the plain page.
                ZimInitRes.ResultObject init = result == null ? null
                        : JsonUtils.fromJson((String) result.get("data"), ZimInitRes.ResultObject.class);
                AndroidClientConfig clientConfig = init == null ? null
                        : JsonUtils.fromJson(init.ClientCfg, AndroidClientConfig.class);
                // Stored even when null, so a config from an earlier check does not carry over.
                AppSession.getInstance().setClientConfig(clientConfig);
                startFaceScan();
            }

            @Override
            public void onError(String errCode, String errMsg, String errType) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "initDeviceFail",
                        "code", errCode, "msg", errMsg);
                controller.finishWithError(errCode, errMsg);
            }
        });
        if (!sent) {
            controller.finishWithError(ErrorCodes.NETWORK_ERROR, "no network handler");
        }
    }

    /** Swaps the loading page for the face scan page and starts the camera and the scan. */
    public void startFaceScan() {
        AndroidClientConfig clientConfig = AppSession.getInstance().getClientConfig();
        // ElderAudioActivity is assigned to a ToygerFragment field, so here it is used as a
        // fragment; a null config or isSuitable false gives the plain ToygerFragment.
        faceFragment = clientConfig != null && clientConfig.isSuitable()
                ? new ElderAudioActivity() : new ToygerFragment();
        getFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, faceFragment, TAG_FACE)
                .commitNow();
        faceFragment.setCloseCallBack(this);
        faceFragment.setDTCallBack(this);
        faceFragment.onUILoadSuccess();

        // The camera view is made and handed to the controller even when the page has no container
        // for it; it is only put on screen when a container exists.
        cameraView = new CameraView(this);
        FrameLayout container = faceFragment.getCameraContainer();
        if (container != null) {
            container.addView(cameraView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The controller must be ready before it is made the camera listener and the camera
        // starts; on failure the camera is never started and the check ends with a config error.
        if (!controller.initialize(this, handler, cameraView)) {
            controller.finishWithError(ErrorCodes.CONFIG_ERROR, "face service not ready");
            return;
        }
        cameraView.setCameraListener(controller);
        cameraView.startCamera();
        faceFragment.onCameraPreviewBegin();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages posted after exit, which already emptied the queue, are dropped here.
        if (exited) {
            return true;
        }
        switch (msg.what) {
            // 901 passes the two sizes in arg1 and arg2 to the face page.
            case 901:
                if (faceFragment != null) {
                    faceFragment.onCameraSizeChanged(msg.arg1, msg.arg2);
                }
                break;
            case 902:
                startVerify();
                break;
            // 903 ends the check with msg.obj, read as a String, as the error code and an empty
            // message.
            case 903:
                controller.finishWithError((String) msg.obj, "");
                break;
            // 904 turns the value in arg2 into a prompt through tipFor; arg1 is not read.
            case 904:
                if (faceFragment != null) {
                    faceFragment.onFaceTipsUpdateFace(null, getString(tipFor(msg.arg2)));
                }
                break;
            case 911:
                if (faceFragment != null) {
                    faceFragment.onPhotinusBegin();
                }
                break;
            case 913:
                // 913 starts capture on the controller's helper, and does nothing while the
                // controller has none.
                FaceVerifyHelper helper = controller.getFaceVerifyHelper();
                if (helper != null) {
                    helper.startCapture();
                }
                break;
            case 917:
                if (faceFragment != null) {
                    faceFragment.onPhotinusInterrupt();
                }
                break;
            default:
                break;
        }
        // Returning true marks every message as handled, unknown and dropped ones included, so the
        // Handler does not pass it on.
        return true;
    }

    /** The prompt for the algorithm's static message code (see ToygerFaceState). */
    public static int tipFor(int staticMessage) {
        // Values 1 to 10 each map to one fixed prompt; any other value, 0 or negative included,
        // falls to the general tip, so tipFor(11) gives dtf_face_comm_tips_text.
        switch (staticMessage) {
            case 1:
                return R.string.dtf_no_face;
            case 2:
                return R.string.dtf_distance_too_far;
            case 3:
                return R.string.dtf_distance_too_close;
            case 4:
                return R.string.dtf_face_not_in_center;
            case 5:
                return R.string.dtf_bad_pitch;
            case 6:
                return R.string.dtf_topText_do_photinus;
            case 7:
                return R.string.dtf_is_blur;
            case 8:
                return R.string.dtf_is_moving;
            case 9:
                return R.string.dtf_bad_brightness;
            case 10:
                return R.string.dtf_face_too_more;
            default:
                return R.string.dtf_face_comm_tips_text;
        }
    }

    /** The face is captured: stop the camera and send it to the verification server. */
    public void startVerify() {
        // The guard keeps a repeated 902 from stopping the camera again and sending a second
        // request.
        if (verifying) {
            return;
        }
        verifying = true;
        if (cameraView != null) {
            cameraView.stopCamera();
        }
        // The page is told the preview has ended before it is told the verify has begun.
        if (faceFragment != null) {
            faceFragment.onCameraPreviewEnd();
            faceFragment.onVerifyBegin();
        }
        AppSession session = AppSession.getInstance();
        // The request carries the session's id and meta info with the controller's biz token, ID
        // card info and last captured image bytes.
        ValidateParams validateParams = new ValidateParams()
                .setContext(getApplicationContext())
                .setZimId(session.getSessionId())
                .setMetaInfo(session.getMetaInfo())
                .setBizToken(controller.getBizToken())
                .setOcrInfo(controller.getOcrInfo())
                .setFaceImage(controller.getLastImageBytes());
        // Each server outcome except onNextVerify goes back through controller.finishWithError; a
        // pass goes that way too, with VALIDATE_SUCCESS as its code, so sendResAndExit handles
        // pass and fail alike.
        Map<String, Object> params = NfcRequestBuilder.buildCallbackParams(validateParams, new ZimValidateCallback() {
            @Override
            public void onValidateFail(String code, String message, String response) {
                // The server's code survives only inside the message: code "E1" with message "no
                // match" gives ZIM_VALIDATE_FAIL with "E1:no match".
                controller.finishWithError(ErrorCodes.ZIM_VALIDATE_FAIL, code + ":" + message);
            }

            @Override
            public void onServerError(String code, String message) {
                controller.finishWithError(code, message);
            }

            @Override
            public void onError(String code, String message) {
                controller.finishWithError(code, message);
            }

            @Override
            public void onSuccess() {
                controller.finishWithError(ErrorCodes.VALIDATE_SUCCESS, "");
            }

            @Override
            public void onNextVerify(int num, String message) {
                // Only logged; the check is not ended here.
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "nextVerify",
                        "num", String.valueOf(num), "msg", message);
            }
        });
        // Called on the map after the callback is attached and before the task is started with it.
        NfcRequestBuilder.fillRequestData(params);
        new VerifyTask().setParams(params).start();
    }

    /**
     * The check's end, reached through PhotinusVerifyController.finishWithError. With useMsgBox a
     * failure is shown first and the screen closes on its button.
     */
    @Override
    public void sendResAndExit(final String code, final String message) {
        if (exited) {
            return;
        }
        // A box is shown only with ZIMFacade.useMsgBox on, for codes other than success and user
        // cancel, and while a face page exists; in every other case exit runs at once.
        if (ZIMFacade.useMsgBox && !ErrorCodes.VALIDATE_SUCCESS.equals(code)
                && !ErrorCodes.USER_CANCEL.equals(code) && faceFragment != null) {
            faceFragment.onVerifyEnd();
            // The network wording is chosen when ZIMFacade.toResponse maps the code to
            // CODE_NETWORK_ERROR; any other code gets the verify-failed wording.
            boolean network = ZIMFacade.toResponse(code, message).code == ZIMResponse.CODE_NETWORK_ERROR;
            boolean shown = faceFragment.onMessageBoxShow(
                    getString(network ? R.string.dtf_message_box_title_network : R.string.dtf_face_message_box_title_failed),
                    getString(network ? R.string.dtf_message_box_message_network : R.string.dtf_message_box_message_verify),
                    getString(R.string.dtf_message_box_btn_i_know), null, null,
                    new IDTUICallBack.MessageBoxCallBack() {
                        @Override
                        public void onOK() {
                            // Both buttons end the same way, with the original code and message.
                            exit(code, message);
                        }

                        @Override
                        public void onCancel() {
                            exit(code, message);
                        }
                    });
            // A false return means the page did not show the box, so the screen closes straight
            // away below.
            if (shown) {
                return;
            }
        }
        exit(code, message);
    }

    public void exit(String code, String message) {
        if (exited) {
            return;
        }
        // exited is set first so that calls back into exit or sendResAndExit from the steps below
        // return early; the result is passed on only after the camera, the queued messages and the
        // controller are released and the activity is finishing.
        exited = true;
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceResult", "code", code, "msg", message);
        if (cameraView != null) {
            cameraView.releaseCamera();
        }
        // A null token removes every pending callback and message from this handler.
        handler.removeCallbacksAndMessages(null);
        controller.release();
        finish();
        ZIMFacade.onResult(code, message);
    }

    @Override
    public void onBack() {
        onClose();
    }

    @Override
    public void onClose() {
        // A user close goes through the controller as USER_CANCEL, which sendResAndExit lets
        // through without a message box.
        controller.finishWithError(ErrorCodes.USER_CANCEL, "");
    }

    @Override
    public void onElderAudioSwitch(boolean enabled) {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "elderAudio", "enabled", String.valueOf(enabled));
    }

    @Override
    public void onBackPressed() {
        // The face page may take the back press itself; only when it returns false does the check
        // end as a cancel.
        if (faceFragment != null && faceFragment.onBackPressed()) {
            return;
        }
        onClose();
    }

    @Override
    protected void onDestroy() {
        // When destroyed before any exit, the cancel is sent to the controller and exit is also
        // called here, so the camera is released and ZIMFacade gets a result before the activity
        // goes away.
        if (!exited) {
            controller.finishWithError(ErrorCodes.USER_CANCEL, "");
            exit(ErrorCodes.USER_CANCEL, "");
        }
        super.onDestroy();
    }
}
