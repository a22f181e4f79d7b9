/*
 * Handles the "dradaRia" action by checking the stored session, trip and auth data before
 * phone-number authorization. A failed precondition is answered through succeedWith with
 * SPIDER_1000 and its own detail code (1301 to 1304), not through fail. Valid stored AuthInfo
 * leads straight to authorize or to the dialog. Otherwise the shared AuthSession fetches config
 * first and the same choice is made in its callback. invoke and authorize share one lazily created
 * authSession.
 */
package ixridor.bridge.long_;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qualator.open.lib.callback.AuthListener;

import app.auth.session.AuthSession;
import app.dradaria.ui.DradaRiaDialog;
import app.util.ApiUtil;
import auth.bean.AuthInfo;
import auth.bean.SessionResponse;
import auth.bean.TripInfo;
import auth.json.report.ErrorCode;
import auth.json.report.SpiderErrorCode;
import auth.storage.AuthStorage;

import app.bridge.handler.JsPluginBase;
import app.bridge.plugin.JsCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Describe:快速授权入口
 */

public class DradaRiaHandler extends JsPluginBase<JsCallback> {

    /**
     * Created on first use by invoke or authorize and kept, so the config fetch and the login use
     * one instance.
     */
    public AuthSession authSession;

    public DradaRiaHandler(Context context) {
        super(context);
    }

    @Override
    public List<String> getIdentifiers() {
        ArrayList<String> actionList = new ArrayList<>();
        actionList.add("dradaRia");
        return actionList;
    }

    @Override
    public void invoke(String action, JSONObject jsonObject, JsCallback callback) {
        // Checks run in this order so that the later steps can read sessionResponse.result without
        // their own null test.
        SessionResponse sessionResponse = AuthStorage.getCookieInfo();
        if (sessionResponse == null
                || sessionResponse.result == null) {
            if (callback != null) {
                callback.succeedWith(ApiUtil.buildResultJson(SpiderErrorCode.SPIDER_1000, ErrorCode.ERROR_DETAIL_1301, null));
            }
            return;
        }
        // A boxed flag: null is answered with 1302 before the if below unboxes it.
        Boolean needPhoneAuth = sessionResponse.result.needPhoneAuth;
        if (needPhoneAuth == null) {
            if (callback != null) {
                callback.succeedWith(ApiUtil.buildResultJson(SpiderErrorCode.SPIDER_1000, ErrorCode.ERROR_DETAIL_1302, null));
            }
            return;
        }

        // Only phone-auth sessions that carry a bound number go on; otherwise the call ends
        // through succeed() with no result.
        if (needPhoneAuth) {
            // Phone auth is required but no number is bound, so 1303; the bound number is what
            // show2 receives later.
            if (TextUtils.isEmpty(sessionResponse.result.bindTelephone)) {
                if (callback != null) {
                    callback.succeedWith(ApiUtil.buildResultJson(SpiderErrorCode.SPIDER_1000, ErrorCode.ERROR_DETAIL_1303, null));
                }
                return;
            }
        }else {
            //不需要手机号授权
            if (callback != null) {
                callback.succeed();
            }
            return;
        }

        // openUserId is the key authorize logs in with, so a missing trip or an empty id ends with
        // 1304.
        final TripInfo tripInfo = AuthStorage.getTripInfo();
        if (tripInfo == null
                || TextUtils.isEmpty(tripInfo.openUserId)) {
            if (callback != null) {
                callback.succeedWith(ApiUtil.buildResultJson(SpiderErrorCode.SPIDER_1000, ErrorCode.ERROR_DETAIL_1304, null));
            }
            return;
        }

        AuthInfo authInfo = AuthStorage.getAuthInfo();
        if (authInfo != null && authInfo.isValid()) {
            // A null authOptions counts as needing the popup. Example: needAuthPop false goes to
            // authorize; needAuthPop true, or authOptions null, shows the dialog with the bound
            // number.
            if ((authInfo.authOptions == null ? false : !authInfo.authOptions.needAuthPop)) {
                authorize(tripInfo.openUserId, callback);
            } else {
                DradaRiaDialog.show2(getContext(), sessionResponse.result.bindTelephone, tripInfo, callback);
            }
            return;
        }

        if (authSession == null) {
            authSession = new AuthSession();
        }

        // Fetch config, then decide again; the dialog is the fallback on failure and whenever the
        // refreshed info does not allow a direct login.
        authSession.fetchConfig(new AuthListener() {
            @Override
            public void onSuccess() {
                // Read again from storage, not reused from the check made before the fetch.
                AuthInfo authInfo = AuthStorage.getAuthInfo();
                if (authInfo != null && authInfo.isValid()) {
                    if ((authInfo.authOptions == null ? false : !authInfo.authOptions.needAuthPop)) {
                        DradaRiaHandler.this.authorize(tripInfo.openUserId, callback);
                        return;
                    }
                }
                DradaRiaDialog.show2(DradaRiaHandler.this.getContext(), sessionResponse.result.bindTelephone, tripInfo, callback);
            }

            @Override
            public void onFailure(String msg) {
                DradaRiaDialog.show2(DradaRiaHandler.this.getContext(), sessionResponse.result.bindTelephone, tripInfo, callback);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Logs in with openUserId through the shared session. Success is wrapped as {"result":
     * buildResultJson(SUCCESS)}; failure sends the 1305 object unwrapped and also shows a toast.
     */
    public final void authorize(String openUserId, final JsCallback callback) {
        if (authSession == null) {
            authSession = new AuthSession();
        }
        authSession.authLogin(openUserId, new AuthListener() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    SpiderErrorCode code = SpiderErrorCode.SPIDER_1000;
                    ErrorCode detail = ErrorCode.SUCCESS;
                    JSONObject result = new JSONObject();
                    // A JSONException from put is dropped, leaving the callback an empty object.
                    try {
                        result.put("result", ApiUtil.buildResultJson(code, detail, "白名单直接授权登录成功"));
                    } catch (Exception e) {

                    }
                    callback.succeedWith(result);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callback != null) {
                    callback.succeedWith(ApiUtil.buildResultJson(SpiderErrorCode.SPIDER_1000, ErrorCode.ERROR_DETAIL_1305, null));
                }
                Toast.makeText(DradaRiaHandler.this.appContext, "授权失败，请返回重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public String getModule() {
        return "WDCLOUDMALL";
    }
}
