/*
 * Receives the callbacks that the WeChat OpenSDK routes to this activity and turns them into
 * server calls. onCreate and onNewIntent both rebuild the API handle and pass the current intent
 * to handleIntent, which calls back into onReq or onResp. onResp branches on the response type: a
 * mini-program launch just finishes; an authorization code is used either to log in or to bind an
 * account, chosen by ApiConfig.defaultCode; a successful share is matched by its transaction tag
 * and reported to the server. Each network helper posts JSON through the application's Volley
 * queue and finishes the activity in its callbacks, so the empty screen stays open until the
 * server answers. Request values come from static ApiConfig fields that other code sets before
 * this activity runs.
 */
package com.zalbenia.android.jscf.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.BindPhoneActivity;
import com.zalbenia.android.jscf.activity.PrivacyStatementActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.CommonHttpResponse;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.PrefsStore;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.lkl.http.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    /**
     * Reports a shared order: it posts ApiConfig.lastOrderCode with channel_id "1" to
     * shareMsInsertUrl. If building the JSON throws, the partly filled body is still sent.
     */
    private void reportOrderShare() {
        JSONObject reqData = new JSONObject();
        try {
            reqData.put("order_code", ApiConfig.lastOrderCode);
            reqData.put("channel_id", "1");
            DebugLog.logVerbose(reqData.toString() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.shareMsInsertUrl(), reqData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The activity finishes before the result is checked. The broadcast
                // "MS_ORDER_DETAIL_SHARE_SUCCESS" goes out only when "code" equals the string
                // "0000", because a number such as 0 would not be equal to that String. A missing
                // "code" key throws a JSONException, which is caught, and then nothing is
                // broadcast.
                finish();
                try {
                    if (response.get("code").equals("0000")) {
                        Intent intent = new Intent();
                        intent.setAction("MS_ORDER_DETAIL_SHARE_SUCCESS");
                        sendBroadcast(intent);
                        DebugLog.logVerbose(response.toString() + "分享成功并发送广播=========+++");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVerbose("");
                // A failed request finishes the activity without any broadcast.
                finish();
            }
        }) {
            // Every request in this class sends these same two JSON headers.
            @Override
            public Map<String, String> getHeaders()
                    throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is empty, so nothing is drawn while the SDK callback and any request that
        // follows are handled.
        setContentView(R.layout.layout_empty);
        registerWxApi();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored before registerWxApi runs, because that method reads
        // getIntent(). Without this step the earlier intent would be handled a second time.
        setIntent(intent);
        registerWxApi();
    }

    @Override
    public void onReq(BaseReq request) {
        // Handles only show-message requests whose messageExt equals "liveOpen". Those open
        // PrivacyStatementActivity and finish; any other request leaves this activity open.
        if (request.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX
                && request instanceof ShowMessageFromWX.Req) {
            WXMediaMessage wxMsg = ((ShowMessageFromWX.Req) request).message;
            String messageExt = wxMsg.messageExt;
            DebugLog.logVerbose(messageExt + "");
            if ("liveOpen".equals(messageExt)) {
                Intent intent = new Intent(this, PrivacyStatementActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        String result = "respErrorCode：" + resp.errCode + "-transaction：" + resp.transaction + "-openId："
                + resp.openId + "-type：" + resp.getType();
        // A mini-program launch result needs no further work, so the activity just closes.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProgramResp.extMsg;
            finish();
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // An authorization response with ERR_OK carries a one-time code. Cancel and deny close
            // the activity, and any other error code leaves it open.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    String code = ((SendAuth.Resp) resp).code;
                    result = "同意授权后的code值：" + code;
                    // When defaultCode is "0", the code logs in with the app user id as the phone
                    // and no SMS code. When it is "1", the code is bound to the current member.
                    // Any other value sends no request and does not finish.
                    if ("0".equals(ApiConfig.defaultCode)) {
                        loginWithPhone(Application.getInstance().getAppUserId(), "", code);
                    } else if ("1".equals(ApiConfig.defaultCode)) {
                        wxAuthBind(code);
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    finish();
                    ToastUtils.show(this, "");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtils.show(this, "");
                    finish();
                    break;
                default:
                    break;
            }
        }  else {
            // Every other response type is treated as a share result.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // The transaction tag picks the report: "love_share_tag" calls reportShare(2),
                    // "ms_order_detail_share_tag" calls reportOrderShare, and an unknown tag just
                    // finishes.
                    if ("love_share_tag".equals(resp.transaction)) {
                        reportShare(2);
                    } else if ("".equals(resp.transaction)) {
                        reportShare(1);
                    } else if ("ms_order_detail_share_tag".equals(resp.transaction)) {
                        reportOrderShare();
                    } else {
                        finish();
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    private void registerWxApi() {
        // A handle is built for each intent with the configured app id, and handleIntent then
        // calls back into onReq or onResp on this activity.
        wxApi = WXAPIFactory.createWXAPI(this, ApiConfig.wxAppId);
        wxApi.handleIntent(getIntent(), this);
    }

    /**
     * Posts the share kind (1 or 2, as the inline note says) with ApiConfig.pendingPhone as
     * shareToken to addShareCountUrl. The response body is only logged, and both outcomes close
     * the activity.
     */
    private void reportShare(int shareType) {//1:ms分享，2：爱心店分享
        JSONObject reqData = new JSONObject();
        try {
            reqData.put("shareType", shareType);
            reqData.put("fromType", "0");
            reqData.put("shareToken", ApiConfig.pendingPhone);
            reqData.put("channelId", "1");
            DebugLog.logVerbose(reqData.toString() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.addShareCountUrl(), reqData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                finish();
                DebugLog.logVerbose(response.toString() + "=========");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                finish();
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void wxAuthBind(String wxCode) {
        // The loading dialog opened here is dismissed in both callbacks before any toast or
        // finish.
        DialogManager.showLoadingDialog(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loginType", "1");
            // The member id comes from Application.getChannel(), which saveUserInfo sets from the
            // member_id that login returns.
            jsonObject.put("memberId", Application.getInstance().getChannel());
            jsonObject.put("wxcode", wxCode);
            DebugLog.logVerbose("wxAuthMember：" + jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.wxAuthMemberUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DialogManager.dismissLoadingDialog();
                String result = response.toString();
                CommonHttpResponse commonHttpResponse = JsonUtils.fromJson(result, CommonHttpResponse.class);
                // On "0000" the bind succeeded, and ApiConfig.isTokenValid is set to true. On any
                // other code the server's message is shown. Both paths finish.
                if ("0000".equals(commonHttpResponse.getCode())) {
                    ToastUtils.show(WXEntryActivity.this, "微信账号绑定成功");
                    ApiConfig.isTokenValid = true;
                    finish();
                } else {
                    ToastUtils.show(WXEntryActivity.this, commonHttpResponse.getMsg());
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogManager.dismissLoadingDialog();
                ToastUtils.show(WXEntryActivity.this, "");
                finish();
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
    /**
     * Logs in with the authorization code. On "0000" it saves the phone under "lastloaduser" and
     * hands the whole response to saveUserInfo, which finishes. On "2200" it opens
     * BindPhoneActivity and passes wxCode so the code can still be used there. Any other code
     * shows the server message and finishes.
     */
    private void loginWithPhone(final String phone, String smsCode,
                                final String wxCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("from_client_ip", "");
            jsonObject.put("from_client_ver", Application.getInstance().getVersionName());
            jsonObject.put("loginType", "1");
            jsonObject.put("phone", phone);
            jsonObject.put("validCode", smsCode);
            jsonObject.put("wxcode", wxCode);
            DebugLog.logVerbose(jsonObject.toString() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.wxAuthLoginUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String result = response.toString();
                DebugLog.logVerbose(result + "=========");
                CommonHttpResponse commonHttpResponse = JsonUtils.fromJson(
                        result, CommonHttpResponse.class);
                String code = commonHttpResponse.getCode();
                if (code.equals("0000")) {
                    PrefsStore.putString("lastloaduser", phone);
                    saveUserInfo(result);
                } else if ("2200".equals(code)) {
                    Intent intent = new Intent(WXEntryActivity.this, BindPhoneActivity.class);
                    intent.putExtra("wxCode", wxCode);
                    WXEntryActivity.this.startActivity(intent);
                    finish();
                } else {
                    ToastUtils.show(WXEntryActivity.this, commonHttpResponse.getMsg());
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure closes the activity silently, with no toast.
                finish();
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Parses the login response again and copies its user fields into the private "user_info"
     * preferences, with is_login set to 1. It then fills in the in-memory Application state and
     * updates several ApiConfig values.
     */
    private void saveUserInfo(String strUserInfo) {
        DebugLog.logVerbose(strUserInfo + "strUserInfo");
        CommonHttpResponse commonHttpResponse = JsonUtils.fromJson(strUserInfo,
                CommonHttpResponse.class);
        String uname = commonHttpResponse.getData().getUser_name();
        String phone = commonHttpResponse.getData().getReg_phone();
        String realname = commonHttpResponse.getData().getShip_name();
        int member_id = commonHttpResponse.getData().getMember_id();
        String mAccept_push = commonHttpResponse.getData().getAccept_push();
        String token = commonHttpResponse.getData().getSt();
        String uuid = commonHttpResponse.getData().getUuid();
        SharedPreferences share = getSharedPreferences("user_info",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putInt("is_login", 1);
        editor.putString("user_name", uname);
        editor.putString("reg_phone", phone);
        editor.putString("ship_name", realname);
        editor.putString("", token);
        editor.putString("uuid", uuid);
        editor.putInt("member_id", member_id);
        editor.putString("accept_push", mAccept_push);
        // commit writes to disk synchronously, so the values are stored before the application
        // state is updated below.
        editor.commit();

        Application application = (Application) getApplication();
        application.setAppType(1);
        application.setChannel(member_id);
        application.setNotifyTag(uname);
        application.setUserId(phone);
        application.setShipName(realname);

        // These keys are not written here. They return whatever earlier code stored, or the
        // defaults: an empty name, ApiConfig.platformType, and 0.
        ApiConfig.defaultCity = share.getString("stop_site_name", "");
        ApiConfig.clientType = share.getString("stop_site_id", ApiConfig.platformType);
        ApiConfig.versionCode = share.getInt("grid_position", 0);
        // The analytics sign-in uses the member id converted to a string, for example 1024 becomes
        // "1024".
        MobclickAgent.onProfileSignIn("", "" + member_id);
        // RESULT_OK is set before finish so a caller that started this activity for a result
        // receives it.
        setResult(RESULT_OK, null);
        finish();
    }

}
