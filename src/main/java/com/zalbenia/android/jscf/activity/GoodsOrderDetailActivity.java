/*
 * Shows one order's details in a WebView page and carries out the page's order actions natively.
 * The order id comes from the launching intent. When the page finishes loading, the order is
 * fetched with a signed JSON POST; the raw data is handed to the page through appCallJsInitData,
 * and price, codes, pay type, invoice style and refund code are kept in fields. The page calls
 * back through the wst bridge to copy text, pay, cancel, sign, request an invoice, return goods,
 * review, track delivery or buy again. These calls either open another screen with the cached
 * fields or post a further request; a successful cancel or sign reloads the details, and so does
 * every resume after the first load.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.dialog.MessageDialog;
import com.zalbenia.android.jscf.response.OnlyMegAndCodeHttpResponse;
import com.zalbenia.android.jscf.response.OrderDetailHttpResponse;
import com.zalbenia.android.jscf.response.OrderDetailHttpResponse01;
import com.zalbenia.android.jscf.response.ReturnGoodDetialsVo;
import com.zalbenia.android.jscf.response.ReturnGoodsVo;
import com.zalbenia.android.jscf.utils.ChoiceDialog;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.utils.PromptDialog;
import com.zalbenia.android.jscf.view.ScaledCenterDialog;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.lkl.http.util.ToastUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.ui.framework.model.annotation.ViewInject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：订单详情
 */
public class GoodsOrderDetailActivity extends MyBaseActionBarActivity {

    /**
     * Read from the "orderId" intent extra in initView and sent as orderId in every request and
     * most screen launches below.
     */
    private String orderId;//订单ID
    /**
     * This field and the ones below up to refundCode are filled by a successful loadOrderDetail
     * response; until then the strings are null and invoiceStyle is 0.
     */
    private String totalPrice;//价格
    private String orderCode;//订单编号
    private String payType;//支付类型
    private int invoiceStyle;//发票类型
    private String refundCode;//退货单号
    private boolean isOffline;

    //webView
    private WebView webView;

    //icon
    @ViewInject(name = "btnBack")
    private ImageButton backButton;


    /**
     * Data part of the latest successful detail response, replaced on each reload.
     */
    private OrderDetailHttpResponse01 orderDetail;

    //弹出框
    private ScaledCenterDialog cancelOrderDialog;
    /**
     * Confirm and close buttons of cancelOrderDialog, looked up from its layout in initView and
     * wired in initListener.
     */
    Button cancelOrderButton;
    Button closeDialogButton;


    private ToastUtil toast;

    public static boolean isActive = false;
    /**
     * Return-application data from the last submitReturn answer; showRevokeDialog's confirm
     * forwards whatever this holds when it is tapped.
     */
    ReturnGoodDetialsVo returnGoodDetail = new ReturnGoodDetialsVo();

    /**
     * Static, so every instance shares one value; onStop sets it back to 0.
     */
    public static int pageStatus = 0;

    // Read by the goods-row adapters (GoodsOrderDetailAdapter, MyReturnOrderDetialAdapter): refund
    // mode (0 = normal view) and the select-all state of the goods' checkboxes. Nothing here turns
    // refund mode on, so the rows show the normal view.
    public static int refundMode = 0;
    public static boolean isSelectAll = false;

    /**
     * Stays true until loadOrderDetail first runs, so onResume skips the reload while the page's
     * own onPageFinished does the first fetch.
     */
    private boolean isFirstLoad = true;

    private ClipboardManager clipboardManager;

