/*
 * Answers "getWxPayStatus" with whether the host supports WeChat Pay: "1" only if OpenSdk reports
 * pay enabled, a WeChat app id is set and the SDK class can be loaded, otherwise "0".
 */
package ixridor.bridge.long_;

import android.content.Context;
import android.text.TextUtils;

import app.bridge.handler.JsPluginBase;
import app.bridge.plugin.JsCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.qualator.open.lib.OpenSdk;

/**
 * Describe:微信支付能力检测
 */
public class WxPayStatusHandler extends JsPluginBase<JsCallback> {
    public WxPayStatusHandler(Context context) {
        super(context);
    }

    @Override
    public List<String> getIdentifiers() {
        ArrayList<String> actionList = new ArrayList<>();
        actionList.add("getWxPayStatus");
        return actionList;
    }

    @Override
    public void invoke(String action, JSONObject jsonObject, JsCallback callback) {
        JSONObject result = new JSONObject();
        try {
            String wxPayStatus;
            // Class.forName throws when the WeChat SDK is not on the classpath; the catch below
            // then leaves wxPayStatus unset, so the reply is {} rather than "0".
            if (OpenSdk.getInstance().isWxPayEnabled()
                    && !TextUtils.isEmpty(OpenSdk.getInstance().getWxAppId())){
                //宿主APP接入了微信支付SDK
                Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
                wxPayStatus = "1";
            } else {
                //宿主APP未接入微信支付SDK
                wxPayStatus = "0";
            }
            result.put("wxPayStatus",wxPayStatus);
        } catch (Exception e) {
        }
        // The callback is answered with succeedWith in every case, including when an exception
        // left the object empty.
        callback.succeedWith(result);
    }

    @Override
    public String getModule() {
        return "WDCLOUDMALL";
    }
}
