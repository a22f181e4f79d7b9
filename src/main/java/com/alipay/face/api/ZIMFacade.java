package com.alipay.face.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.network.HandlerChain;
import com.veldavan.face.network.ZimNetworkClient;
import com.veldavan.face.network.model.NetworkEnv;
import com.veldavan.face.ui.ToygerPortActivity;
import com.zalbenia.android.jscf.config.ApiConfig;

import java.util.HashMap;
import java.util.Map;

import face.verify.photinus.AppSession;
import face.verify.photinus.ErrorCodes;

/**
 * Entry of the face check. install sets the module up (its verification server is the app's
 * backend under {@link #SERVER_PATH}); verify opens the module's face screen
 * ({@link ToygerPortActivity}) for one certify id, which talks to the verification server, scans
 * the face and hands the result back to the callback.
 */
public class ZIMFacade {
    public static final String ZIM_VERSION = "1.0.0";
    /** Path of the verification server under the app's backend base address. */
    public static final String SERVER_PATH = "zim";

    /**
     * There is only one pending callback per process. A second verify before the first ends
     * replaces it, and the first callback is never called.
     */
    public static ZIMCallback pendingCallback;
    public static boolean useMsgBox;

    public final Context context;

    public ZIMFacade(Context context) {
        this.context = context;
    }

    public static void install(Context context) {
        AppSession.getInstance().setContext(context);
        HandlerChain chain = HandlerChain.getInstance();
        // The client is set only once; a client already present is kept.
        if (chain.primary == null) {
            chain.setPrimary(new ZimNetworkClient());
        }
        NetworkEnv env = new NetworkEnv();
        // No slash is inserted between the base address and SERVER_PATH; PopNetHelper later adds
        // "/" plus the action.
        env.safHost = ApiConfig.baseUrl + SERVER_PATH;
        Map<String, Object> params = new HashMap<>();
        params.put("networkEnv", env);
        chain.init(AppSession.getInstance().getContext(), params);
    }

    /**
     * The device description the app's backend passes on to the verification server with the
     * certify request, as a JSON object.
     */
    public static String getMetaInfos(Context context) {
        // The flag keeps insertion order, so the keys come out in the order they are put.
        JSONObject meta = new JSONObject(true);
        meta.put("zimVer", ZIM_VERSION);
        meta.put("deviceType", "android");
        meta.put("deviceModel", Build.MODEL);
        meta.put("osVersion", Build.VERSION.RELEASE);
        // With a null context, only the device fields are sent.
        if (context != null) {
            meta.put("appName", context.getPackageName());
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                meta.put("appVersion", info.versionName);
            } catch (Exception e) {
                // When the package lookup fails, appVersion is sent as an empty string.
                meta.put("appVersion", "");
            }
        }
        return meta.toJSONString();
    }

    /**
     * Starts the check for zimId (the certify id the app's backend got for this person).
     * useMsgBox: a failure is shown in the module's message box before the result comes back.
     */
    public void verify(String zimId, boolean useMsgBox, ZIMCallback callback) {
        // With no callback, nothing starts, since no one could be told the result.
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(zimId)) {
            // Answered at once, on the caller's thread, without opening the face screen.
            callback.response(toResponse(ErrorCodes.VERIFY_NULL, "certify id missing"));
            return;
        }
        // Installs on demand when install was never called.
        if (HandlerChain.getInstance().primary == null) {
            install(context);
        }
        AppSession session = AppSession.getInstance();
        // The same zimId serves as both the session id and the business id.
        session.setSessionId(zimId);
        session.setBizId(zimId);
        session.setMetaInfo(getMetaInfos(context));
        // Cleared so that configs from an earlier check do not carry over into this one.
        session.setClientConfig(null);
        session.setOssConfig(null);
        // Set before the screen starts, so that onResult finds the callback.
        pendingCallback = callback;
        ZIMFacade.useMsgBox = useMsgBox;

        Intent intent = new Intent(context, ToygerPortActivity.class);
        // Starting an activity from a context that is not an activity throws unless NEW_TASK is
        // set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Hands the check's final code to the waiting callback, once. */
    public static void onResult(String code, String message) {
        // The callback is read and cleared first, so a repeated onResult does nothing and the
        // callback runs at most once.
        ZIMCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.response(toResponse(code, message));
        }
    }

    public static ZIMResponse toResponse(String code, String message) {
        ZIMResponse response = new ZIMResponse();
        response.reason = code;
        response.msg = message;
        if (ErrorCodes.VALIDATE_SUCCESS.equals(code)) {
            response.code = ZIMResponse.CODE_SUCCESS;
        } else if (ErrorCodes.USER_CANCEL.equals(code)) {
            response.code = ZIMResponse.CODE_USER_CANCEL;
        } else if (ErrorCodes.ZIM_VALIDATE_FAIL.equals(code)) {
            response.code = ZIMResponse.CODE_VERIFY_FAIL;
        } else if (ErrorCodes.NETWORK_ERROR.equals(code) || ErrorCodes.NET_RESPONSE_INVALID.equals(code)
                || (code != null && code.matches("-?\\d+"))) {
            // Reached for the two network codes and for any all-digit code, such as "-1" or "404".
            // A null code falls through to the system error.
            response.code = ZIMResponse.CODE_NETWORK_ERROR;
        } else {
            response.code = ZIMResponse.CODE_SYSTEM_ERROR;
        }
        return response;
    }
}
