/*
 * Runs the payment page for one order. It reads the order code, id, amount and pay type from the
 * launching intent. On every resume it posts to the pay-type endpoint to refresh the tips, prices,
 * expiry countdown, payment-method list and default selection. The confirm button, or tapping the
 * card quick-pay row, posts an order check whose reply routes by payType to a signed counter page,
 * a bank or web activity, the balance password dialogs, or the card gateway chain of
 * requestGateway, handleGatewayResponse and the card and password popups. The callbacks share
 * payType, payEnabled and payList with static values in ApiConfig, so the order in which network
 * replies arrive decides what is sent next.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.PayTypeAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.config.PayConstants;
import com.zalbenia.android.jscf.response.KuaiJiePayClickedHttpResponse;
import com.zalbenia.android.jscf.response.OnlyMegAndCodeHttpResponse;
import com.zalbenia.android.jscf.response.PayFirstVo;
import com.zalbenia.android.jscf.response.PayListVo;
import com.zalbenia.android.jscf.response.SignPayInfoHttpResponse;
import com.zalbenia.android.jscf.response.SureOrderVo;
import com.zalbenia.android.jscf.utils.BalancePayDialog;
import com.zalbenia.android.jscf.utils.ChoiceDialog;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.SecurityCodeDialog;
import com.zalbenia.android.jscf.utils.Md5Util2;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.utils.log.Logger2;
import com.zalbenia.android.jscf.view.CardPopup;
import com.zalbenia.android.jscf.view.MyListView01;
import com.zalbenia.android.jscf.view.PasswordDialog;
import com.zalbenia.android.jscf.view.PaymentPopup;
import com.zalbenia.android.jscf.wxapi.LklPayActivity;
import com.lkl.http.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPaymentTypeChooseActivity extends BaseActivity {
    /**
     * Set to the latest instance in onCreate; onDestroy does not reset it.
     */
    public static NewPaymentTypeChooseActivity instance;
    /**
     * Index, as text, of the chosen row in payList, where "-1" means no row is chosen. Being
     * static, it outlives the activity, so onDestroy puts it back to "-1". loadOrderInfo and row
     * clicks write it, and a new PayTypeAdapter is built after each write.
     */
    public static String selectedPosition = "-1";
    private Button payButton;
    private TextView orderCodeText;
    private TextView titleText;
    private ImageButton backButton;
    private ImageView logoImage;
    /**
     * Starts from the intent extra. loadOrderInfo replaces it with the server's value, and so does
     * the order check for payType "6".
     */
    private String orderCode;
    /**
     * Amount string used for display and, for payType "6", inside the e-wallet signature and body.
     * It is overwritten with the order-check reply's total before the password dialog opens.
     */
    private String totalPrice;
    private LinearLayout contentLayout;
    private LinearLayout priceLayout;
    private TextView payRemainText;
    private TextView balanceLabelText;
    /**
     * Set to 1 only by exitPage. The timer's onFinish then skips drawing the cancelled state on
     * the button while the page is closing.
     */
    private int exitFlag = 0;
    /**
     * Server times in milliseconds, passed straight to CountDownTimer. For example, an expireTime
     * 600,000 above currentTime gives a ten-minute countdown, and a difference of zero or less
     * means the order has expired.
     */
    private long expireTime;
    private long currentTime;
    private TextView countdownText;
    private int countdownState;
    private OrderCountdownTimer timer;
    String goodsTag;
    private int totalWxPayMoney;
    /**
     * Token from the order-check reply for payType "6". It is sent as "u" and signed by
     * requestPayFirst.
     */
    private String payToken;
    /**
     * Comes from the server. When false, a tap on the row whose type code is "6" is ignored, and
     * the default selection skips that row.
     */
    private boolean EwalletPayAble = true;

    private Intent payIntent;
    private TextView totalPriceText;
    private TextView realPriceText;
    private TextView balanceText;
    private LinearLayout tipsLayout;
    private WebView tipsWebView;
    private String balance = "0.00";
    /**
     * Replaced by the server's list on each load. Row positions from the list view index into it.
     */
    private ArrayList<PayListVo> payList = new ArrayList<>();
    private PayTypeAdapter cardAdapter;
    private MyListView01 payListView;
    // Made in onCreate: the WeChat API reads the application context, which a field initializer
    // runs too early to have.
    IWXAPI wxApi;
    /**
     * Position of the type "6" row in payList. It starts at 100, above any row position, so it
     * matches no tap until a load finds that row. It is not reset between loads, so a list without
     * a "6" row keeps the old value.
     */
    private int ewalletIndex = 100;
    private String orderId;

    /**
     * Checked by the delayed result jump in onResume. If the page pauses within that second, the
     * jump is cancelled.
     */
    private boolean paused = false;

    /**
     * After a "5005" reply, this holds the code from the failed attempt, which the retry signs
     * with. It is cleared in onDestroy.
     */
    private String payPassword;
    /**
     * Pay token from the "gateway.api.enter" reply. It is sent with the card payment and mixed
     * into its signature.
     */
    private String noncestr;
    /**
     * Both belong to the card currently shown in the card popup. They are set from the first card
     * on the gateway reply, or from the card the user picks in the list.
     */
    private String findInfo;
    private String cardToken;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initData() {
        // A value of 0 makes handleGatewayResponse ignore gateway replies that no user action
        // asked for, such as the one started by the automatic submit after loading. The confirm
        // button and the quick-pay row set it to 1.
        ApiConfig.retryAttempts = 0;
        getIntent().getStringExtra("orderType");
        orderCode = getIntent().getStringExtra("orderCode");
        String tempTotalPrice = getIntent().getStringExtra("TotalPayPrice");
        // A missing or empty extra becomes "0", so formatMoney shows "0.00" instead of throwing on
        // BigDecimal parsing.
        totalPrice = tempTotalPrice == null || tempTotalPrice.length() == 0 ? "0" : tempTotalPrice;
        orderId = getIntent().getStringExtra("orderId");
        payType = getIntent().getStringExtra("payType");
        // Shows the intent's amount until loadOrderInfo replaces it with the server's totals.
        totalPriceText.setText("订单总价：¥ " + formatMoney(totalPrice));
        realPriceText.setText("¥ " + formatMoney(totalPrice));
        orderCodeText.setText("订单编号：" + orderCode);
        titleText.setText("支付订单");
        logoImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Parses with BigDecimal and prints with thousands grouping and two decimals, for example
     * "1234.5" gives "1,234.50". DecimalFormat rounds half-even, so "2.345" gives "2.34". A null
     * argument throws at equals, and text that is not a number throws NumberFormatException.
     */
    protected String formatMoney(String money) {
        if (money.equals("0")) {
            money = "0.00";
        }
        BigDecimal bd = new BigDecimal(money);
        DecimalFormat df = new DecimalFormat("##,###,###,###,##0.00");
        return df.format(bd);
    }

    /**
     * Rounds half-up to exactly two decimals without grouping, for example "12.345" gives "12.35"
     * and "7" gives "7.00". The result is a plain number string for request bodies and intent
     * extras.
     */
    protected String toScaledAmount(String inputValue) {
        return new BigDecimal(inputValue).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        wxApi = WXAPIFactory.createWXAPI(this, null);
        super.onCreate(savedInstanceState);

        Logger2.logVerbose("进入支付订单页面");
        new PayReq();
        // Other classes can reach the live page through this static field.
        instance = this;
        // This instance was created with a null app id at the top of onCreate and is registered here.
        // registerWxApi below creates a second instance on the application context with signature
        // checking turned on.
        wxApi.registerApp(ApiConfig.wxAppId);

        registerWxApi();
    }

    @Override
    public void onDestroy() {
        // ApiConfig.lastTimeStamp holds the six-character code that the password dialogs check
        // before requestPayFirst. Together with selectedPosition, it is static and would otherwise
        // carry into the next payment page.
        payPassword = "";
        ApiConfig.lastTimeStamp = "";
        selectedPosition = "-1";
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger2.logVerbose("onKeyDown:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // exitPage sets exitFlag before finishing, so the timer's onFinish during the pause
            // does not paint the order as cancelled. The key still goes on to the superclass.
            exitPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancel stops the ticks, and calling onFinish directly then sets payEnabled false and
        // updates the button. This blocks row taps and automatic submits while paused. onResume's
        // loadOrderInfo starts a fresh countdown.
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
            timer = null;
        }
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        Logger2.logVerbose("-------------onResume");
        contentLayout.setVisibility(View.VISIBLE);
        payRemainText.setText("还需支付：");
        balanceLabelText.setText("余额抵扣：");
        // Runs on every resume, so coming back from another page re-reads prices, the expiry time
        // and the payment list from the server.
        loadOrderInfo();
        // Only runs when returnedFromPay is 1. For type "2" the result page opens at once. For
        // type "1" it opens after one second, and only if the page has not paused in the meantime.
        if (returnedFromPay == 1 && payType.equals("2")) {
            startActivity(
                    new Intent(NewPaymentTypeChooseActivity.this, PayResultActivity.class)
                            .putExtra("payType", payType)
                            .putExtra("orderCode", orderCode));
            finish();
        }
        if (returnedFromPay == 1 && payType.equals("1")) {
            // A Handler built with no Looper binds to the calling thread's looper, which is the
            // main thread in onResume. The inner runOnUiThread therefore runs its task straight
            // away.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!paused) {
                                startActivity(
                                        new Intent(NewPaymentTypeChooseActivity.this, PayResultActivity.class)
                                                .putExtra("payType", payType)
                                                .putExtra("orderCode", orderCode));
                                finish();
                            }

                        }
                    });
                }
            }, 1000);
        }
    }

    /**
     * Posts the order check to validateUrl behind a loading dialog. On "0000" the reply decides
     * the next step by payType: "1" and "2" fetch a counter URL through requestCgiSign; "3", "4"
     * and "0" hand the scaled amount and order code to another activity and exit; "6" opens the
     * balance password dialog; and "31" starts the card gateway. Any other code shows the server
     * message. Both listeners dismiss the loading dialog.
     */
    private void requestSureOrder() {
        DialogManager.showLoadingDialog(activity).show();
        JSONObject postDataBody = new JSONObject();
        try {
            postDataBody.put("orderId", orderId);
            postDataBody.put("orderCode", orderCode);
            postDataBody.put("memberId", Application.getInstance().getChannel());
            postDataBody.put("payType", payType);
            postDataBody.put("siteId", ApiConfig.clientType);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Logger2.logVerbose(postDataBody.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.validateUrl(), postDataBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject arg0) {
                        Logger2.logVerbose(arg0.toString() + "        -----");
                        SureOrderVo sureOrderVo = JsonUtils.fromJson(arg0.toString(),
                                SureOrderVo.class);
                        String code = sureOrderVo.getCode();
                        if (code.equals("0000")) {
                            // Static label set only after a successful check, ahead of any of the
                            // pay routes below.
                            PayConstants.payResultLabel = "支付结果";
                            if (payType.equals("1")) {
                                requestCgiSign(
                                        payType,
                                        sureOrderVo.getData().getOrderCode(),
                                        toScaledAmount(sureOrderVo.getData()
                                                .getTotalAmt()));
                            } else if (payType.equals("2")) {
                                goodsTag = sureOrderVo.getData()
                                        .getGoodsTag();
                                // On Android 10 devices of the two brands checked here, a toast
                                // asks the user to allow WeChat's floating-window permission
                                // before the app switch.
                                String brand = Build.BRAND;
                                if (wxApi.isWXAppInstalled()) {
                                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
                                            && ("HUAWEI".equals(brand.toUpperCase()) || "HONOR".equals(brand.toUpperCase()))) {
                                        ToastUtils.show(NewPaymentTypeChooseActivity.this, "如未进入微信支付页面，请打开手机微信的悬浮窗权限");
                                    }
                                    // Static value set to the reply's order code before leaving
                                    // for the counter page.
                                    ApiConfig.lastSearchKey = sureOrderVo.getData().getOrderCode();
                                    wxPayAmount = toScaledAmount(sureOrderVo
                                            .getData().getTotalAmt());
                                    totalWxPayMoney = sureOrderVo.getData()
                                            .getTotalWxAmt();
                                    requestCgiSign(payType, orderCode,
                                            wxPayAmount);
                                } else {
                                    showToast("未安装微信客户端,不能使用微信支付");
                                }
                            } else if (payType.equals("3")) {
                                payIntent = new Intent(activity, BankUnitActivity.class);
                                payIntent.putExtra("payPrice",
                                        toScaledAmount(sureOrderVo.getData()
                                                .getTotalAmt()));
                                payIntent.putExtra("orderCode", sureOrderVo
                                        .getData().getOrderCode());
                                startActivity(payIntent);
                                // exitPage rather than finish, so exitFlag is 1 when onPause runs
                                // the timer's onFinish and the button is not redrawn as cancelled.
                                exitPage();
                            } else if (payType.equals("4")) {
                                payIntent = new Intent(activity,
                                        WebActivity.class);
                                // 金额和订单号
                                payIntent.putExtra("payPrice",
                                        toScaledAmount(sureOrderVo.getData()
                                                .getTotalAmt()));
                                payIntent.putExtra("orderCode", sureOrderVo
                                        .getData().getOrderCode());
                                payIntent.putExtra("payType", payType);
                                startActivity(payIntent);
                                exitPage();
                            } else if (payType.equals("6")) {
                                // Token, order code and amount are all taken from this reply
                                // because requestPayFirst signs and sends exactly these fields.
                                payToken = sureOrderVo.getData().getPayToken();
                                orderCode = sureOrderVo.getData().getOrderCode();
                                totalPrice = sureOrderVo.getData().getTotalAmt();
                                showPayPassDialog("¥ " + formatMoney(totalPrice));

                            }
                            //网银支付
                            else if (payType.equals("0")) {
                                payIntent = new Intent(activity, CBankPayActivity.class);
                                payIntent.putExtra("payPrice", toScaledAmount(sureOrderVo.getData().getTotalAmt()));
                                payIntent.putExtra("orderCode", sureOrderVo.getData().getOrderCode());
                                payIntent.putExtra("payType", payType);
                                startActivity(payIntent);
                                exitPage();
                            }
                            // 快捷支付
                            else if ("31".equals(payType)) {
                                // Inner body for the gateway. It is Base64-wrapped by
                                // requestGateway, and the reply goes to handleGatewayResponse
                                // under "gateway.api.enter".
                                JSONObject postDataBody = new JSONObject();
                                // 请求时间戳
                                String timestamp = System.currentTimeMillis() + "";
                                try {
                                    postDataBody.put("orderCode", sureOrderVo.getData()
                                            .getOrderCode());
                                    postDataBody.put("totalAmt", sureOrderVo.getData()
                                            .getTotalAmt());
                                    requestGateway("gateway.api.enter", postDataBody, timestamp);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                showToast("请选择支付方式！");
                            }
                        } else if (code.equals("5005")) {
                            showToast(sureOrderVo.getMsg());
                        } else {
                            showToast(sureOrderVo.getMsg());
                        }
                        DialogManager.dismissLoadingDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                Logger2.logVerbose(arg0.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.response_error_notice));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Posts the e-wallet payment signed as MD5 of
     * "a=totalPrice&m=channel&o=orderCode&u=payToken&key=" plus MD5 of a code. For example, amount
     * "10.00", channel 5, order "A1" and token "T" give the string "a=10.00&m=5&o=A1&u=T&key="
     * followed by MD5 of the code, which is hashed again. The first attempt signs with
     * ApiConfig.lastTimeStamp and sends an empty validCode. After a "5005" reply, the retry signs
     * with payPassword and sends ApiConfig.lastTimeStamp as validCode.
     */
    private void requestPayFirst() {
        DialogManager.showLoadingDialog(activity).show();
        JSONObject postDataBody = new JSONObject();
        try {
            String signPay = "";
            if (needPayPassword) {
                try {

                    String sign = "a=" + totalPrice + "&" + "m=" + Application.getInstance().getChannel()
                            + "&" + "o=" + orderCode + "&" + "u="
                            + payToken + "&" + "key="
                            + Md5Util2.md5(payPassword);
                    // If hashing throws, signPay stays empty and the request is still sent with
                    // that empty sign.
                    signPay = Md5Util2.md5(sign);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                postDataBody.put("validCode", ApiConfig.lastTimeStamp);
            } else {
                try {
                    String sign = "a=" + totalPrice + "&" + "m=" + Application.getInstance().getChannel()
                            + "&" + "o=" + orderCode + "&" + "u="
                            + payToken + "&" + "key="
                            + Md5Util2.md5(ApiConfig.lastTimeStamp);
                    signPay = Md5Util2.md5(sign);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                postDataBody.put("validCode", "");
            }

            postDataBody.put("m", Application.getInstance().getChannel());
            postDataBody.put("u", payToken);
            postDataBody.put("a", totalPrice);
            postDataBody.put("sign", signPay);
            postDataBody.put("o", orderCode);


        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.toEwalletPayUrl(), postDataBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject arg0) {
                Logger2.logVerbose(arg0.toString() + "        -----");
                PayFirstVo payFirstVo = JsonUtils.fromJson(
                        arg0.toString(), PayFirstVo.class);
                String code = payFirstVo.getCode();
                // Success clears the retry flag and opens WebActivity with the type, amount and
                // order code, then exits the page.
                if (code.equals("0000")) {
                    needPayPassword = false;
                    payIntent = new Intent(activity,
                            WebActivity.class);
                    payIntent.putExtra("payType", payType);
                    payIntent.putExtra("payPrice", totalPrice);
                    payIntent.putExtra("orderCode", orderCode);
                    startActivity(payIntent);
                    exitPage();
                } else if (code.equals("5005")) {
                    // Keeps the code just tried for the next signature, switches requestPayFirst
                    // to its retry form, and opens the second code dialog.
                    payPassword = ApiConfig.lastTimeStamp;
                    needPayPassword = true; //支付密码输入错误则定向到正确密码输入框再发一次
                    showToast(payFirstVo.getMsg());
                    showPayPasswordInput("¥ " + formatMoney(totalPrice));
                } else {
                    showToast(payFirstVo.getMsg());
                    // Any other reply, like a network error, resets the flag, so the next attempt
                    // starts over with the first form.
                    needPayPassword = false;
                }
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                Logger2.logVerbose(arg0.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.response_error_notice));
                needPayPassword = false;
                DialogManager.dismissLoadingDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Refreshes the page from payTypeUrl without a loading dialog. It sets the tips HTML, prices,
     * balance row, countdown, payment list and default selection, and rebuilds the list adapter on
     * each successful reply.
     */
    private void loadOrderInfo() {
        JSONObject postDataBody = new JSONObject();
        try {
            postDataBody.put("orderId", orderId);
            postDataBody.put("orderCode", orderCode);
            postDataBody.put("memberId", Application.getInstance().getChannel());
            postDataBody.put("payType", payType);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Logger2.logVerbose(postDataBody.toString() + "普通订单payType入参");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, ApiConfig.payTypeUrl(), postDataBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject arg0) {
                        Logger2.logVerbose("payLoadData:" + arg0.toString());
                        PayFirstVo payFirstVo = JsonUtils.fromJson(arg0.toString(), PayFirstVo.class);
                        String code = payFirstVo.getCode();
                        if (code.equals("0000")) {
                            String tips = payFirstVo.getData().getTips();
                            if (tips != null && tips.length() > 0) {
                                tipsLayout.setVisibility(View.VISIBLE);
                                // The tips are loaded as an HTML string with no base URL.
                                tipsWebView.loadDataWithBaseURL(null, tips, "text/html", "utf-8", null);
                            } else {
                                tipsLayout.setVisibility(View.GONE);
                            }
                            orderCode = payFirstVo.getData().getOrderCode();
                            orderCodeText.setText("订单编号：" + orderCode);
                            totalPriceText.setText("订单总价：¥ "
                                    + formatMoney(payFirstVo.getData().getTotalPrice()));
                            realPriceText.setText("¥ " + formatMoney(payFirstVo.getData().getRealPrice()));
                            String balanceAmount = payFirstVo.getData().getBalanceAmount();
                            balanceText.setText("¥ " + formatMoney(balanceAmount));
                            // Only the exact string "0.00" hides the balance row; values such as
                            // "0" still show it.
                            if ("0.00".equals(balanceAmount)) {
                                balanceLabelText.setVisibility(View.GONE);
                                balanceText.setVisibility(View.GONE);
                            } else {
                                balanceLabelText.setVisibility(View.VISIBLE);
                                balanceText.setVisibility(View.VISIBLE);
                            }
                            priceLayout.setVisibility(View.VISIBLE);
                            expireTime = payFirstVo.getData().getExpireTime();
                            currentTime = payFirstVo.getData().getCurrentTime();
                            // A difference of zero or less makes the CountDownTimer finish at
                            // once, so the button is greyed and payEnabled cleared before the
                            // check below.
                            startCountdown(expireTime - currentTime);
                            // This runs before payType is replaced from this reply, so the
                            // automatic submit acts on the type chosen before the refresh. It only
                            // fires for "31", with retryAttempts still 0 from initData.
                            if (expireTime - currentTime > 0) {
                                submitIfPayable();
                            }
                            if (!payList.isEmpty()) {
                                // Clearing also empties the list the previous adapter was built
                                // on, until the new adapter is set below.
                                payList.clear();
                            }
                            EwalletPayAble = payFirstVo.getData().isEwalletPayAble();
                            payType = payFirstVo.getData().getPayType();
                            balance = payFirstVo.getData().getBalance();
                            payList = payFirstVo.getData().getPay_list();

                            // With no type from the server, the last row whose code is "6" becomes
                            // ewalletIndex. Row 0 is chosen, or row 1 when the e-wallet is
                            // disabled and is row 0. For example, codes ["6","2","1"] with the
                            // e-wallet disabled give ewalletIndex 0, selection "1" and payType
                            // "2". This path indexes row 0, and row 1 in that case, so the list
                            // must hold those rows.
                            if (payType.equals("") || payType.equals("-1")) {
                                for (int i = 0; i < payList.size(); i++) {
                                    if (payList.get(i).getType_code().equals("6")) {
                                        ewalletIndex = i;
                                    }
                                }

                                if (EwalletPayAble) {
                                    selectedPosition = "0";
                                    payType = payList.get(0).getType_code();
                                } else if (ewalletIndex == 0) {
                                    selectedPosition = "1";
                                    payType = payList.get(1).getType_code();
                                } else {
                                    selectedPosition = "0";
                                    payType = payList.get(0).getType_code();
                                }
                                LogUtils2.log("positon", "msg" + selectedPosition);
                            } else {
                                for (int i = 0; i < payList.size(); i++) {
                                    if (payType.equals(payList.get(i).getType_code())) {
                                        if (payType.equals("6")) {
                                            if (EwalletPayAble) {
                                                selectedPosition = i + "";
                                                payType = payList.get(i).getType_code();
                                            } else {
                                                if (i == 0) {
                                                    selectedPosition = "1";
                                                    payType = payList.get(1).getType_code();
                                                } else {
                                                    selectedPosition = "0";
                                                    payType = payList.get(0).getType_code();
                                                }
                                            }
                                        } else {
                                            selectedPosition = i + "";
                                            payType = payList.get(i).getType_code();
                                        }
                                    }
                                    if (payList.get(i).getType_code().equals("6")) {
                                        ewalletIndex = i;
                                    }
                                }
                            }
                            // The adapter is handed the new list, the balance and the e-wallet
                            // flag.
                            cardAdapter = new PayTypeAdapter(NewPaymentTypeChooseActivity.this, payList, balance, EwalletPayAble);
                            payListView.setAdapter(cardAdapter);
                        } else {
                            showToast(payFirstVo.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                Logger2.logVerbose(arg0.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.response_error_notice));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    protected void initView() {
        payRemainText = (TextView) findViewById(R.id.text);
        balanceLabelText = (TextView) findViewById(R.id.text2);
        tipsWebView = (WebView) findViewById(R.id.tv_things_tips);
        tipsWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        tipsLayout = (LinearLayout) findViewById(R.id.layout_things_tips);
        contentLayout = (LinearLayout) findViewById(R.id.layout_body);
        priceLayout = (LinearLayout) findViewById(R.id.layout_price_info);
        payButton = (Button) findViewById(R.id.btn_next_step);
        totalPriceText = (TextView) findViewById(R.id.tv_total_price);
        realPriceText = (TextView) findViewById(R.id.tv_real_price);
        balanceText = (TextView) findViewById(R.id.tv_used_coupon_money);
        orderCodeText = (TextView) findViewById(R.id.tv_order_code);
        titleText = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageButton) findViewById(R.id.ib_back_btn);
        logoImage = (ImageView) findViewById(R.id.iv_sdk_logo);
        countdownText = (TextView) findViewById(R.id.tv_reminder);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Static clientType "1" sends the user back to the scanner screen. The check has
                // to run before clientType is reset to "0" below.
                if (ApiConfig.clientType.equals("1")) {
                    Intent intent = new Intent(activity, CaptureActivity.class);
                    startActivity(intent);
                }
                exitPage();
                ApiConfig.clientType = "0";
            }
        });
        payListView = (MyListView01) findViewById(R.id.cbao_pay_type_listview);
        payListView.setOnItemClickListener(new MyListView01.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, Object object) {
                // Row taps only change the selection while payEnabled is true, which is while the
                // countdown ticks. With the e-wallet disabled, a tap on the row at ewalletIndex
                // whose code is "6" changes nothing.
                if (payEnabled) {
                    if (EwalletPayAble) {
                        selectedPosition = String.valueOf(position);
                        payType = payList.get(position).getType_code();
                    } else {
                        if (ewalletIndex == position) {
                            if (!payList.get(position).getType_code().equals("6")) {
                                selectedPosition = String.valueOf(position);
                                payType = payList.get(position).getType_code();
                            }
                        } else {
                            selectedPosition = String.valueOf(position);
                            payType = payList.get(position).getType_code();
                        }
                    }
                    // Choosing quick pay starts the order check at once. Setting retryAttempts to
                    // 1 lets the gateway reply open the card popup.
                    if (payType.equals("31")) {  // 快捷支付
                        ApiConfig.retryAttempts = 1;
                        requestSureOrder();
                    }
                }
                // The adapter is rebuilt even when the tap was ignored, so the list redraws from
                // the current selection.
                cardAdapter = new PayTypeAdapter(NewPaymentTypeChooseActivity.this, payList, balance, EwalletPayAble);
                cardAdapter.notifyDataSetChanged();
                payListView.setAdapter(cardAdapter);

            }
        });
    }

    /**
     * 处理确认支付按钮点击事件
     */
    @Override
    protected void setListeners() {
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set to 1 before the check, so a "31" gateway reply opens its popup.
                ApiConfig.retryAttempts = 1;
                if (payType.equals("-1")) {
                    showToast("请选择支付方式！");
                } else {
                    requestSureOrder();
                }
            }
        });
    }

    /**
     * Builds the JSON that configures BalancePayDialog: title, the price line, button labels under
     * the keys "ok" and "cancle", and the member id. Confirm pays only when
     * ApiConfig.lastTimeStamp is exactly six characters long; any other length shows the "fewer
     * than 6 digits" toast. Cancel re-enables the pay button.
     */
    public void showPayPassDialog(String price) {
        try {
            JSONObject json = new JSONObject();
            json.put("title", "请输入支付密码");
            json.put("info", price);
            json.put("ok", "确  定");
            json.put("cancle", "取消");
            json.put("memberId",
                    ((Application) getApplication()).getChannel() + "");
            String info = json.toString();
            final BalancePayDialog ch = new BalancePayDialog(this,
                    R.style.WarnExitDialog, info);
            ch.show();
            ch.setCallback(new ChoiceDialog.DialogActionListener() {

                @Override
                public void onConfirm() {
                    ch.dismiss();
                    if (ApiConfig.lastTimeStamp.length() == 6) {
                        requestPayFirst();
                    } else {
                        showToast("密码少于6位");
                    }
                }

                @Override
                public void onCancel() {
                    ch.dismiss();
                    payButton.setEnabled(true);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Second code dialog, opened after a "5005" reply. It uses the same confirm rule but no member
     * id, and cancel leaves the button as it is.
     */
    public void showPayPasswordInput(String info) {
        try {
            JSONObject json = new JSONObject();
            json.put("title", "请输入支付口令");
            json.put("info", info);
            json.put("ok", "确  定");
            json.put("cancle", "取消");
            String str = json.toString();
            final SecurityCodeDialog ch = new SecurityCodeDialog(this, R.style.WarnExitDialog, str);
            ch.show();
            ch.setCallback(new ChoiceDialog.DialogActionListener() {

                @Override
                public void onConfirm() {
                    ch.dismiss();
                    if (ApiConfig.lastTimeStamp.length() == 6) {
                        requestPayFirst();
                    } else {
                        showToast("密码少于6位");
                    }
                }

                @Override
                public void onCancel() {
                    ch.dismiss();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drives countdownText and payEnabled from the order's remaining time. onFinish is also called
     * directly by onPause and startCountdown to stop the page from paying.
     */
    class OrderCountdownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    倒计时总时长 单位为ms
         * @param countDownInterval 每次倒计时更新时间的间隔 单位为ms
         */
        public OrderCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Every finish shows zero time, makes the button unclickable and clears payEnabled.
            // For types "1" and "2" the cancelled look appears only when the server times say the
            // order expired, so a pause with time left keeps the label. Other types show it on any
            // finish unless the page is exiting.
            countdownText.setText("00时00分00秒");
            payButton.setClickable(false);
            payEnabled = false;
            if (exitFlag != 1) {

                if (payType.equals("2") || payType.equals("1")) {
                    if ((expireTime - currentTime) <= 0) {
                        payButton.setBackgroundResource(R.drawable.payselect_button_disabled_bg);
                        payButton.setText("订单已取消");
                        payEnabled = false;
                    }
                } else {
                    payButton.setBackgroundResource(R.drawable.payselect_button_disabled_bg);
                    payButton.setText("订单已取消");
                    payEnabled = false;
                }
            }
            // Set to 1 on every finish, including the direct calls from onPause and
            // startCountdown.
            countdownState = 1;
            Logger2.logVerbose("-------------------倒计时结束了");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Logger2.logVerbose("onTick：" + millisUntilFinished);
            // Integer division drops the milliseconds, so 65,999 ms shows as 65 seconds. The
            // formatted text is split on ":" into two parts (minutes and seconds) or three (with
            // hours); any other shape leaves the text unchanged.
            String countdown = CommonUtils.formatDuration(new Long(millisUntilFinished / 1000).intValue());
            String[] countdownArray = countdown.split(":");
            if (countdownArray.length == 2) {
                payEnabled = true;
                countdownText.setText(countdownArray[0] + "分" + countdownArray[1] + "秒");
            } else if (countdownArray.length == 3) {
                countdownText.setText(countdownArray[0] + "时" + countdownArray[1] + "分" + countdownArray[2] + "秒");
                payEnabled = true;
            }
        }
    }

    /**
     * Resets the button to its payable look and sets payEnabled before replacing any running
     * timer. The old timer's onFinish is run, so only one timer ever writes countdownText.
     */
    private void startCountdown(long millisInFuture) {
        payButton.setClickable(true);
        payButton.setBackgroundResource(R.drawable.payselect_button_bg);
        payButton.setText("确认支付");
        payEnabled = true;
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
            timer = null;
        }
        timer = new OrderCountdownTimer(millisInFuture, 1000L);
        // Ticks every 1000 ms until millisInFuture has passed.
        timer.start();
    }

    // 提交支付
    private void submitIfPayable() {
        if (payEnabled) {
            if (payType.equals("31")) {// 快捷支付
                requestSureOrder();
            }
        }
    }

    private void exitPage() {
        // Must come before finish, because onPause then runs the timer's onFinish, which reads
        // this flag.
        exitFlag = 1;
        finish();
    }

    /**
     * Two-decimal amount from the order check for payType "2", passed to requestCgiSign.
     */
    private String wxPayAmount; // 微信支付使用的金额

    /**
     * Posts the type, order code and amount under the keys "pte", "ocd" and "aot" to
     * cgiSign2023Url. On "0000" it opens LklPayActivity with the reply's counter_url and finishes.
     * It calls finish rather than exitPage, so exitFlag stays 0 and the timer's onFinish on pause
     * follows the time rule for types "1" and "2". Errors only show a toast.
     */
    private void requestCgiSign(String paytype, String orderNo, String amt) {
        DialogManager.showLoadingDialog(activity).show();
        JSONObject postDataBody = new JSONObject();
        try {
            postDataBody.put("pte", paytype);
            postDataBody.put("ocd", orderNo);
            postDataBody.put("aot", amt);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Logger2.logVerbose("cgiSign2023入：" + postDataBody.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.cgiSign2023Url(), postDataBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject arg0) {
                Logger2.logVerbose("cgiSign2023：" + arg0.toString() + "        -----");
                SignPayInfoHttpResponse signPayInfo = JsonUtils.fromJson(arg0.toString(), SignPayInfoHttpResponse.class);
                String code = signPayInfo.getCode();
                if (code.equals("0000")) {
                    String content_url = signPayInfo.getData().getPostData().getCounter_url();
                    Intent intent = new Intent(NewPaymentTypeChooseActivity.this, LklPayActivity.class);
                    intent.putExtra("content_url", content_url);
                    startActivity(intent);
                    finish();
                } else {
                    showToast(signPayInfo.getMsg());
                }
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                showToast(getResources().getString(R.string.response_error_notice));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 对应支付方式
     **/
    private String payType = "3";
    IWXAPI wxApiRegistered = null;
    /**
     * Only read in onResume, where it must equal 1 for the jump to the result page.
     */
    private int returnedFromPay = 0;
    /**
     * True only between a "5005" reply and the next requestPayFirst result. It selects which code
     * is signed and which goes in validCode.
     */
    private boolean needPayPassword = false;    // 是否需要支付密码
    /**
     * Cleared on every timer finish and set again on each tick or countdown start. It gates row
     * taps and submitIfPayable.
     */
    private boolean payEnabled = true;    // 是否可以继续支付
    /**
     * Latest "gateway.api.enter" reply. The card popups and the listeners below read its card list
     * and pay token, so they depend on that reply having arrived.
     */
    private KuaiJiePayClickedHttpResponse payChannelResponse;
    private CardPopup cardSelectDialog;
    private PasswordDialog passwordInputDialog;

    private PaymentPopup cardListDialog;

    /**
     * Buttons of the card popup, which is dismissed first. The confirm button opens password
     * entry, and the channel row opens the full card list.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cardSelectDialog.dismiss();
            switch (v.getId()) {
                case R.id.card_pay_btn:    //右下角“确定”
                    showCardPayDialog();
                    break;
                case R.id.pay_channel_layout:   //支付渠道列表
                    showCardListDialog();
                    break;
            }
        }
    };

    /**
     * 卡片列表点击监听
     */
    private MyListView01.OnItemClickListener cardItemClickListener = new MyListView01.OnItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, View view, int position, Object object) {
            cardListDialog.dismiss();
            cardSelectDialog = new CardPopup(NewPaymentTypeChooseActivity.this, dialogClickListener, payChannelResponse, position);
            cardSelectDialog.showAtLocation((View) findViewById(R.id.cbao_pay_type_listview), Gravity.CENTER | Gravity.BOTTOM,
                    0, 0);
            cardToken = payChannelResponse.getData().getCardList().get(position).getCardToken();
            findInfo = payChannelResponse.getData().getCardList().get(position).getFindInfo();
        }
    };

    /**
     * The panel in the card list opens CheckPayPassActivity for a result with request code 1000,
     * passing the reply's pay token as "noncestr".
     */
    private View.OnClickListener payPassClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cardListDialog.dismiss();
            switch (v.getId()) {
                case R.id.popup_panel:
                    Intent intent = new Intent();
                    intent.setClass(NewPaymentTypeChooseActivity.this, CheckPayPassActivity.class);
                    intent.putExtra("orderCode", orderCode);
                    intent.putExtra("noncestr", payChannelResponse.getData().getPayToken());
                    startActivityForResult(intent, 1000);
                    break;
            }
        }
    };

    /**
     * Anchored at the bottom centre of the payment list view, like the other popups.
     */
    private void showCardListDialog() {
        cardListDialog = new PaymentPopup(this, payPassClickListener, cardItemClickListener, payChannelResponse.getData().getCardList());
        cardListDialog.showAtLocation((View) findViewById(R.id.cbao_pay_type_listview), Gravity.CENTER | Gravity.BOTTOM,
                0, 0);
    }

    /**
     * Once the full password is typed, the popup closes and the card payment goes to the gateway.
     * The same millisecond timestamp is put into the signature and into the outer request body.
     */
    private void showCardPayDialog() {
        passwordInputDialog = new PasswordDialog(this, findPassClickListener);
        passwordInputDialog.showAtLocation((View) findViewById(R.id.cbao_pay_type_listview), Gravity.CENTER | Gravity.BOTTOM,
                0, 0);
        passwordInputDialog.setPasswordCallback(new PasswordDialog.PasswordCallback() {
            @Override
            public void onPasswordInput(String password) {  // 支付密码输入完成
                passwordInputDialog.dismiss();
                // 请求时间戳
                String timestamp = System.currentTimeMillis() + "";
                JSONObject postDataBody = new JSONObject();
                try {
                    postDataBody.put("orderCode", orderCode);
                    postDataBody.put("noncestr", noncestr);
                    postDataBody.put("cardToken", cardToken);
                    postDataBody.put("signature", buildCardSignature(password, timestamp));
                    requestGateway("gateway.api.card.pay", postDataBody, timestamp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * The find-password link opens FindPayPassActivity with the chosen card's token and find info
     * and the reply's pay token.
     */
    private View.OnClickListener findPassClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            passwordInputDialog.dismiss();
            switch (v.getId()) {
                case R.id.find_password_text_view:
                    // 通过卡片找回支付密码
                    Intent intent = new Intent();
                    intent.setClass(NewPaymentTypeChooseActivity.this, FindPayPassActivity.class);
                    intent.putExtra("orderCode", orderCode);
                    intent.putExtra("cardToken", cardToken);
                    intent.putExtra("findInfo", findInfo);
                    intent.putExtra("noncestr", payChannelResponse.getData().getPayToken());
                    startActivity(intent);
                    break;
            }
        }
    };

    // 注册微信支付 API
    private void registerWxApi() {
        // This instance uses the application context, the app id and signature checking.
        wxApiRegistered = WXAPIFactory.createWXAPI(getApplicationContext(), ApiConfig.wxAppId, true);
        wxApiRegistered.registerApp(ApiConfig.wxAppId);
    }

    /**
     * Encodes the inner body as UTF-8 JSON, then as URL-safe Base64 with no line breaks (so "-"
     * and "_" replace "+" and "/"). That string is sent as "atad" together with serviceTp,
     * memberId and the timestamp to rechargeUrl. If encoding throws, the body is sent with
     * whatever fields were set before the failure. Network errors only dismiss the loading dialog.
     */
    private void requestGateway(final String serviceTp, JSONObject postDataBody, String timestamp) {
        DialogManager.showLoadingDialog(activity).show();
        JSONObject requestBodyObj = new JSONObject();
        String Base64Str = "";
        try {
            // 入参转为 base64
            Base64Str = Base64.encodeToString(postDataBody.toString().getBytes("utf-8"), Base64.NO_WRAP | Base64.URL_SAFE);
            int memberId = ((Application) getApplication()).getChannel();
            //调用接口，传参内容
            requestBodyObj.put("serviceTp", serviceTp);
            requestBodyObj.put("memberId", memberId);
            requestBodyObj.put("timestamp", timestamp);
            requestBodyObj.put("atad", Base64Str);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Logger2.logVerbose(requestBodyObj.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.rechargeUrl(),
                requestBodyObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject arg0) {
                Logger2.logVerbose(arg0.toString() + "  =====");
                handleGatewayResponse(arg0, serviceTp);
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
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
     * Dispatches gateway replies by the service name passed to requestGateway.
     */
    private void handleGatewayResponse(JSONObject jsonObject, String serviceTp) {
        if (serviceTp.equals("gateway.api.enter")) { // 卡列表
            payChannelResponse = JsonUtils.fromJson(jsonObject.toString(), KuaiJiePayClickedHttpResponse.class);
            // For "0000", "1111" and "2222", the reply only acts when retryAttempts is 1, then
            // resets it to 0. Replies from the automatic submit are therefore ignored, and one
            // user action opens at most one screen. On "0000" the card popup opens at the first
            // card, which must exist.
            if (payChannelResponse.getCode().equals("0000")) { // 成功
                if (ApiConfig.retryAttempts == 1) {
                    cardSelectDialog = new CardPopup(this, dialogClickListener, payChannelResponse, 0);
                    cardSelectDialog.showAtLocation((View) findViewById(R.id.cbao_pay_type_listview), Gravity.CENTER | Gravity.BOTTOM,
                            0, 0);
                    noncestr = payChannelResponse.getData().getPayToken();
                    cardToken = payChannelResponse.getData().getCardList().get(0).getCardToken();
                    findInfo = payChannelResponse.getData().getCardList().get(0).getFindInfo();
                    ApiConfig.retryAttempts = 0;
                }
            } else if (payChannelResponse.getCode().equals("1111")) {
                if (ApiConfig.retryAttempts == 1) {
                    // 跳转到设置密码页面
                    Intent intent = new Intent();
                    intent.setClass(NewPaymentTypeChooseActivity.this, SetPayPassActivity.class);
                    intent.putExtra("orderCode", orderCode);
                    startActivity(intent);
                    ApiConfig.retryAttempts = 0;
                }
            } else if (payChannelResponse.getCode().equals("2222")) {
                if (ApiConfig.retryAttempts == 1) {
                    noncestr = payChannelResponse.getData().getPayToken();
                    // 跳转到密码校验页面
                    Intent intent = new Intent();
                    intent.setClass(NewPaymentTypeChooseActivity.this, CheckPayPassActivity.class);
                    intent.putExtra("orderCode", orderCode);
                    intent.putExtra("noncestr", payChannelResponse.getData().getPayToken());
                    startActivity(intent);
                    ApiConfig.retryAttempts = 0;
                }
            } else {
                showToast(payChannelResponse.getMsg());
            }
        } else if (serviceTp.equals("gateway.api.card.pay")) { // 快捷支付下单
            OnlyMegAndCodeHttpResponse onlyMegAndCode = JsonUtils.fromJson(jsonObject.toString(), OnlyMegAndCodeHttpResponse.class);
            // A successful card payment shows the server message, opens the result page with the
            // order code, and finishes.
            if (onlyMegAndCode.getCode().equals("0000")) { // 下单成功
                showToast(onlyMegAndCode.getMsg());
                Intent intent = new Intent(activity, KuaiJiePayResultWebActivity.class);
                intent.putExtra("orderCode", orderCode);
                startActivity(intent);
                finish();
            } else { // 下单失败
                showToast(onlyMegAndCode.getMsg());
            }
        }
    }

    /**
     * Computes MD5(noncestr + MD5(password) + timestamp). For example, noncestr "N", password
     * "abc" and timestamp "123" give MD5 of "N", then MD5("abc"), then "123". A null noncestr is
     * concatenated as the text "null". If hashing throws, an empty signature is returned and still
     * sent.
     */
    private String buildCardSignature(String payPass, String timestamp) {
        String pass;
        try {
            pass = Md5Util2.md5(payPass);
            pass = Md5Util2.md5(noncestr + pass + timestamp);
        } catch (Exception e) {

            e.printStackTrace();
            pass = "";
        }
        return pass;
    }
}
