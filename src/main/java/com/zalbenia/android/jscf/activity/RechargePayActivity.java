/*
 * Shows a recharge order with its payment methods, then hands payment off according to the chosen
 * method code. Each onResume posts the intent's amount to the recharge endpoint; the reply gives
 * the order code, the total and the method list, which fill the screen and restore the current
 * selection. The pay button, or tapping the "31" row, routes on payTypeCode: codes "1", "3", "4"
 * and "0" start another activity and close this one; "2" fetches signed WeChat fields and sends
 * them through uiHandler; "31" goes through a Base64-wrapped gateway whose replies drive a card
 * popup, a password popup and a signed card payment. The static ApiConfig.retryAttempts acts as a
 * flag that decides whether a gateway "enter" reply may open any UI.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.RechargePayAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.config.PayConstants;
import com.zalbenia.android.jscf.response.KuaiJiePayClickedHttpResponse;
import com.zalbenia.android.jscf.response.OnlyMegAndCodeHttpResponse;
import com.zalbenia.android.jscf.response.PayListVo;
import com.zalbenia.android.jscf.response.RechargePayVo;
import com.zalbenia.android.jscf.response.SignPayInfoHttpResponse;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.Md5Util2;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.CardPopup;
import com.zalbenia.android.jscf.view.MyListView01;
import com.zalbenia.android.jscf.view.PasswordDialog;
import com.zalbenia.android.jscf.view.PaymentPopup;
import com.lkl.http.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargePayActivity extends BaseActivity {

    /**
     * Amount read from the intent's "amount" extra; it is posted to the recharge endpoint and sent
     * as totalAmt in every quick-pay gateway request, while the launched payment activities get
     * the server's totalAmount instead.
     */
    private String amount;
    //订单总金额
    private String totalAmount;
    /**
     * Order code returned by the recharge endpoint in loadPayInfo; every later payment request and
     * launched activity carries it, so it stays null until that first reply arrives.
     */
    private String orderCode;
    private MyListView01 tuanGouPayTypeList;
    /**
     * Replaced wholesale by the server's list on each successful loadPayInfo; list taps index into
     * it by position, so it must match what the adapter shows.
     */
    private ArrayList<PayListVo> payTypeVoList = new ArrayList<>();
    private RechargePayAdapter tuanGouPayTypeAdapter;
    /**
     * Selected row position kept as a string; it is public and static, so one value is shared by
     * all instances and other classes can read it. It stays "-1" until a selection is made.
     */
    public static String payIndex = "-1";
    /**
     * Type code of the selected method; "-1" means nothing chosen yet. It survives onResume
     * reloads, which is how the selection is restored after returning from another screen.
     */
    private String payTypeCode = "-1";
    //支付时的微信common
    StringBuffer wxLogSb;
    // Made in onCreate: the WeChat API reads the application context, which a field initializer
    // runs too early to have.
    IWXAPI wxApi;
    /**
     * Filled field by field from the sign response in requestSignPay before uiHandler triggers
     * sendWxPay, which sends this same object.
     */
    PayReq req;
    private String payAmount;
    //付款方式选择框
    private PaymentPopup cardListDialog;
    private CardPopup cardDialog;
    private PasswordDialog passwordDialog;
    /**
     * Latest "gateway.api.enter" reply; the card popups, the add-card path and the find-password
     * path all read card data and the pay token from it, so it must be set before any of them
     * runs.
     */
    private KuaiJiePayClickedHttpResponse cardListResponse;
    /**
     * Pay token taken from an "enter" reply (code "0000" or "2222" while the flag is 1); it is
     * sent as noncestr and also salts the password signature.
     */
    private String payToken;
    /**
     * Token of the card picked in the card popup, or of card 0 when the popup opens on its own; it
     * is sent in the card payment request.
     */
    private String cardToken;
    /**
     * Find-info string of the same card, passed on only when the user opens the find-password
     * screen.
     */
    private String cardFindInfo;
    /**
     * Static handle to the latest created instance, assigned in onCreate so other classes can
     * reach this activity.
     */
    public static RechargePayActivity instance = null;
    private ImageButton toolbar_back;
    private TextView toolbar_title;
    private ImageView toolbar_title_image;
    private Button payBtn;
    private TextView orderMoneyCodeText;
    private Intent pendingIntent;
    private TextView orderCodeText;
    private TextView orderMoneyText;


    @Override
    protected void initData() {
        //初始化请求次数
        ApiConfig.retryAttempts = 0;
        // Clears the quick-pay flag so that the "enter" request loadPayInfo sends on resume only
        // refreshes cardListResponse and opens no popup.
        amount = getIntent().getStringExtra("amount");
        // For example, an "amount" extra of "1234.5" is shown as "¥ 1,234.50" through
        // formatAmount.
        orderMoneyText.setText("¥ " + formatAmount(amount));
        toolbar_title.setText("支付订单");
        toolbar_title_image.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.quick_recharge_pay_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so the API object already exists when the base class's
        // onCreate runs.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        super.onCreate(savedInstanceState);
        req = new PayReq();
        wxLogSb = new StringBuffer();
        instance = this;
        // Registers the app id once at creation; sendWxPay registers it again just before each
        // send.
        wxApi.registerApp(ApiConfig.wxAppId);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, not only the first, so the order and method list are refetched
        // after coming back from a payment, password or card screen.
        loadPayInfo();
        super.onResume();
    }

    /**
     * 显示付款方式
     */
    private void showCardListDialog() {
        /*快捷支付卡列表*/
        cardListDialog = new PaymentPopup(this, cardListListener, cardItemClickListener, cardListResponse.getData().getCardList());
        // The card list comes from the last "enter" reply; the popup is anchored to the bottom
        // centre of the method list view.
        cardListDialog.showAtLocation((View) findViewById(R.id.tuan_gou_pay_type_list), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
    }


    /**
     * 检测用户是否设置支付密码
     */
    private void requestPayEnter() {
        /*快捷支付*/
        if (payTypeCode.equals("31")) {
            // Setting the flag to 1 before the request is what lets handleGatewayResponse open the
            // card popup or a password screen; it resets the flag to 0 once it has acted.
            ApiConfig.retryAttempts = 1;
            JSONObject jsonObject = new JSONObject();
            String timestamp = System.currentTimeMillis() + "";
            try {
                jsonObject.put("orderCode", orderCode);
                jsonObject.put("totalAmt", amount);
                sendGatewayRequest("gateway.api.enter", jsonObject, timestamp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts phone, amount, memberId and siteId to the recharge endpoint and rebuilds the order
     * texts and method list from the reply; a code other than "0000" shows the message and closes
     * the activity.
     */
    private void loadPayInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The user id is sent under "phone" and the channel under "memberId";
            // sendGatewayRequest also sends the channel as memberId.
            jsonObject.put("phone", Application.getInstance().getAppUserId());
            jsonObject.put("amount", amount);
            jsonObject.put("memberId", Application.getInstance().getChannel());
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsonObject.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.rechargeUrlAlt(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.logVerbose(response.toString() + "        " + "-----");
                        RechargePayVo rechargePayVo = JsonUtils.fromJson(response.toString(), RechargePayVo.class);

                        // Only "0000" counts as success; any other code shows the server message
                        // and finishes the activity, so a failed order never stays on screen.
                        if (rechargePayVo.getCode().equals("0000")) {
                            //充值购物订单编号
                            orderCode = rechargePayVo.getData().getOrderCode();
                            orderCodeText.setText("订单编号：" + orderCode);
                            //充值购物订单总金额
                            totalAmount = rechargePayVo.getData().getTotalAmt();
                            orderMoneyCodeText.setText("订单总价：¥ " + formatAmount(totalAmount));

                            if (!payTypeVoList.isEmpty()) payTypeVoList.clear();
                            // The server list replaces the old one rather than being merged into
                            // it, so positions always refer to the latest reply.
                            payTypeVoList = rechargePayVo.getData().getPay_list();

                            // Restores the previous selection by code, for example a kept
                            // payTypeCode "2" found at position 1 sets payIndex to "1"; if the
                            // code is absent from the new list, payIndex keeps its earlier value.
                            for (int i = 0; i < payTypeVoList.size(); i++) {
                                if (payTypeCode.equals(payTypeVoList.get(i).getType_code())) {
                                    payIndex = (i + "");
                                }
                            }
                            //默认每次进入支付页面自动选中第一省支付方式
                            if ((payTypeCode).equals("-1")) {
                                // First entry with no choice yet: row 0 is selected and its code
                                // becomes payTypeCode.
                                payIndex = "0";
                                payTypeCode = payTypeVoList.get(0).getType_code();
                            }

                            // A new adapter is built on each reload instead of updating the old
                            // one, so the list always reflects the fresh payTypeVoList.
                            tuanGouPayTypeAdapter = new RechargePayAdapter(RechargePayActivity.this, payTypeVoList);
                            tuanGouPayTypeList.setAdapter(tuanGouPayTypeAdapter);
                            /*快捷支付元素查询*/
                            if (payTypeCode.equals("31")) {
                                // Sent without setting the flag, so on resume with "31" selected
                                // the reply only refreshes cardListResponse and nothing pops up.
                                JSONObject jsonObject = new JSONObject();
                                String timestamp = System.currentTimeMillis() + "";
                                try {
                                    jsonObject.put("orderCode", orderCode);
                                    jsonObject.put("totalAmt", amount);
                                    sendGatewayRequest("gateway.api.enter", jsonObject, timestamp);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            showToast(rechargePayVo.getMsg());
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVerbose(error.getMessage() + "   " + "--------error");
                // A network or HTTP failure only shows a toast; unlike a non-"0000" reply, it does
                // not close the activity.
                showToast(getResources().getString(R.string.service_error));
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
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }


    /**
     * 发起微信支付
     */
    private void sendWxPay() {
        // Registers the app id again before sending the request filled in requestSignPay.
        wxApi.registerApp(ApiConfig.wxAppId);
        wxApi.sendReq(req);
    }

    /**
     * Opens the password popup; the entered password is signed with payToken and the current
     * timestamp and sent as "gateway.api.card.pay" together with the selected cardToken.
     */
    private void showPasswordDialog() {
        passwordDialog = new PasswordDialog(this, passwordListener);
        passwordDialog.showAtLocation((View) findViewById(R.id.tuan_gou_pay_type_list), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        passwordDialog.setPasswordCallback(new PasswordDialog.PasswordCallback() {
            @Override
            public void onPasswordInput(String password) {
                // The same timestamp string is used both in the signature and in the envelope's
                // timestamp field, so the two always match.
                passwordDialog.dismiss();
                String timestamp = System.currentTimeMillis() + "";
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("orderCode", orderCode);
                    jsonObject.put("noncestr", payToken);
                    jsonObject.put("cardToken", cardToken);
                    jsonObject.put("signature", buildSignature(password, timestamp));
                    jsonObject.put("totalAmt", amount);
                    sendGatewayRequest("gateway.api.card.pay", jsonObject, timestamp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Closes the card list popup first; only the add-new-card panel starts a new flow, passing the
     * current pay token as noncestr.
     */
    private View.OnClickListener cardListListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cardListDialog.dismiss();
            switch (v.getId()) {
                case R.id.popup_panel://添加新卡去支付
                    Intent intent = new Intent();
                    intent.setClass(RechargePayActivity.this, CheckPayPassActivity.class);
                    intent.putExtra("orderCode", orderCode);
                    intent.putExtra("noncestr", cardListResponse.getData().getPayToken());
                    startActivityForResult(intent, 1000);
                    break;
            }
        }
    };

    /**
     * Picking a card closes the list and opens the detail popup for that position, and records
     * that card's token and find-info for the payment and find-password paths.
     */
    private MyListView01.OnItemClickListener cardItemClickListener = new MyListView01.OnItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, View view, final int position, Object object) {
            cardListDialog.dismiss();
            cardDialog = new CardPopup(RechargePayActivity.this, cardSelectListener, cardListResponse, position);
            cardDialog.showAtLocation((View) findViewById(R.id.tuan_gou_pay_type_list), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
            cardToken = cardListResponse.getData().getCardList().get(position).getCardToken();
            cardFindInfo = cardListResponse.getData().getCardList().get(position).getFindInfo();
        }
    };


    /**
     * The card detail popup's close button goes back to the card list, and its pay button moves on
     * to password entry.
     */
    private View.OnClickListener cardSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cardDialog.dismiss();
            switch (v.getId()) {
                case R.id.card_item_close:
                    showCardListDialog();
                    break;
                case R.id.card_pay_btn:
                    showPasswordDialog();
                    break;
            }
        }
    };

    /**
     * From the password popup, the find-password link opens a screen with the order, the selected
     * card's token and find-info, and the last reply's pay token.
     */
    private View.OnClickListener passwordListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            passwordDialog.dismiss();
            switch (v.getId()) {
                case R.id.find_password_text_view:
                    Intent intent = new Intent();
                    intent.setClass(RechargePayActivity.this, FindPayPassActivity.class);
                    intent.putExtra("orderCode", orderCode);
                    intent.putExtra("cardToken", cardToken);
                    intent.putExtra("findInfo", cardFindInfo);
                    intent.putExtra("noncestr", cardListResponse.getData().getPayToken());
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Wires the pay button, method list taps and the back button; payment behaviour depends on
     * payTypeCode at the moment of the tap.
     */
    @Override
    protected void setListeners() {
        toolbar_back.setClickable(true);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result label set before any branch so that each payment path sees it.
                PayConstants.payResultLabel = "充值结果";
                // Codes "1", "3", "4" and "0" each pass the server total fixed to two decimals
                // plus the order code to another activity and then finish this one.
                if (payTypeCode.equals("1")) {
                    pendingIntent = new Intent(RechargePayActivity.this.activity, AliPayActivity.class);
                    pendingIntent.putExtra("AliPayPrice", toFixedAmount(totalAmount));
                    pendingIntent.putExtra("orderCode", orderCode);
                    pendingIntent.putExtra("isFromRecharge", "1");
                    startActivity(pendingIntent);
                    finish();
                } else if (payTypeCode.equals("2")) {
                    // Code "2" needs the WeChat app; without it only a toast is shown and no
                    // request is made.
                    if (wxApi.isWXAppInstalled()) {
                        // On Android 10 for one device brand, a hint toast is shown before the
                        // request; the request itself is still sent.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            String brand = Build.BRAND.toUpperCase();
                            if ("HUAWEI".equals(brand)) {
                                com.lkl.http.util.ToastUtils.show(RechargePayActivity.this, "如未拉起微信支付，请打开手机微信的悬浮窗权限并关闭微信分身");
                            }
                        }
                        // The order code is stored in a shared static before the sign request, so
                        // other parts of the app can read which order is being paid.
                        ApiConfig.lastSearchKey = orderCode;
                        payAmount = toFixedAmount(totalAmount);
                        requestSignPay(payTypeCode, orderCode, payAmount);
                    } else {
                        showToast("未安装微信客户端,不能使用微信支付");
                    }
                } else if (payTypeCode.equals("3")) {
                    pendingIntent = new Intent(RechargePayActivity.this.activity, BankUnitActivity.class);
                    pendingIntent.putExtra("payPrice", toFixedAmount(totalAmount));
                    pendingIntent.putExtra("orderCode", orderCode);
                    pendingIntent.putExtra("isFromCZB", true);
                    pendingIntent.putExtra("isFromRecharge", "1");
                    startActivity(pendingIntent);
                    finish();
                } else if (payTypeCode.equals("4")) {
                    pendingIntent = new Intent(RechargePayActivity.this.activity, WebActivity.class);
                    pendingIntent.putExtra("isFromCZB", true);
                    pendingIntent.putExtra("payPrice", toFixedAmount(totalAmount));
                    pendingIntent.putExtra("orderCode", orderCode);
                    pendingIntent.putExtra("payType", payTypeCode);
                    startActivity(pendingIntent);
                    finish();
                } else if (payTypeCode.equals("0")) {
                    pendingIntent = new Intent(RechargePayActivity.this.activity, CBankPayActivity.class);
                    pendingIntent.putExtra("payPrice", toFixedAmount(totalAmount));
                    pendingIntent.putExtra("orderCode", orderCode);
                    pendingIntent.putExtra("payType", payTypeCode);
                    pendingIntent.putExtra("isFromCZB", true);
                    startActivity(pendingIntent);
                    finish();
                } else if (payTypeCode.equals("31")) {
                    /*快捷支付*/
                    ApiConfig.retryAttempts = 1;
                    // Code "31" sends the same "enter" request as requestPayEnter with the flag
                    // set to 1, so the reply opens the card popup or a password screen.
                    JSONObject jsonObject = new JSONObject();
                    String timestamp = System.currentTimeMillis() + "";
                    try {
                        jsonObject.put("orderCode", orderCode);
                        jsonObject.put("totalAmt", amount);
                        sendGatewayRequest("gateway.api.enter", jsonObject, timestamp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Reached for "-1" or any code not handled above.
                    showToast("请选择支付方式！");
                }
            }
        });

        //支付方式切换
        tuanGouPayTypeList.setOnItemClickListener(new MyListView01.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, Object object) {
                // Tapping a row records its position, rebuilds the adapter and switches
                // payTypeCode; requestPayEnter then acts only if the new code is "31".
                payIndex = (String.valueOf(position));
                tuanGouPayTypeAdapter = new RechargePayAdapter(RechargePayActivity.this, payTypeVoList);
                tuanGouPayTypeAdapter.notifyDataSetChanged();
                tuanGouPayTypeList.setAdapter(tuanGouPayTypeAdapter);
                payTypeCode = payTypeVoList.get(position).getType_code();
                requestPayEnter();
            }
        });

        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_back = findViewById(R.id.toolbar_back);
        toolbar_title_image = findViewById(R.id.toolbar_title_image);
        orderMoneyText = findViewById(R.id.quick_recharge_pay_order_money_text);
        payBtn = findViewById(R.id.quick_recharge_pay_pay_btn);
        tuanGouPayTypeList = (MyListView01) findViewById(R.id.tuan_gou_pay_type_list);
        orderCodeText = findViewById(R.id.quick_recharge_pay_order_code_text);
        orderMoneyCodeText = findViewById(R.id.quick_recharge_pay_order_total_code_text);
    }


    /**
     * Rounds to two decimals with HALF_UP and returns the plain string, e.g. "12.345" becomes
     * "12.35" and "12" becomes "12.00"; a null or non-numeric string throws.
     */
    protected String toFixedAmount(String sbAmount) {
        return new BigDecimal(sbAmount).
                setScale(2, RoundingMode.HALF_UP).
                toString();
    }

    /**
     * Formats for display with grouping and two decimals, e.g. "1234567.8" becomes "1,234,567.80".
     */
    protected String formatAmount(String sbAmount) {
        String result = "";

        // "0" is turned into "0.00" before parsing; any other value goes straight to BigDecimal,
        // so a null argument throws at this equals call.
        if (sbAmount.equals("0")) {
            sbAmount = "0.00";
        }

        // DecimalFormat rounds with HALF_EVEN by default, unlike toFixedAmount's HALF_UP, so the
        // two can differ on a tie in the third decimal.
        DecimalFormat decimalFormat = new DecimalFormat("##,###,###,###,##0.00");
        result = decimalFormat.format(new BigDecimal(sbAmount));
        return result;
    }

    /**
     * Posts pay type, order code and amount to the sign endpoint; for type "2" a "0000" reply
     * fills req and posts message 2 so uiHandler sends it.
     */
    private void requestSignPay(final String payType, final String orderCode, String aot) {

        // The loading dialog is dismissed on both the success and the error path, so each request
        // closes exactly the dialog it opened.
        DialogManager.showLoadingDialog(activity).show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pte", payType);
            jsonObject.put("ocd", orderCode);
            jsonObject.put("aot", aot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsonObject.toString() + "   " + "----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.platSignUrl(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.logVerbose(response.toString() + "        " + "-----");
                        SignPayInfoHttpResponse signPayInfoHttpResponse = JsonUtils.fromJson(response.toString(), SignPayInfoHttpResponse.class);

                        if (signPayInfoHttpResponse.getCode().equals("0000")) {
                            // The server post data is handed to Gson.toJson before the WeChat fields are
                            // read.
                            Gson postDataSubmitter = new Gson();
                            postDataSubmitter.toJson(signPayInfoHttpResponse.getData().getPostData());
                            // Only pay type "2" copies fields into req; with any other type a
                            // "0000" reply just closes the dialog.
                            if (payType.equals("2")) {
                                String AppId = signPayInfoHttpResponse.getData().getAid();
                                String PartnerId = signPayInfoHttpResponse.getData().getPid();
                                String PrepayId = signPayInfoHttpResponse.getData().getPpid();
                                String Package = signPayInfoHttpResponse.getData().getPkg();
                                String NonceStr = signPayInfoHttpResponse.getData().getNst();
                                String TimeStamp = signPayInfoHttpResponse.getData().getTsp();
                                String Sign = signPayInfoHttpResponse.getData().getSne();

                                req.appId = AppId;
                                req.partnerId = PartnerId;
                                req.prepayId = PrepayId;
                                req.packageValue = Package;
                                req.nonceStr = NonceStr;
                                req.timeStamp = TimeStamp;
                                List<NameValuePair> signParams = new LinkedList<>();
                                signParams.add(new BasicNameValuePair("appid", req.appId));
                                signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
                                signParams.add(new BasicNameValuePair("package", req.packageValue));
                                signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
                                signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
                                signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
                                // The sign comes from the server as is; no signature is computed
                                // here.
                                req.sign = Sign;
                                wxLogSb.append("sign\n" + req.sign + "\n\n");
                                // Message 2 is the only value handleMessage acts on, and it leads
                                // to sendWxPay.
                                uiHandler.sendEmptyMessage(2);

                            }

                        } else {
                            showToast(signPayInfoHttpResponse.getMsg());
                        }
                        DialogManager.dismissLoadingDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(getResources().getString(R.string.service_error));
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
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Built in a field initializer without a Looper, so it runs on the thread that created the
     * activity; it only reacts to what == 2.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                //发起微信支付
                sendWxPay();
            }
            super.handleMessage(msg);
        }
    };
    /*快捷支付*/

    /**
     * 发送快捷支付请求
     */
    private void sendGatewayRequest(final String serviceTp, JSONObject data, String timestamp) {
        JSONObject jsonObject = new JSONObject();
        try {
            String params = data.toString();
            // The inner JSON is encoded as UTF-8 bytes, then Base64 in URL-safe form with no line
            // breaks, and sent under "atad" next to serviceTp, memberId and timestamp.
            String atad = Base64.encodeToString(params.getBytes("utf-8"), Base64.NO_WRAP | Base64.URL_SAFE);
            // The channel is read from the Application instance as an int and sent as memberId.
            int memberId = ((Application) getApplication()).getChannel();
            jsonObject.put("serviceTp", serviceTp);
            jsonObject.put("memberId", memberId);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("atad", atad);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsonObject.toString() + "   " + "----");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.cgiQuickPayUrl(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.logVerbose(response.toString() + "  " + "=====");
                        // serviceTp is kept in the closure and passed back, so the handler parses
                        // each reply with the type that matches the request.
                        handleGatewayResponse(response, serviceTp);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * 处理快捷请求返回
     */
    private void handleGatewayResponse(JSONObject response, String serviceTp) {
        // For "enter" replies each code runs its action only while the flag is 1 and then resets
        // it to 0, so a reload reply updates cardListResponse without opening anything.
        if (serviceTp.equals("gateway.api.enter")) {
            cardListResponse = JsonUtils.fromJson(response.toString(), KuaiJiePayClickedHttpResponse.class);
            if (cardListResponse.getCode().equals("0000")) {
                if (ApiConfig.retryAttempts == 1) {
                    /*自动调起第一张卡*/
                    cardDialog = new CardPopup(RechargePayActivity.this, cardSelectListener, cardListResponse, 0);
                    cardDialog.showAtLocation((View) findViewById(R.id.tuan_gou_pay_type_list), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                    payToken = cardListResponse.getData().getPayToken();
                    // With "0000", card 0 becomes the selected card and its popup opens; its token
                    // and find-info are stored just as a manual pick would store them.
                    cardToken = cardListResponse.getData().getCardList().get(0).getCardToken();
                    cardFindInfo = cardListResponse.getData().getCardList().get(0).getFindInfo();
                    ApiConfig.retryAttempts = 0;
                }
            } else if (cardListResponse.getCode().equals("1111")) {
                //未设置支付密码
                if (ApiConfig.retryAttempts == 1) {
                    // Reply code "1111" opens the set-password screen for this order.
                    Intent intent = new Intent();
                    intent.setClass(RechargePayActivity.this, SetPayPassActivity.class);
                    intent.putExtra("orderCode", orderCode);
                    startActivity(intent);
                    ApiConfig.retryAttempts = 0;
                }
            } else if (cardListResponse.getCode().equals("2222")) {
                //已设置支付密码
                if (ApiConfig.retryAttempts == 1) {
                    // Reply code "2222" stores the pay token and opens the check-password screen
                    // with it as noncestr.
                    payToken = cardListResponse.getData().getPayToken();
                    Intent intent = new Intent();
                    intent.setClass(RechargePayActivity.this, CheckPayPassActivity.class);
                    intent.putExtra("orderCode", orderCode);
                    intent.putExtra("noncestr", cardListResponse.getData().getPayToken());
                    startActivity(intent);
                    ApiConfig.retryAttempts = 0;
                }
            } else {
                // Any other code shows the message whatever the flag is, and leaves the flag
                // unchanged.
                showToast(cardListResponse.getMsg());
            }
        } else if (serviceTp.equals("gateway.api.card.pay")) {
            // A card payment "0000" shows the message, opens the result page for this order and
            // finishes; any other code only shows the message.
            OnlyMegAndCodeHttpResponse onlyMegAndCodeHttpResponse = JsonUtils.fromJson(response.toString(), OnlyMegAndCodeHttpResponse.class);
            if (onlyMegAndCodeHttpResponse.getCode().equals("0000")) {
                showToast(onlyMegAndCodeHttpResponse.getMsg());
                Intent intent = new Intent(RechargePayActivity.this.activity, KuaiJiePayResultWebActivity.class);
                intent.putExtra("orderCode", orderCode);
                startActivity(intent);
                finish();
            } else {
                showToast(onlyMegAndCodeHttpResponse.getMsg());
            }
        }
    }

    /**
     * 创建签名
     */
    private String buildSignature(String password, String timestamp) {
        // Returns an empty string if hashing throws, so the request is still sent with an empty
        // signature.
        String signature = "";
        try {
            // The password is hashed first, then surrounded by payToken and the timestamp, and the
            // whole string is hashed again.
            String originalText = payToken + Md5Util2.md5(password) + timestamp;
            signature = Md5Util2.md5(originalText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }
}
