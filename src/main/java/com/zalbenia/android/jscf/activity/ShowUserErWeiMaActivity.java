/*
 * Shows a QR code whose content comes from the server. initData reads "popuType" from the intent
 * and calls requestPopupInfo, which POSTs memberId, regPhone and siteId to popuCodeUrl through the
 * app's Volley queue. On code "0000", the response's popuType replaces the field, generateQrCode
 * encodes its invite code into the QR image, and the head picture is loaded; any other code shows
 * the server message and closes the screen. generateQrCode wraps the value as JSON with "type" and
 * "value", encrypting it first when the type is "1".
 */
package com.zalbenia.android.jscf.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.MyPoPuVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.QrCodeUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.CircleImageView;
import com.zalbenia.android.jscf.view.MyImageView;
import com.netease.demo.live.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.zalbenia.android.jscf.utils.UiUtils;
import d.g.a.a.a.EncryptUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息界面
 */
public class ShowUserErWeiMaActivity extends BaseActivity {
    /**
     * Set from the intent in initData, then overwritten by the server's value before
     * generateQrCode reads it.
     */
    private String popupType;
    private MyImageView qrImageView; //二维码显示
    private TextView phoneText; //登录用户手机号
    private CircleImageView headImage; //头像
    private ImageButton backButton;//返回按钮
    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_user_er_wei_ma;
    }

    /**
     * 获取二维码内容
     */
    private void requestPopupInfo() {
        // The dialog is dismissed in both the success and error listeners.
        DialogManager.showLoadingDialog(activity).show();
        final JSONObject jsonObject = new JSONObject();
        try {
            // memberId is taken from getChannel and regPhone from getAppUserId, the same value
            // shown in phoneText.
            jsonObject.put("memberId", Application.getInstance().getChannel());
            jsonObject.put("regPhone", Application.getInstance().getAppUserId());
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsonObject.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.popuCodeUrl(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.logVerbose(response.toString() + "        -----");
                        // Parsed from the response text into MyPoPuVo; getData must be present
                        // whenever the code is "0000".
                        MyPoPuVo myPoPuVo = JsonUtils.fromJson(response.toString(), MyPoPuVo.class);
                        if (myPoPuVo.getCode().equals("0000")) {
                            // The server's type replaces the intent value; when it is null no QR
                            // code is drawn, since generateQrCode calls equals and parseInt on it.
                            popupType = myPoPuVo.getData().getPopuType();
                            if (popupType != null) {
                                generateQrCode(myPoPuVo.getData().getInviteCode());
                            }
                            //获取用户头像
                            String headPic = myPoPuVo.getData().getHeadPic();
                            if (headPic == null || "".equals(headPic)) {
                                // 没有头像时加载一个无效地址，显示默认图片
                                RequestCreator request = Picasso.with(ShowUserErWeiMaActivity.this).load("123");
                                request.placeholder(R.drawable.ttt);
                                request.error(R.drawable.ttt);
                                request.into(headImage);
                            } else {
                                RequestCreator request = Picasso.with(ShowUserErWeiMaActivity.this).load(headPic);
                                request.placeholder(R.drawable.ttt);
                                request.error(R.drawable.ttt);
                                request.into(headImage);
                            }

                        } else {
                            // After finish is called here, the loading dialog is still dismissed
                            // below.
                            showToast(myPoPuVo.getMsg());
                            finish();
                        }
                        DialogManager.dismissLoadingDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure leaves the screen open with no QR code, showing only a toast.
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.error_network));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares a JSON request body and a JSON response.
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        // 添加到请求队列
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 设置屏幕亮度
     *
     * @param brightness 一般值在0-255之间
     */
    public void setScreenBrightness(int brightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Scales 0-255 into 0.0-1.0.
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        getWindow().setAttributes(lp);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initView() {
        backButton = (ImageButton) findViewById(R.id.btn_back);
        phoneText = (TextView) findViewById(R.id.tv_phonenum);
        qrImageView = (MyImageView) findViewById(R.id.iv_qr_image);
        phoneText.setText(Application.getInstance().getAppUserId());
        headImage = (CircleImageView) findViewById(R.id.civ_headpic);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        // Starts the request as soon as data setup runs; the QR image is filled in later from the
        // response callback.
        popupType = getIntent().getStringExtra("popuType");
        requestPopupInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full brightness (255, i.e. 1.0) is set once when the screen is created, before the
        // request returns.
        setScreenBrightness(255);
    }

    /**
     * 动态生成二维码
     *
     */
    public void generateQrCode(String phone) {
        // The plain value is used for every type except "1".
        String phoneNew = phone;
        if (popupType.equals("1")) {
            //加密二维码内容
            try {
                phoneNew = EncryptUtils.encrypt(phone, ApiConfig.defaultPassword);
            } catch (Exception e) {
                e.printStackTrace();
                // If encryption fails, the code still renders, with an empty value.
                phoneNew = "";
            }
        }
        JSONObject js = new JSONObject();
        try {
            // popupType must be a decimal integer string; "1" becomes the number 1, so the content
            // reads {"type":1,"value":"<encrypted invite code>"}.
            js.put("type", Integer.parseInt(popupType));
            js.put("value", phoneNew);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Resources res = getResources(); // 获取资源
        InputStream imgIs = res.openRawResource(R.drawable.app_logo);
        try {
            // Passes null as the logo argument and a 200dp size converted to pixels; a null result
            // leaves the view unchanged.
            Bitmap bitmap = QrCodeUtils.encodeQrWithLogo(this, js.toString(), null, UiUtils.dip2px(this, 200.0F));
            if (bitmap != null) {
                qrImageView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
