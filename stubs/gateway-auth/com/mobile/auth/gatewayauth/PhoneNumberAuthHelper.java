// Stand-in for the one-click phone login SDK (com.mobile.auth.gatewayauth.PhoneNumberAuthHelper).
// No carrier gateway can be reached here and no SDK key is checked, so the environment check and
// every token request fail with code 600008 (mobile network not available), delivered on the main
// thread to the listener; no token is ever issued.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {
    /** Code sent when the mobile network needed for one-click login is not available. */
    static final String CODE_NO_MOBILE_NETWORK = "600008";

    private static PhoneNumberAuthHelper instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private final Map<String, AuthRegisterViewConfig> registerViews = new LinkedHashMap<String, AuthRegisterViewConfig>();
    private TokenResultListener listener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig authUIConfig;
    private String authSDKInfo;
    private boolean closeAuthPageReturnBack;

    private PhoneNumberAuthHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context);
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        this.authSDKInfo = info;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        this.uiClickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.authUIConfig = config;
    }

    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
        registerViews.put(name, config);
    }

    public void removeAuthRegisterViewConfig() {
        registerViews.clear();
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void closeAuthPageReturnBack(boolean close) {
        this.closeAuthPageReturnBack = close;
    }

    /** The result goes to the listener: always the no-mobile-network failure here. */
    public void checkEnvAvailable(int type) {
        failNoMobileNetwork();
    }

    /** The result goes to the listener: always the no-mobile-network failure here. */
    public void getLoginToken(Context context, int timeout) {
        // The context and timeout are ignored, and failure is posted without any network attempt.
        failNoMobileNetwork();
    }

    public void hideLoginLoading() {
    }

    /**
     * Empty because no authorization page is ever opened here. The SDK's quitLoginPage closes that
     * page.
     */
    public void quitLoginPage() {
    }

    private void failNoMobileNetwork() {
        final String ret;
        try {
            ret = new JSONObject().put("code", CODE_NO_MOBILE_NETWORK).put("msg", "移动网络未开启").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TokenResultListener current = listener;
                if (current != null) {
                    current.onTokenFailed(ret);
                }
            }
        });
    }
}