    /**
     * Looks up the clipboard service on first use and reuses it afterwards.
     */
    private ClipboardManager getClipboardManager() {
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        }
        return clipboardManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail_01;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * setIntent makes later getIntent calls return the new intent; orderId itself is read from
     * getIntent only in initView.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Example: on first start isFirstLoad is true, so nothing is fetched here and onPageFinished
     * loads the order; after returning from the payment screen isFirstLoad is false and the order
     * is fetched again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstLoad) {
            return;
        }

        loadOrderDetail("1");
    }

    @Override
    protected void onStop() {
        super.onStop();
        pageStatus = 0;
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initView() {
        // A missing extra leaves orderId null, and that null is then put into every request body.
        orderId = getIntent().getStringExtra("orderId");

        PullToRefreshScrollView pullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // Built once per screen and not cancelable, so only its confirm or close button can
        // dismiss it.
        cancelOrderDialog = new ScaledCenterDialog(GoodsOrderDetailActivity.this, R.layout.cancle_dialog, R.style.AlertDialogCustom);
        cancelOrderDialog.setCancelable(false);
        cancelOrderButton = (Button) cancelOrderDialog.findViewById(R.id.bu_sure);
        closeDialogButton = (Button) cancelOrderDialog.findViewById(R.id.bu_cancle);

        webView = (WebView) findViewById(R.id.wvContainer);
        // Exposes this activity to page script as window.wst; only the methods marked
        // @JavascriptInterface are callable from the page.
        webView.addJavascriptInterface(GoodsOrderDetailActivity.this, "wst");
        webView.setWebChromeClient(new WebChromeClient() {
            // Turns script alerts into toasts; confirm lets the script's alert call return, and
            // returning true keeps the system alert dialog from showing.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtils2.DebugLog.logVerbose("onJsAlert url:" + url + "-message:" + message + "-result:" + result);
                ToastUtils.show(GoodsOrderDetailActivity.this, message);
                result.confirm();
                return true;
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                LogUtils2.DebugLog.logVerbose("页面加载完成");
                loadOrderDetail("1");
            }
        });
        WebSettings settings = webView.getSettings();
        // Script must be on both for the wst bridge and for appCallJsInitData calls.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持JS新起窗口
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Page resources are always taken from the network rather than the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Only starts loading the page; the order data arrives later through onPageFinished and
        // loadOrderDetail.
        webView.loadUrl(ApiConfig.orderDetailUrl);
    }

    @Override
    protected void initListener() {
        cancelOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消订单
                if (cancelOrderDialog != null) {
                    // The dialog is dismissed before the request is posted, so a slow or failing
                    // cancel leaves no dialog open.
                    cancelOrderDialog.dismiss();
                }
                cancelOrder();
            }
        });

        closeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消
                if (cancelOrderDialog != null) {
                    cancelOrderDialog.dismiss();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * The argument is spliced into the script text unquoted, so it runs as a JavaScript
     * expression: data {"a":1} becomes appCallJsInitData({"a":1}). Only called from the Volley
     * response listener.
     */
    private void callJsInitData(String param) {
        LogUtils2.DebugLog.logVerbose("appCallJsInitData:" + param);

        webView.evaluateJavascript("javascript:appCallJsInitData(" + param + ")", null);
    }

    /**
     * Puts the page-supplied text on the clipboard as plain text with no label; the toast reports
     * an order number whatever text was passed.
     */
    @JavascriptInterface
    public void jsCallAppCopy(String param) {
        LogUtils2.DebugLog.logVerbose("jsCallAppCopy:" + param);

        ClipData clipData = ClipData.newPlainText(null, param); // 纯文本

        getClipboardManager().setPrimaryClip(clipData);

        showToast("订单编号复制成功");
    }

    /**
     * The argument is only logged; the payment screen is built from the fields cached by
     * loadOrderDetail.
     */
    @JavascriptInterface
    public void jsCallAppPayment(String param) {
        LogUtils2.DebugLog.logVerbose("jsCallAppPayment:" + param);

        openPayment();
    }

    /**
     * Bridge calls arrive on a WebView background thread, while dialogs must be shown on the main
     * thread, so the show is posted with runOnUiThread.
     */
    @JavascriptInterface
    public void jsCallAppCancelOrder(String param) {
        LogUtils2.DebugLog.logVerbose("jsCallAppCancelOrder:" + param);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelOrderDialog.show();
            }
        });
    }

    /**
     * The page argument is ignored; the receipt is confirmed for the orderId field.
     */
    @JavascriptInterface
    public void jsCallAppSign(String param) {
        LogUtils2.DebugLog.logVerbose("jsCallAppSign:" + param);

        confirmReceipt(orderId);
    }

    @JavascriptInterface
    public void jsCallAppInvoice(String param) {
        LogUtils2.DebugLog.logVerbose("jsCallAppInvoice:" + param);

        openInvoice();
    }

    /**
     * Expects a JSON array of goods to return; text that does not parse as an array is only logged
     * and no request is sent.
     */
    @JavascriptInterface
    public void jsCallAppSalesReturn(String param) {
        LogUtils2.DebugLog.logVerbose("jsCallAppSalesReturn:" + param);

        ArrayList<HashMap<String, String>> goodsIdList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(param);
            submitSelectedGoods(array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void jsCallAppSalesProgress(String param) {
        LogUtils2.DebugLog.logVerbose("jsCallAppSalesProgress:" + param);
        openRefundSearch();
    }

    @JavascriptInterface
    public void jsCallAppEvaluation(String param) {
        LogUtils2.DebugLog.logVerbose("jsCallAppEvaluation:" + param);

        openAppraise();
    }

    /**
     * Expects an object with goodsId and smtMergeFlag; missing keys become empty strings through
     * optString, and smtMergeFlag is forwarded only when it is exactly "1".
     */
    @JavascriptInterface
    public void jsCallAppGoodDetail(String param) {
        LogUtils2.DebugLog.logVerbose("jsCallAppGoodDetail:" + param);

        try {
            JSONObject object = new JSONObject(param);
            String smtMergeFlag = object.optString("smtMergeFlag");
            String goodsId = object.optString("goodsId");

            Intent intent = new Intent(this, GoodsDetailActivity.class);
            if ("1".equals(smtMergeFlag)) {
                intent.putExtra("smtMergeFlag", "1");
            }
            intent.putExtra("goodsId", goodsId);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Here the whole argument is taken as the goods id, not as JSON.
     */
    @JavascriptInterface
    public void jsCallAppGoodSub(String param) {
        LogUtils2.DebugLog.logVerbose("jsCallAppGoodSub:" + param);

        Intent intent = new Intent(this, GoodsDetailActivity.class);
        intent.putExtra("goodsId", param);
        startActivity(intent);
    }

    /**
     * The argument is ignored; the repurchase request always uses the orderId field.
     */
    @JavascriptInterface
    public void jsCallAppAgain(String param) {
        LogUtils2.DebugLog.logVerbose("jsCallAppAgain:" + param);
        buyAgain(orderId);
    }

    @JavascriptInterface
    public void jsCallAppFresh(String param) {
        LogUtils2.DebugLog.logVerbose("jsCallAppFresh:" + param);

        loadOrderDetail("1");
    }

    /**
     * An empty or missing expColId opens the order-level logistics screen with the order id;
     * otherwise the carrier's details are passed on, with expOrder sent under the extra name
     * expCode.
     */
    @JavascriptInterface
    public void jsCallAppExpress(String param) {
        LogUtils2.DebugLog.logVerbose("jsCallAppExpress:" + param);

        try {
            JSONObject object = new JSONObject(param);
            String expColId = object.optString("expColId");
            String expCode = object.optString("expOrder");
            String expName = object.optString("expName");

            if (TextUtils.isEmpty(expColId)) {
                Intent intent = new Intent(this, FreeLogisticsActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, OrderLogisticsDetailActivity.class);
                intent.putExtra("expColId", expColId);
                intent.putExtra("expName", expName);
                intent.putExtra("expCode", expCode);
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a repurchase request for the given order, with memberId taken from the application's
     * channel and channelId fixed at "1".
     */
    private void buyAgain(String id) {  //oneMoreOrderUrl

        JSONObject object = new JSONObject();
        try {
            object.put("siteId", ApiConfig.clientType);
            object.put("memberId", Application.getInstance().getChannel());
            object.put("orderId", id);
            object.put("channelId", "1");

            JsonObjectRequest jor = new JsonObjectRequest(Request.Method.POST, ApiConfig.oneMoreOrderUrl(), object,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject object) {
                            DialogManager.dismissLoadingDialog();

                            // Only code "0000" counts as success: it sets ApiConfig.pendingCount
                            // to 2 and opens HomeActivity; any other code shows the server's msg
                            // as a toast, and network errors show nothing.
                            if ("0000".equals(object.optString("code"))) {
                                ApiConfig.pendingCount = 2;
                                startActivity(new Intent(GoodsOrderDetailActivity.this, HomeActivity.class));

                            } else {
                                com.lkl.http.util.ToastUtils.show(GoodsOrderDetailActivity.this, object.optString("msg"));
                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogManager.dismissLoadingDialog();
                }
            }) {
                // Each request in this class sends the same JSON Accept and Content-Type headers
                // through this override.
                @Override
                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {

                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    headers.put("Content-Type", "application/json; charset=UTF-8");

                    return headers;
                }
            };
            Application.getInstance().getRequestQueue().add(jor);
        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    /**
     * Runs after the cancel dialog's confirm button; the body carries orderId and siteId only.
     */
    private void cancelOrder() {  //取消订单
        JSONObject object = new JSONObject();
        try {
            object.put("orderId", orderId);
            object.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils2.DebugLog.logVerbose(object.toString() + "   ----");

        JsonObjectRequest jor = new JsonObjectRequest(Request.Method.POST, ApiConfig.cancelUrl(), object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject object) {

                        LogUtils2.DebugLog.logVerbose(object.toString() + "        -----");
                        OnlyMegAndCodeHttpResponse cancelResponse = JsonUtils.fromJson(
                                object.toString(), OnlyMegAndCodeHttpResponse.class);
                        // Success shows a toast and falls through to reload the details so the
                        // page shows the new state; any other code toasts the server's msg and
                        // returns without a reload.
                        if (cancelResponse.getCode().equals("0000")) {
                            showToast("取消成功");

                        } else {
                            showToast(cancelResponse.getMsg());
                            return;
                        }


                        loadOrderDetail("1");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(getResources().getString(R.string.bad_network));
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jor);

    }

    /**
     * Shows the loading dialog at once; both the response and error paths dismiss it before
     * toasting.
     */
    private void confirmReceipt(String orderId) {  //确认签收
        showDialog();
        JSONObject object = new JSONObject();
        try {
            object.put("orderId", orderId);
            object.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        LogUtils2.DebugLog.logVerbose(object.toString() + "   ----");

        JsonObjectRequest jor = new JsonObjectRequest(Request.Method.POST, ApiConfig.signOrderUrl(), object,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject object) {
                        LogUtils2.DebugLog.logVerbose(object.toString() + "        -----");
                        OnlyMegAndCodeHttpResponse signResponse = JsonUtils.fromJson(
                                object.toString(), OnlyMegAndCodeHttpResponse.class);

                        String code = signResponse.getCode();

                        dismissDialog();
                        // Only "0000" reloads the order; other codes leave the page as it is and
                        // show the server's message.
                        if (code.equals("0000")) {
                            showToast("签收成功");

                            loadOrderDetail("1");
                        } else {
                            showToast(signResponse.getMsg());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                showToast(getResources().getString(R.string.bad_network));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jor);

    }


    /**
     * Every caller in this class passes "1" for withMerge. Clearing isFirstLoad first means any
     * later onResume will reload as well.
     */
    public void loadOrderDetail(String withMerge) {
        isFirstLoad = false;
        // 载入对话框
        showDialog();

        SharedPreferences sharedPreferences = getSharedPreferences("user_info",
                this.MODE_PRIVATE);
        JSONObject object = new JSONObject();
        try {
            object.put("orderId", orderId);
            object.put("withMerge", withMerge);
            object.put("siteId", ApiConfig.clientType);


            // App type 0 sends fixed placeholder signing fields; other types sign with the
            // channel, the user id and the "st" and "uuid" values stored in the "user_info"
            // preferences.
            if (((Application) getApplication()).getAppType() == 0) {
                object.put("signMemberId", "0");
                object.put("signPhone", "");
                object.put("signUuid", "");
                object.put("tokenUuid", "");

            } else {
                object.put("signMemberId", ((Application) getApplication()).getChannel());
                object.put("signPhone", ((Application) getApplication()).getAppUserId());
                // hashSign takes, in order: user id, stored st, stored uuid, and the channel as
                // text; the same stored uuid is also sent alone as tokenUuid.
                object.put("signUuid", ApiConfig.hashSign(((Application) getApplication()).getAppUserId(), sharedPreferences.getString("st", ""), sharedPreferences.getString("uuid", ""), ((Application) getApplication()).getChannel() + ""));
                object.put("tokenUuid", sharedPreferences.getString("uuid", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 请求参数含签名和令牌，日志中只记录订单ID
        LogUtils2.DebugLog.logVerbose("orderId:" + orderId + "   ===");

        JsonObjectRequest jor = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.queryOrderDetailUrl(), object,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject object) {
                        dismissDialog();

                        LogUtils2.DebugLog.logVerbose(object.toString() + "        -----");

                        // The raw data field goes to the page before the code is checked, so the
                        // page receives whatever data the server returned, even with an error
                        // code.
                        String data = object.optString("data");

                        // 处理 jsonData
                        callJsInitData(data);

                        OrderDetailHttpResponse orderGoodsResponse = JsonUtils.fromJson(
                                object.toString(),
                                OrderDetailHttpResponse.class);
                        // A code other than "0000" shows the message in a MessageDialog and leaves
                        // the cached fields from the previous load untouched.
                        if (!"0000".equals(orderGoodsResponse.getCode())) {
                            showErrorDialog(orderGoodsResponse.getMsg());
                            return;
                        }

                        // These cached values feed openPayment, openInvoice and openRefundSearch,
                        // so those actions only see details from the latest successful load.
                        orderDetail = orderGoodsResponse.getData();

                        invoiceStyle = orderDetail.getInvoiceStyle();
                        refundCode = orderDetail.getRefundCode();

                        totalPrice = orderDetail.getTotalPrice();
                        orderCode = orderDetail.getOrderCode();
                        payType = orderDetail.getPayType();
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");

                showToast(getResources().getString(R.string.bad_network));
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jor);
    }

    /**
     * Keeps a single ToastUtil reference; the previous one is reset before a new toast is created
     * for msg.
     */
    private void showToast(String msg) {
        if (toast != null) {
            toast.reset();
        }
        toast = ToastUtil.show(GoodsOrderDetailActivity.this, msg, 1000);
        ToastUtil.cancel();

    }

    /**
     * Only styles 1, 2 and 3 open the invoice screen, passed on unchanged as TYPE; any other
     * value, including 0 before the first successful load, does nothing.
     */
    private void openInvoice() {
        if (1 == invoiceStyle) {
            openInvoiceActivity(orderId, orderCode, 1);
        } else if (2 == invoiceStyle) {
            openInvoiceActivity(orderId, orderCode, 2);
        } else if (3 == invoiceStyle) {
            openInvoiceActivity(orderId, orderCode, 3);
        }
    }

    /**
     * orderId + "" turns a null id into the text "null" rather than a null extra.
     */
    public void openInvoiceActivity(String orderId, String orderCode, int type) {
        Intent intent = new Intent(this, NewGetInvoiceActivity.class);
        intent.putExtra("orderId", orderId + "");
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("TYPE", type);
        startActivity(intent);
    }

    private void openAppraise() {
        Intent intent = new Intent(this, AppraiseActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    /**
     * Forwards the refund code from the last detail load; it is null if no load has succeeded yet.
     */
    private void openRefundSearch() {
        Intent intent = new Intent(this, ReturnGoodsSearchActiviy.class);
        intent.putExtra("refundCode", refundCode);
        startActivity(intent);
    }

    /**
     * totalPrice and payType are prefixed with "", so a null value reaches the payment screen as
     * the text "null".
     */
    private void openPayment() {
        Intent intent = new Intent(this, NewPaymentTypeChooseActivity.class);
        intent.putExtra("TotalPayPrice", "" + totalPrice);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("orderId", orderId);
        intent.putExtra("payType", "" + payType);
        intent.putExtra("isOffline", isOffline);
        startActivity(intent);

        LogUtils2.DebugLog.logVerbose("立即支付TotalPayPrice：" + totalPrice + "---orderCode：" + orderCode
                + "---orderId:" + orderId + "---payType:" + payType
                + "---isOffline:" + isOffline);
    }


    MessageDialog messageDialog;

    /**
     * Creates a new MessageDialog on every call; the field keeps only the latest one.
     */
    public void showErrorDialog(String errormessage) {
        messageDialog = new MessageDialog(this, errormessage);
        messageDialog.show();
    }


    /**
     * PromptDialog is configured from a JSON string with title, info, ok and cancle keys, built
     * here from the server's message.
     */
    public void showRevokeDialog(String message) {
        try {
            JSONObject object = new JSONObject();
            object.put("title", "撤销申请");
            object.put("info", message);
            object.put("ok",
                    "确定");
            object.put("cancle", "取消");
            String dialogString = object.toString();

            final PromptDialog dialog = new PromptDialog(this,
                    R.style.CommonDialogStyle, dialogString);
            dialog.show();

            dialog.setListener(new ChoiceDialog.DialogActionListener() {

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }

                // Opens the return application with returnGoodDetail as it stands now, which
                // submitReturn assigns before calling this method.
                @Override
                public void onConfirm() {
                    // 進退貨申請

                    dialog.dismiss();
                    Intent intent = new Intent(GoodsOrderDetailActivity.this, ApplyReturnGoodsActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("returnDate", returnGoodDetail);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Turns page entries into the server's return format. Example:
     * [{"detailId":12,"goodsCount":2}] becomes [{"detailId":"12","nums":"2"}]. An entry lacking
     * either key throws from get, and the whole submission is dropped after the stack trace is
     * printed.
     */
    private void submitSelectedGoods(JSONArray returnGoods) {
        ArrayList<HashMap<String, String>> goodsIdList = new ArrayList<>();

        try {
            for (int i = 0; i < returnGoods.length(); i++) {
                HashMap<String, String> goodsIdHashMap = new HashMap<>();
                JSONObject object = returnGoods.getJSONObject(i);

                goodsIdHashMap.put("detailId", object.get("detailId") + "");
                goodsIdHashMap.put("nums", object.get("goodsCount") + "");

                goodsIdList.add(goodsIdHashMap);
            }
            LogUtils2.DebugLog.logVerbose(goodsIdList + "    ---------------选择的东西");
            // 提交所选货物
            if (goodsIdList.size() < 1) {
                showToast("请添加退货商品");
                return;
            }

            // Gson writes the list of string maps as a JSON array text, which is parsed and passed
            // on as text to submitReturn.
            Gson serializer = new Gson();
            String json = serializer.toJson(goodsIdList);

            JSONArray jsonArray = new JSONArray(json);

            submitReturn(jsonArray.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts orderId, the refundGoods array and siteId to the refund-apply endpoint. If params is
     * not a JSON array, the exception comes before any field is put and the request is sent with
     * an empty body object.
     */
    public void submitReturn(String params) {
        JSONObject object = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray(params);
            object.put("orderId", orderId);
            object.put("refundGoods", jsonArray);
            object.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            LogUtils2.DebugLog.logVerbose(e.getMessage() + "   ----json err");
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(object.toString() + "   ===");

        JsonObjectRequest jor = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.refundApplyUrl(), object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject object) {

                        LogUtils2.DebugLog.logVerbose(object.toString() + "        -----");
                        ReturnGoodsVo returnGoodsVo = JsonUtils.fromJson(
                                object.toString(), ReturnGoodsVo.class);
                        String code = returnGoodsVo.getCode();

                        // "0000" opens the return application at once with the returned data under
                        // the "returnDate" extra.
                        if (code.equals("0000")) {
                            returnGoodDetail = returnGoodsVo.getData();
                            Intent intent = new Intent(GoodsOrderDetailActivity.this, ApplyReturnGoodsActivity.class);
                            LogUtils2.DebugLog.logVerbose("returnGoodDetial:" + returnGoodDetail.toString());
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("returnDate", returnGoodDetail);
                            intent.putExtras(mBundle);
                            startActivity(intent);

                        } else if (code.equals("2222")) {
                            // Codes "2222" and "2022" store the returned data first, then show the
                            // revoke prompt whose confirm opens the same application screen with
                            // it.
                            returnGoodDetail = returnGoodsVo.getData();
                            showRevokeDialog(returnGoodsVo.getMsg());
                        } else if (code.equals("2022")) {
                            // 撤销退货
                            returnGoodDetail = returnGoodsVo.getData();
                            showRevokeDialog(returnGoodsVo.getMsg());
                        } else {
                            // Any other code only shows the server's message; returnGoodDetail
                            // keeps its previous value.
                            showToast(returnGoodsVo.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.bad_network));
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(jor);

    }
}
