/*
 * Runs a settings screen that loads and toggles the member's push-notification preference, shows
 * the account-cancellation state, clears the cache and search history, and binds or unbinds a
 * WeChat login. Each server call is a Volley JSON POST built from the member id held by
 * Application and queued on its shared request queue, and the reply is applied to views in the
 * response callbacks. initData creates wxApi and starts loadPushSetting. onResume reloads the
 * cancellation state and redraws the bind label from the global ApiConfig.isTokenValid flag, which
 * the WeChat row's click also reads to choose between unbinding and binding.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.PersonInfoVo;
import com.zalbenia.android.jscf.response.PushVo;
import com.zalbenia.android.jscf.utils.CacheUtils;
import com.zalbenia.android.jscf.utils.ChoiceDialog;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.PromptDialog;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.lkl.http.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click and checked-change listener, and setListeners routes the cancellation row,
 * the cache row and the push checkbox here.
 */
public class CommonSetActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private TextView aboutView;
    private TextView clearAccountStateText;
    private ImageButton backButton;
    /**
     * Starts true and is cleared by the first updatePushSetting reply, whatever its code. While it
     * is still true, a non-0000 reply from that call shows no toast.
     */
    private boolean pushSettingPending = true;
    private CheckBox pushCheckBox;
    private RelativeLayout clearAccountLayout, cacheLayout;
    private RelativeLayout wxBindLayout;
    private TextView wxBindStatus;

    /**
     * Created on the main thread, so messages are handled there. Only what == 1 does anything: it
     * closes the progress dialog opened in showClearCacheDialog and toasts that the cache is
     * cleared.
     */
    Handler cacheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    DialogManager.dismissPromptDialog();
                    showToast("缓存已清除");
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Builds the PromptDialog from a JSON config with title, info, ok and cancle strings, where
     * info carries the current cache-directory size as formatted by CacheUtils. Any exception
     * while measuring or building is printed, and no dialog appears.
     */
    private void showClearCacheDialog() {
        try {
            String cachePrompt = "缓存大小为:" + CacheUtils.formatSize(CacheUtils.getDirSize(getCacheDir())) + ",确定清除应用缓存?";

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", "温馨提示");
            jsonObject.put("info", cachePrompt);
            jsonObject.put("ok", "确定");
            jsonObject.put("cancle", "取消");
            String jsonString = jsonObject.toString();
            final PromptDialog dialog = new PromptDialog(CommonSetActivity.this, R.style.PromptDialog, jsonString);
            dialog.show();
            dialog.setListener(new ChoiceDialog.DialogActionListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    DialogManager.showPromptDialog(activity).show();
                    // The progress dialog is closed by a message timed 5000 ms later, not when
                    // clearing finishes, so it stays up about five seconds however quickly
                    // clearCache and clearSearchHistory return.
                    cacheHandler.sendEmptyMessageDelayed(1, 5000);
                    CacheUtils.clearCache(activity);
                    clearSearchHistory();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the search_history key from the search_history preferences file. commit writes
     * synchronously on the calling thread.
     */
    private void clearSearchHistory() {
        SharedPreferences preferences = getSharedPreferences("search_history", MODE_PRIVATE);
        SharedPreferences.Editor editos = preferences.edit();
        editos.remove("search_history");
        editos.commit();
    }

    /**
     * Stays empty until loadClearAccountState gets a 0000 reply, then holds that whole reply as
     * JSON text. onClick opens the cancellation page only when this is non-empty, and passes the
     * text along.
     */
    String clearAccountInfo = "";//查询出来的注销状态

    /**
     * Posts memberId and regPhone, both converted with String.valueOf, to the cancellation-status
     * endpoint. It runs on every onResume, so the row and its state text refresh each time the
     * screen comes back.
     */
    private void loadClearAccountState() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", String.valueOf(Application.getInstance().getMemberId()));
            jsonObject.put("regPhone", String.valueOf(Application.getInstance().getPhone()));
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.initApplyCancelMembUrl(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        JSONObject res = json;
                        try {
                            // Only a 0000 code reveals the cancellation row; any other code toasts
                            // the server msg and leaves the row and clearAccountInfo unchanged. If
                            // data or one of its fields is missing, a JSONException is printed,
                            // but the visibility and clearAccountInfo already set are kept.
                            if (res.getString("code").equals("0000")) {
                                clearAccountLayout.setVisibility(View.VISIBLE);
                                clearAccountInfo = res.toString();
                                clearAccountStateText.setText(res.getJSONObject("data").getString("clearAcountStateTxt"));
                                // A state value of 2 logs the member out through
                                // CacheUtils.logoutToHome right after the label is set; any other
                                // value only updates the label.
                                if (res.getJSONObject("data").getInt("clearAcountState") == 2) {
                                    CacheUtils.logoutToHome(CommonSetActivity.this, (Application) getApplication());
                                }
                            } else {
                                showToast(res.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(getResources().getString(R.string.ex_text));
            }
        }) {
            // Every request in this class sends these same JSON Accept and Content-Type headers,
            // with the JSONObject given to the constructor as the body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // Volley delivers the callbacks on the main thread, which is why they can touch views
        // directly.
        Application.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * @Description 初始化推送开关状态
     */
    private void loadPushSetting() {
        // The loading dialog opened here is closed in both the response callback and the error
        // callback.
        DialogManager.showLoadingDialog(activity);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", String.valueOf(Application.getInstance().getMemberId()));

        } catch (JSONException e2) {
            e2.printStackTrace();

        }

        DebugLog.logVerbose(jsonObject.toString());
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.isPushUrl(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        JSONObject res = json;
                        DebugLog.logVerbose(res.toString() + "        -----");
                        PushVo pushVo = JsonUtils.fromJson(res.toString(), PushVo.class);
                        if (pushVo.getCode().equals("0000")) {
                            // An acceptPush of exactly "0" unchecks the box, and any other value
                            // checks it. For example, "1" and an unexpected value like "2" both
                            // show push as on.
                            if (pushVo.getData().getAcceptPush().equals("0")) {
                                // If setListeners has already registered the listener, a
                                // setChecked that changes the state fires onCheckedChanged, which
                                // sends updatePushSetting with the loaded value.
                                // pushSettingPending keeps a failure from that first call quiet.
                                pushCheckBox.setChecked(false);
                            } else {
                                pushCheckBox.setChecked(true);
                            }

                        } else {
                            showToast(pushVo.getMsg());
                        }
                        DialogManager.dismissLoadingDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                //显示错误信息
                showToast(getResources().getString(R.string.ex_text));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Asks for confirmation using the same PromptDialog config format as the cache dialog.
     * Confirming shows the loading indicator and calls unbindWeChat, whose callbacks hide it
     * again.
     */
    private void showUnbindDialog() {
        try {
            CacheUtils.formatSize(CacheUtils.getDirSize(getCacheDir()));
            String cachePrompt = " 要解除与微信账号的绑定吗？";

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", "温馨提示");
            jsonObject.put("info", cachePrompt);
            jsonObject.put("ok", "确定");
            jsonObject.put("cancle", "取消");
            String jsonString = jsonObject.toString();
            final PromptDialog dialog = new PromptDialog(CommonSetActivity.this, R.style.PromptDialog, jsonString);
            dialog.show();
            dialog.setListener(new ChoiceDialog.DialogActionListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    showLoading();
                    unbindWeChat();

                }

                @Override
                public void onCancel() {
                    dialog.dismiss();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the global ApiConfig.defaultCode to "1" before the request is sent, then asks the
     * WeChat SDK for snsapi_userinfo authorization through wxApi, which initData must already have
     * created. When no WeChat app is detected, only a toast is shown and nothing is sent.
     */
    private void bindWeChat() {
        ApiConfig.defaultCode = "1";//微信绑定标示  1
        DebugLog.logVerbose("WX_APP_ID:" + ApiConfig.wxAppId);
        if (!isWeChatInstalled()) {

            ToastUtils.show(this, "您的手机未安装微信，请安装微信后再使用该功能");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxApi.sendReq(req);

        }
    }

    @Override
    protected void initView() {
        aboutView = (TextView) findViewById(R.id.setting_about_text);
        clearAccountStateText = (TextView) findViewById(R.id.clear_status_text);
        clearAccountLayout = (RelativeLayout) findViewById(R.id.clear_account_layout);
        cacheLayout = (RelativeLayout) findViewById(R.id.clearcache_layout);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        pushCheckBox = (CheckBox) findViewById(R.id.found_item_checkbox);//消息推送开关
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        wxBindStatus = (TextView) findViewById(R.id.weixin_status);//微信绑定 账号状态显示
        wxBindLayout = (RelativeLayout) findViewById(R.id.weixin_bind_layout);
        wxBindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ApiConfig.isTokenValid) {
                    showUnbindDialog();
                } else {
                    bindWeChat();
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_set;
    }

    @Override
    protected void initData() {
        // wxApi is created and registered with ApiConfig.wxAppId before loadPushSetting runs.
        // bindWeChat depends on this instance.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ApiConfig.wxAppId, true);
        wxApi.registerApp(ApiConfig.wxAppId);
        loadPushSetting();//初始化消息推送开启状态
    }

    //判断微信是否安装
    public boolean isWeChatInstalled() {
        boolean result = false;
        IWXAPI api = WXAPIFactory.createWXAPI(this, ApiConfig.wxAppId);
        if (!api.isWXAppInstalled()) {//api判断出来没有安装,使用包名进行判断
            final PackageManager packageManager = getPackageManager();// 获取packagemanager
            final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    final String pn = pinfo.get(i).packageName;
                    if (pn.equals("com.tencent.mm")) {
                        result = true;
                        break;
                    }
                }
            }
        } else {
            result = true;
        }
        return result;
    }


    /**
     * Posts memberId to the unbind endpoint. A 0000 reply clears the global ApiConfig.isTokenValid
     * and sets the label to unbound; any other code toasts msg and leaves the flag as it was.
     */
    public void unbindWeChat() {
        JSONObject paramjsonObject = new JSONObject();
        try {
            paramjsonObject.put("memberId", Application.getInstance().getMemberId());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        DebugLog.logVerbose("unBindWX入：" + paramjsonObject.toString());
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.unbindWxAuthUrl(), paramjsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        String response = json.toString();
                        DebugLog.logVerbose("unBindWX出：" + response);
                        // Loading is hidden on a response here and also on the error path.
                        hideLoading();
                        try {
                            // Parses the reply again from its text and reads code and msg with
                            // optString, which returns empty strings for missing keys instead of
                            // throwing. A reply with no code therefore falls through to the msg
                            // toast.
                            JSONObject jsonobject = new JSONObject(response);
                            if ("0000".equals(jsonobject.optString("code"))) {
                                showToast("解除绑定成功");
                                ApiConfig.isTokenValid = false;
                                wxBindStatus.setText("未绑定");
                            } else {
                                showToast(jsonobject.optString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                //显示错误信息
                showToast(getResources().getString(R.string.ex_text));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Created in initData and used only by bindWeChat to send the auth request.
     */
    IWXAPI wxApi;


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.found_item_checkbox:

                if (isChecked) {

                    updatePushSetting("1");

                } else {

                    updatePushSetting("0");
                }
                break;
        }
    }

    @Override
    protected void setListeners() {
        clearAccountLayout.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        pushCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clearcache_layout:
                showClearCacheDialog();
                break;
            case R.id.clear_account_layout:
                if (!clearAccountInfo.equals("")) {
                    Intent goClearAcountPage = new Intent(this, ClearAcountActivity.class);
                    goClearAcountPage.putExtra("clearAcountInfo", clearAccountInfo);
                    startActivity(goClearAcountPage);
                }

                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadClearAccountState();
        if (ApiConfig.isTokenValid) {
            wxBindStatus.setText("已绑定");
        } else {
            wxBindStatus.setText("未绑定");
        }
    }

    /**
     * @Description 修改推送开关控制
     */
    private void updatePushSetting(String status) {
        DialogManager.showLoadingDialog(activity);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", String.valueOf(Application.getInstance().getMemberId()));
            jsonObject.put("acceptPush", status);

        } catch (JSONException e2) {
            e2.printStackTrace();

        }

        DebugLog.logVerbose(jsonObject.toString());
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.pushControlUrl(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        JSONObject res = json;
                        DebugLog.logVerbose(res.toString() + "        -----");
                        PersonInfoVo personinfovo = JsonUtils.fromJson(res.toString(), PersonInfoVo.class);
                        if (personinfovo.getCode().equals("0000")) {
                            if (pushSettingPending) {
                                pushSettingPending = false;
                            }

                        } else {
                            if (pushSettingPending) {
                                pushSettingPending = false;
                            } else {
                                showToast(personinfovo.getMsg());
                            }
                        }
                        DialogManager.dismissLoadingDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                //显示错误信息
                showToast(getResources().getString(R.string.ex_text));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonRequest);
    }


}
