/*
 * Configures the one-key login page held by the PhoneNumberAuthHelper. configureUi first installs
 * a listener for the helper's UI click events. It then clears previously registered custom views
 * and adds a single "other login" text that closes the page. Finally it applies the page style,
 * privacy links and screen orientation through an AuthUIConfig.
 */
package com.zalbenia.android.jscf.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginPage extends LoginPage {

    public OneKeyLoginPage(Activity activity, PhoneNumberAuthHelper mPhoneNumberAuthHelper) {
        super(activity, mPhoneNumberAuthHelper);
    }

    @Override
    public void configureUi() {
        int versionCode = Build.VERSION.SDK_INT;
        // Only API level 26 gets SCREEN_ORIENTATION_BEHIND; every other level locks to sensor
        // portrait. setScreenOrientation applies the value at the end.
        int orientation = versionCode == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        authHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                // Stays null when jsonObj is null or empty. Text that fails to parse yields an
                // empty JSONObject, on which optBoolean returns false and optString an empty
                // string.
                JSONObject jsonObject = null;
                try {
                    if (!TextUtils.isEmpty(jsonObj)) {
                        jsonObject = new JSONObject(jsonObj);
                    }
                } catch (JSONException e) {
                    jsonObject = new JSONObject();
                }
                switch (code) {
                    case "700003":
                        String isCheckedStateHint = "checkbox状态变为" + jsonObject.optBoolean("isChecked");
                        break;
                    case "700002":
                        DebugLog.logVerbose("点击一键登录返回值：" + jsonObj);
                        // optBoolean defaults to false, so a payload without isChecked also shows
                        // the reminder to accept the agreements.
                        if (!jsonObject.optBoolean("isChecked")) {
                            Toast.makeText(OneKeyLoginPage.this.context, "请勾选登录协议", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "700004":
                        String clickedProtocolName = "点击协议，name: " + jsonObject.optString("name") + ", url: " + jsonObject.optString("url");
                        break;
                    case "700000":
                        authHelper.quitLoginPage();
                        break;
                    default:
                        break;
                }
            }
        });
        // Clearing both kinds of registration first keeps repeated configureUi calls from stacking
        // duplicate custom views.
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.removeAuthRegisterViewConfig();
        // Registers the label from createOtherLoginView, 400dp from the top, under the id
        // switch_msg; tapping it only quits the login page.
        authHelper.addAuthRegistViewConfig("switch_msg", new AuthRegisterViewConfig.Builder()
                .setView(createOtherLoginView(400))
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        authHelper.quitLoginPage();
                    }
                }).build());

        // The login button's built-in toast is hidden, so the unchecked-box toast in the click
        // listener is the only hint. Logo, button background and checkbox images are given by
        // resource name.
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setNavText("一键登录")
                .setAppPrivacyOne("《用户使用协议》", ApiConfig.privacyPolicyUrl)
                .setAppPrivacyTwo("《注册协议》", ApiConfig.agreementUrl)
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#FE7D3B"))
                .setSwitchAccHidden(true)
                .setLogBtnToastHidden(true)
                .setNavColor(Color.parseColor("#F2A138"))
                .setStatusBarColor(Color.parseColor("#F2A138"))
                .setWebViewStatusBarColor(Color.parseColor("#F2A138"))
                .setLightColor(false)//状态栏深色浅色
                .setWebNavTextSizeDp(20)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogoImgPath("test_logo")
                .setLogBtnBackgroundPath("one_key_login_btn_bg")
                .setScreenOrientation(orientation)
                .setCheckedImgPath("icon_0036_shop")
                .create());
    }

}
