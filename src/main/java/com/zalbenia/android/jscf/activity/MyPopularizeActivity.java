/*
 * Shows the user's promotion details. On start it posts the channel, phone, popuType extra and
 * client type to the promotion-code endpoint through the shared Volley queue, then fills in the
 * invite code, user count and consume score and draws a QR code from the response. popuType is
 * state shared across the flow: it arrives as an intent extra, is sent in the request, is replaced
 * by the server's value, and then decides whether the invite code is masked and whether the QR
 * payload is encrypted. Screen brightness is forced to full in onCreate.
 */
package com.zalbenia.android.jscf.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.zxing.WriterException;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.MyPoPuVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.QrCodeUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.netease.demo.live.R;

import java.util.HashMap;
import java.util.Map;

import d.g.a.a.a.EncryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPopularizeActivity extends BaseActivity {

    private ImageButton backButton;
    private TextView inviteCodeText, consumeScoreText, numsText;
    private ImageView qrCodeImage;
    /**
     * Promotion type as a string; compared with "1" and parsed with Integer.parseInt in
     * showQrCode, so it must hold an integer string by the time a QR code is drawn.
     */
    private String popuType;

    private void loadPopularizeInfo() {
        // Both Volley callbacks dismiss this dialog, so it stays up until the request either
        // succeeds or fails.
        DialogManager.showLoadingDialog(activity).show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", Application.getInstance().getChannel());
            jsonObject.put("regPhone", Application.getInstance().getAppUserId());
            jsonObject.put("popuType", popuType);
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsonObject.toString());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.popuCodeUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose(response.toString() + "        -----");
                MyPoPuVo vo = JsonUtils.fromJson(response.toString(), MyPoPuVo.class);
                String code = vo.getCode();
                // Only "0000" counts as success; any other code shows the server message and
                // closes the screen.
                if (code.equals("0000")) {
                    // The field must be replaced before showQrCode runs, because showQrCode reads
                    // it to pick masking and encryption.
                    popuType = vo.getData().getPopuType();
                    // Type 1 keeps the invite code masked on screen
                    if (popuType.equals("1")) {
                        inviteCodeText.setText("********");
                    } else {
                        inviteCodeText.setText(vo.getData().getInviteCode());
                    }
                    // The real invite code is passed even when the text shows asterisks; for type
                    // 1 it is encrypted inside showQrCode instead.
                    showQrCode(vo.getData().getInviteCode());
                    numsText.setText(String.format(activity.getResources().getString(R.string.my_popularize_user_nums), vo.getData().getNums()));
                    consumeScoreText.setText(String.format(activity.getResources().getString(R.string.my_popularize_consume_score), vo.getData().getConsumeScore()));
                } else {
                    showToast(vo.getMsg());
                    finish();
                }
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                // On a network error the screen stays open and keeps the "0" placeholders set in
                // initView.
                showToast(getResources().getString(R.string.error_server));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_popularize;
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.back_button);
        inviteCodeText = findViewById(R.id.my_popularize_invite_code_text);
        qrCodeImage = findViewById(R.id.my_popularize_qr_code_image);
        consumeScoreText = findViewById(R.id.my_popularize_consume_score);
        numsText = findViewById(R.id.my_popularize_user_nums);
        // Both counters start at "0" so the layout is never blank while the request is in flight.
        numsText.setText(String.format(activity.getResources().getString(R.string.my_popularize_user_nums), "0"));
        consumeScoreText.setText(String.format(activity.getResources().getString(R.string.my_popularize_consume_score), "0"));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {
        popuType = getIntent().getStringExtra("popuType");
        // popuType must be read from the intent first because loadPopularizeInfo sends it in the
        // request body.
        loadPopularizeInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBrightness(255);  //0-255（最大亮度）
    }

    /**
     * 设置屏幕亮度
     *
     * @param light（取值范围 ： 0-255）
     */
    public void setBrightness(int light) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Scales 0-255 to the 0-1 window range, e.g. 255 → 1.0f, 51 → 0.2f, 0 → 0f.
        lp.screenBrightness = Float.valueOf(light) * (1f / 255f);
        getWindow().setAttributes(lp);
    }

    public void showQrCode(String code) {
        if (popuType.equals("1")) {
            try {
                // For type 1 the QR value is EncryptUtils.encrypt of the code with
                // ApiConfig.defaultPassword; if that throws, an empty value is used so a QR code
                // is still drawn.
                code = EncryptUtils.encrypt(code, ApiConfig.defaultPassword);
            } catch (Exception e) {
                e.printStackTrace();
                code = "";
            }
        }

        // Payload is a JSON object, e.g. popuType "2" and code "AB12" give
        // {"type":2,"value":"AB12"}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", Integer.parseInt(popuType));
            jsonObject.put("value", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = null;
        try {
            // 1000 is passed as the size argument; a null bitmap leaves whatever image was already
            // shown.
            bitmap = QrCodeUtils.encodeQr(jsonObject.toString(), 1000);
            if (bitmap != null) {
                qrCodeImage.setImageBitmap(bitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
