/*
 * Handles two bridge actions around WeChat mini programs. "UNISDKWXMiniProService" builds the
 * WeChat API with the host's app id, launches the requested mini program if WeChat is installed,
 * and answers at once. "UNISDKAppEnterForegroundService" keeps its callback and registers
 * resultReceiver with LocalBroadcastManager. The receiver answers that callback on the
 * back-from-mini-program broadcast and then unregisters itself. requestId is overwritten by each
 * invoke and read by buildResult, so every reply carries the id of the most recent call.
 */
package ixridor.bridge.long_;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import auth.json.JsonUtils;

import app.bridge.handler.JsPluginBase;
import app.bridge.plugin.JsCallback;
import app.bridge.plugin.JsPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.qualator.open.lib.OpenSdk;

/**
 * Describe:小程序跳转
 */

public class MiniProgramHandler extends JsPluginBase<JsCallback> implements JsPlugin<JsCallback> {

    /**
     * Pending callback of the foreground action; a later registration replaces it, and the
     * receiver clears it after answering.
     */
    public JsCallback callback;
    public String requestId;
    /**
     * The constructor context, used to create the WeChat API; receiver registration uses
     * appContext instead.
     */
    public Context context;

    public MiniProgramHandler(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Answers at most once per stored callback: the null check skips broadcasts that arrive after
     * the reply, and the receiver removes itself after answering.
     */
    public BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (callback != null) {
                try {
                    JSONObject result = buildResult(0, "返回APP");
                    callback.succeedWith(result);
                } catch (Exception e) {
                    callback.fail("系统错误");
                }
                // Cleared before unregistering, so another broadcast delivered before removal
                // takes effect does nothing.
                callback = null;
                LocalBroadcastManager.getInstance(context).unregisterReceiver(resultReceiver);
            }
        }
    };


    @Override
    public void invoke(String action, JSONObject jsonObject, JsCallback callback) {
        String message = "handle " + action + "param " + jsonObject.toString();
        JSONObject params = JsonUtils.getJsonObject(jsonObject, "params");
        // Set for both actions, including the foreground registration whose reply is built later.
        requestId = JsonUtils.getString(params, "id");
        try {
            if ("UNISDKWXMiniProService".equals(action)) {
                logParams("UNISDKWXMiniProService", params);
                String appid = OpenSdk.getInstance().getWxAppId();
                IWXAPI api = WXAPIFactory.createWXAPI(context, appid);
                // 将该app注册到微信
                api.registerApp(appid);
                if (api.isWXAppInstalled()) {
                    if (params != null) {
                        String wxUserName = JsonUtils.getString(params, "wxUserName");
                        String wxPath = JsonUtils.getString(params, "wxPath");
                        String wxMiniProType = JsonUtils.getString(params, "wxMiniProType");

                        // Without both wxUserName and wxPath no request is sent, yet the call is
                        // still answered below with code 0.
                        if (!TextUtils.isEmpty(wxUserName) && !TextUtils.isEmpty(wxPath)) {
                            if (TextUtils.isEmpty(wxMiniProType)) {
                                wxMiniProType = "0";
                            }
                            // Example: wxMiniProType "1" gives 1 and "2" gives 2; empty, "0" or
                            // any other text gives 0.
                            int miniProgramType = 0;
                            if ("1".equalsIgnoreCase(wxMiniProType)) {
                                //0发布版1测试版2体验版
                                miniProgramType = 1;
                            } else if ("2".equalsIgnoreCase(wxMiniProType)) {
                                miniProgramType = 2;
                            }
                            WXLaunchMiniProgram.Req requestData = new WXLaunchMiniProgram.Req();
                            requestData.userName = wxUserName;
                            requestData.path = wxPath;
                            requestData.miniprogramType = miniProgramType;
                            api.sendReq(requestData);
                        }
                    }

                    try {
                        JSONObject result = buildResult(0, "调用小程序");
                        callback.succeedWith(result);
                        logParams("", params);
                    } catch (Exception e) {
                        logParams("系统错误", params);
                        callback.fail("系统错误");
                    }
                } else {
                    logParams("微信未安装", params);
                    // WeChat missing is the only path of this action that calls fail with its own
                    // message.
                    callback.fail("微信未安装");
                }
            } else if ("UNISDKAppEnterForegroundService".equals(action)) {
                logParams("UNISDKAppEnterForegroundService", params);
                this.callback = callback;
                // LocalBroadcastManager keeps one instance per application, so the context passed
                // to onReceive reaches the same manager when the receiver unregisters.
                Context context = appContext;
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.koudai.payment.ACTION_BACK_FROM_MINI");
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                LocalBroadcastManager.getInstance(context).registerReceiver(resultReceiver, filter);
            }
        } catch (Exception e) {
            // An exception that reaches here ends invoke without answering the callback.
            e.getMessage();
        }
    }

    @Override
    public List<String> getIdentifiers() {
        ArrayList<String> actionList = new ArrayList<>();
        actionList.add("UNISDKWXMiniProService");
        actionList.add("UNISDKAppEnterForegroundService");
        return actionList;
    }

    /**
     * Example: buildResult(0, "返回APP") with requestId "7" gives
     * {"code":0,"message":"返回APP","result":{"id":"7"}}; with a null requestId, org.json's put
     * drops the key and "result" becomes {}.
     */
    public final JSONObject buildResult(int code, String msg) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("code", code);
        result.put("message", msg);
        JSONObject data = new JSONObject();
        data.put("id", requestId);
        result.put("result", data);
        return result;
    }

    // 收集调用参数，结果未被使用
    public final void logParams(String msg, JSONObject params){
        HashMap<String, String> info = new HashMap<>();
        info.put("id", requestId);
        info.put("message", msg);
        info.put("wxUserName", JsonUtils.getString(params, "wxUserName"));
        info.put("wxPath", JsonUtils.getString(params, "wxPath"));
        info.put("wxMiniProType", JsonUtils.getString(params, "wxMiniProType"));
        info.put("scope", JsonUtils.getString(params, "scope"));
        info.put("scene", JsonUtils.getString(params, "scene"));
    }

    @Override
    public String getModule() {
        // This handler registers under "service", while the other handlers here use WDCLOUDMALL.
        return "service";
    }
}
