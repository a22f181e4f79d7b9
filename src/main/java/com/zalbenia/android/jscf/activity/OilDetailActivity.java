/*
 * Hosts a local HTML oil-purchase page in a WebView and acts as its native side: the page calls
 * Java through the "wst" bridge, and Java answers by evaluating JavaScript functions in the page.
 * Each finished page load triggers selectSite. Its successful response resets the selection, loads
 * the banner list and may show a BigV dialog. Later goods changes go through
 * jsCallAppModifiGoodsPrice, which reprices on the server and, when isBuy is set by the Buy
 * button, opens SureOilOrderActivity with the chosen goods and site. Login state and memberId are
 * refreshed in onResume and gate buying, history and BigV handling.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.db.DbManager;
import com.zalbenia.android.jscf.db.MySqliteHelper;
import com.zalbenia.android.jscf.response.BinnerListHttpResponse;
import com.zalbenia.android.jscf.response.CommonModifyOilTotalPriceHttpResponse;
import com.zalbenia.android.jscf.response.OilDetailHttpResponse;
import com.zalbenia.android.jscf.response.OilDetailHttpResponse2;
import com.zalbenia.android.jscf.utils.ConfirmListener;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.ItemListDialog;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.zalbenia.android.jscf.view.UpgradeDialog;

import lib.ui.framework.model.annotation.ViewInject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All Volley callbacks here run on the main thread, so they update views directly. The bridge
 * methods arrive on a WebView background thread, which is why the navigation ones post their work
 * through runOnUiThread.
 */
public class OilDetailActivity extends com.zalbenia.android.jscf.activity.MyBaseActionBarActivity implements View.OnClickListener {
    /**
     * Injected by name through ViewInject and used from initView onward; it must not be touched
     * after onDestroy has destroyed it.
     */
    @ViewInject(name = "oilDetailWeb")
    private WebView webView;
    @ViewInject(name = "tvPrise")
    private TextView tvPrise;
    @ViewInject(name = "btnBuy")
    private Button btnBuy;
    @ViewInject(name = "btnBack")
    private ImageButton btnBack;
    @ViewInject(name = "ll_2_add_history")
    private LinearLayout ll_2_add_history;
    ////登录状态
    private int loginState;
    /**
     * Read from the Application channel in onResume and sent to the server as memberId in price
     * and site queries.
     */
    private int memberId;
    /**
     * Latest goods JSON posted by the page; the value "0" means no goods are selected and blocks
     * the order screen.
     */
    private String goodsJson="0";
    /**
     * Server-computed total as a string; "0.00" counts as an empty selection in the price response
     * check.
     */
    private String totalPrice="0.00";
    private boolean isBuy=false;//是否是点击购买按钮的动作

    /**
     * Kept so showToast can cancel the previous toast before showing the next, instead of letting
     * them queue.
     */
    private com.zalbenia.android.jscf.view.ToastUtil toast;

    /**
     * Obtained in initData and shared by the dialog_info read, insert and update helpers.
     */
    private MySqliteHelper dbHelper;
    ///网点信息
    private String cityId;
    /**
     * Set together with cityId only after a successful selectSite response; stays null before
     * that, and the buy path checks for that null.
     */
    private String siteName;

    /**
     * Posts fixed adPositionId and refChannels values to the advert endpoint. On code "0000" the
     * whole response object is passed to appCalljsTellBinner, and other codes are ignored
     * silently. It is called only after a successful selectSite.
     */
    private void loadBinnerList() {
        final JSONObject js = new JSONObject();
        try {
            js.put("adPositionId", "7");
            js.put("refChannels", "1");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        DebugLog.logVerbose(js.toString() + "   ----");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.advertUrl(),
                js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose(response.toString() + "   ----");
                String code = JsonUtils.fromJson(response.toString(), BinnerListHttpResponse.class).getCode();
                dismissDialog();
                // The raw response JSON is spliced into the script as an object literal, so the
                // page receives it already parsed.
                if (code.equals("0000")) {
                    webView.evaluateJavascript("javascript:appCalljsTellBinner(" + response.toString() + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dismissDialog();
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.dingdan_net_error));
            }
        }) {
            // All three requests in this class send the same JSON Accept and Content-Type headers
            // through identical overrides.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("Accept", "application/json");
                paramsMap.put("Content-Type", "application/json; charset=UTF-8");
                return paramsMap;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * Cancelling before replacing means rapid errors show only the newest message.
     */
    private void showToast(String msg) {
        if (this.toast != null) {
            this.toast.cancel();
        }
        this.toast = ToastUtil.show(this, msg, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oil_detail;
    }

    @Override
    protected void initData() {
        dbHelper = DbManager.getInstance(this);
    }

    /**
     * Enables JavaScript, exposes this activity as "wst" so the page's calls land on the
     * JavascriptInterface methods below, and loads the bundled page. Before KitKat, image loading
     * starts off and OilWebViewClient.onPageFinished turns it on, so text renders first.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {

        webView.getSettings().setJavaScriptEnabled(true);
        // Only methods annotated with JavascriptInterface are reachable from the page through this
        // object.
        webView.addJavascriptInterface(this, "wst");
        webView.setWebViewClient(new OilWebViewClient());

        // Lets the file-scheme asset page read other local files it references.
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.loadUrl("file:///android_asset/changjianghui/woyaojiayou-vue.html");
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
    }

    /**
     * Called by the page when the user picks another site. It goes straight to selectSite, whose
     * response replaces the goods list and resets the price.
     */
    @JavascriptInterface
    public void jsCallAppChangeSite(String cityId, String siteName) {
        DebugLog.logVerbose("jsCallAppChangeSite---------------" + cityId + "  ------  " + siteName);
        selectSite(cityId,siteName);
    }

    @JavascriptInterface
    public void jsCallAppGo2AddOilHistoryActivity() {
        // Logged-out users (loginState 0) get the debounced login screen instead of the history
        // screen, the same rule as the ll_2_add_history click.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loginState==0){
                    startLogin();
                }else{
                    Intent goSetStopSite = new Intent(OilDetailActivity.this,AddOilHistoryActivity.class);
                    startActivity(goSetStopSite);
                }

            }
        });
    }

    @JavascriptInterface
    public void jsCallAppGo2OilTipsActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent goSetStopSite = new Intent(OilDetailActivity.this,OilTipsActivity.class);
                startActivity(goSetStopSite);
            }
        });
    }

    @JavascriptInterface
    public void jsCallAppGo2SelectStopSite() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //进到具体挂靠位置
                Intent goSetStopSite = new Intent(OilDetailActivity.this,SetStopSiteActivity.class);
                goSetStopSite.putExtra("userState",8);
                startActivityForResult(goSetStopSite,1);
                }
        });

    }


    /**
     * Runs on the bridge thread. The goods JSON is stored before the request is sent, so the error
     * handler can reset it to "0". Each call re-prices the selection, and if isBuy was set by the
     * Buy button the success path continues into the order screen.
     */
    @JavascriptInterface
    public void jsCallAppModifiGoodsPrice(String goodsJson) {
        showDialog();
        this.goodsJson=goodsJson;
        DebugLog.logVerbose(goodsJson + "       -------------------------------改变总价格接口参数");
        JSONObject jsonStr = null;
        try {
            // memberId is added to the page's JSON, so the server always gets the member along
            // with the goods.
            jsonStr = new JSONObject(goodsJson);
            jsonStr.put("memberId",memberId);
            } catch (JSONException e1) {
            DebugLog.logVerbose(e1.getMessage() + "   ----json err");
            e1.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.modifyOilPageUrl(),
                jsonStr, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose(response.toString() + "        --------------------------------改变总价格返回");
                CommonModifyOilTotalPriceHttpResponse oilDetailHttpResponse = JsonUtils.fromJson(response.toString(), CommonModifyOilTotalPriceHttpResponse.class);
                String code = oilDetailHttpResponse.getCode();
                dismissDialog();
                // Any non-"0000" code skips all state updates and shows the server message; isBuy
                // stays as it was in that case.
                if (code.equals("0000")) {
                    totalPrice=oilDetailHttpResponse.getData().getTotalPrice();
                    tvPrise.setText("¥"+totalPrice);
                    // An empty selection ends the buy attempt. For example, totalPrice "0.00" with
                    // isBuy true shows "请选择商品" and clears isBuy, so a later price change does not
                    // open the order screen.
                    if (OilDetailActivity.this.goodsJson.equals("0")||OilDetailActivity.this.totalPrice.equals("0.00")){
                        if (OilDetailActivity.this.isBuy){
                            ///如果是买的动作
                            showToast("请选择商品");
                        }
                        OilDetailActivity.this.isBuy=false;
                    }else{
                        //获取到单价
                        String oldPrice = oilDetailHttpResponse.getData().getOilPrice();
                        //告诉网页单价 更换单价
                        DebugLog.logVerbose("老的单价----" + oldPrice);
                        // The unit price from the response is passed unquoted, so the page
                        // receives it as a number literal.
                        webView.evaluateJavascript("javascript:appCallJsChangeOilUnitPrice(" + oldPrice + ")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
                        // siteName is non-null only after a successful selectSite, so buying
                        // before any site query succeeds shows the network-error text and cancels
                        // the buy.
                        if (isBuy && siteName == null) {
                            showToast(getResources().getString(R.string.dingdan_net_error));
                            isBuy = false;
                        } else if (isBuy) {
                            // Passes the stored goods JSON, site id and trimmed site name. isBuy
                            // is cleared after starting, so each Buy click opens the order screen
                            // at most once.
                            Intent toSure = new Intent(OilDetailActivity.this, SureOilOrderActivity.class);
                            toSure.putExtra("goodsJson",  OilDetailActivity.this.goodsJson);
                            toSure.putExtra("currentSelectSiteId",  cityId);
                            toSure.putExtra("currentSelectSiteName", siteName.trim());
                            DebugLog.logVerbose(cityId + "----------------" + siteName);
                            startActivity(toSure);
                            isBuy = false;
                        }
                    }
                }else{
                    showToast(oilDetailHttpResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.dingdan_net_error));
                // The same reset is used in selectSite's error handler: the selection is cleared,
                // the price is zeroed and the page is told through appCallJsNetErr.
                OilDetailActivity.this.goodsJson="0";
                OilDetailActivity.this.totalPrice="0.00";
                tvPrise.setText("￥0.00");
                webView.evaluateJavascript("javascript:appCallJsNetErr()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("Accept", "application/json");
                paramsMap.put("Content-Type", "application/json; charset=UTF-8");
                return paramsMap;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }


    /**
     * Wraps a single URL into the list-plus-index JSON the picture viewer reads. For example,
     * "a.jpg" becomes {"list":[{"imgUrl":"a.jpg"}],"index":0}.
     */
    @JavascriptInterface
    public void jsCallAppTellShowBigPic(String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent showBigPic = new Intent(OilDetailActivity.this,ShowBigPictrue.class);
                showBigPic.putExtra("picsAndIndex","{\"list\":[{\"imgUrl\":\""+url+"\"}],\"index\":0}");
                startActivity(showBigPic);
            }
        });

    }


    /**
     * The page's links are intercepted by OilWebViewClient, so the page calls this to open a URL
     * in AdWebViewActivity instead.
     */
    @JavascriptInterface
    public void jsCallAppRoute(final  String url) {
        DebugLog.logVerbose(url + "   ====");
        // "#" is the page's placeholder for a link with no target and is ignored.
        if (!url.equals("#")){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(OilDetailActivity.this, AdWebViewActivity.class);
                    intent.putExtra("adUrl", url);
                    intent.putExtra("ADName", "");
                    startActivity(intent);
                }
            });
        }
    }





    /**
     * Opens JointlyCardActivity with the given URL under the same "adUrl" extra key used for ad
     * pages.
     */
    @JavascriptInterface
    public void jsCallAppToBookBankCardPage(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent goBankWebView = new Intent(OilDetailActivity.this, JointlyCardActivity.class).putExtra("adUrl",url);
                startActivity(goBankWebView);
            }
        });

    }

    /**
     * Time of the last login launch in milliseconds. It is updated only when a launch actually
     * happens.
     */
    private long lastLoginClickTime;

    /**
     * Debounces login launches to one per 500 ms. With a launch at t=1000, calls at 1300 (gap 300)
     * are dropped and a call at 1600 (gap 600) launches again.
     */
    public void startLogin() {
        long t = System.currentTimeMillis();
        if (t - lastLoginClickTime > 500) {
            // Request code 1 is shared with the site picker; both lead to a page reload when they
            // return.
            startActivityForResult(new Intent(OilDetailActivity.this, LoginActivity.class), 1);
            lastLoginClickTime = t;
        }
    }
    /**
     * Reloads for request code 1 whatever the resultCode. The reload re-fires onPageFinished,
     * which re-runs selectSite with the defaults and clears the current selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1){
        webView.reload();
        }
    }
    @Override
    public void onClick(View view) {
        // Dispatches the three views wired in initListener; any other id falls through to default
        // and does nothing.
        switch (view.getId()) {
            case R.id.btnBuy: {
                if (loginState == 0) {
                    startLogin();
                }else{
                    // Sets the buy flag before asking the page through appCallJsIsBuyClick. The
                    // flag is read back in jsCallAppModifiGoodsPrice's response handler.
                    isBuy=true;
                    webView.evaluateJavascript("javascript:appCallJsIsBuyClick()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });

                }
                break;
            }
            case R.id.ll_2_add_history: {
                if (loginState == 0) {
                    startLogin();
                }else{
                    Intent goSetStopSite = new Intent(OilDetailActivity.this,AddOilHistoryActivity.class);
                    startActivity(goSetStopSite);
                }
                break;
            }
            case R.id.btnBack:
                finish();
                break;
            default:
                break;
        }


    }

    /**
     * Detaches children and destroys the WebView before super.onDestroy, so no JavaScript
     * callbacks target it afterwards.
     */
    @Override
    protected void onDestroy() {
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Refreshes login state each time the screen returns, for example after LoginActivity, so the
     * checks in onClick and selectSite use current values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Application  appType = ((Application) getApplication());
        // loginState comes from getAppType and memberId from getChannel; 0 sends the user to
        // login, and 1 adds memberId to site queries.
        loginState = appType.getAppType();
        memberId=appType.getChannel();
    }

    @Override
    protected void initListener() {
        btnBuy.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        ll_2_add_history.setOnClickListener(this);
    }

    /**
     * Sets flag_da_v for every dialog_info row with this phone, then closes the connection.
     */
    private void updateBigVFlag(String phone, int flag) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("flag_da_v", flag);
        db.update("dialog_info", values, "phone=?", new String[]{phone});
        db.close();
    }


    /**
     * The flag string is both the dialog's info text and the selector for confirm. "1" opens
     * UpdateDaVActivity, and any other value, such as the "11" from selectSite, starts login.
     */
    private void showBigVDialog(final  String flag) {
        String message;
        try {
            JSONObject json = new JSONObject();
            json.put("info", flag);
            json.put("ok", "确定");
            json.put("cancle", "取消");
            message = json.toString();
            final UpgradeDialog dialog = new UpgradeDialog(this, R.style.alert_dialog, message);
            dialog.show();
            dialog.setCallback(new ConfirmListener() {

                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    if (flag.equals("1")) {
                        Intent toBigVConfirm = new Intent(OilDetailActivity.this, UpdateDaVActivity.class);
                        startActivity(toBigVConfirm);
                    }else{
                        startLogin();
                    }
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The site id goes out as siteId with a fixed shopId. memberId is sent only when loginState is
     * 1. Every response, whatever its code, is forwarded to appCallJsGetJson before the code is
     * checked.
     */
    public void selectSite(final String cityId, final String siteName) {
        JSONObject js = new JSONObject();
        try {
            js.put("shopId", "2");
            js.put("siteId", cityId);
            if (loginState == 1){
                js.put("memberId", memberId);
            }
            DebugLog.logVerbose(js.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        DebugLog.logVerbose(js.toString() + "   ===");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.oilListUrl(),
                js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose(response.toString());
                OilDetailHttpResponse oilDetailHttpResponse = JsonUtils.fromJson(response.toString(), OilDetailHttpResponse.class);
                String code = oilDetailHttpResponse.getCode();
                dismissDialog();
                webView.evaluateJavascript("javascript:appCallJsGetJson(" + response.toString() + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
                // On "0000" the site is recorded and the goods and price are reset, since the
                // goods list was just replaced.
                if (code.equals("0000")) {
                    response.toString();
                    OilDetailActivity.this.cityId=cityId;
                    OilDetailActivity.this.siteName=siteName;
                    OilDetailActivity.this.goodsJson="0";
                    OilDetailActivity.this.totalPrice="0.00";
                    OilDetailActivity.this.tvPrise.setText("¥0.00");
                    // Banners load only after a successful site query, which gives two
                    // dismissDialog calls per load cycle.
                    loadBinnerList();


                    // isBigV "1" leads to the once-per-phone gift check. "0" shows nothing, and a
                    // null or other value shows the "1" dialog. Logged-out users get the "11"
                    // dialog instead.
                    if (loginState==1) {
                        if (oilDetailHttpResponse.getData().getIsBigV() != null &&  oilDetailHttpResponse.getData().getIsBigV().equals("1")) {
                            OilDetailHttpResponse2 oilDetailHttpResponse2 = oilDetailHttpResponse.getData().getPassBigV();
                            String msg = oilDetailHttpResponse2.getMsg();
                            LinkedList<String> gifts = oilDetailHttpResponse2.getGifts();
                            SharedPreferences sharedPreferences = OilDetailActivity.this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                            // The phone from the "user_info" preferences keys the dialog_info
                            // record; when reg_phone is missing the empty string is used as the
                            // key.
                            String phone = sharedPreferences.getString("reg_phone", "");
                            checkBigVGifts(phone, msg, gifts, 1);
                        }else {
                        ///不是大V
                            if (oilDetailHttpResponse.getData().getIsBigV()!=null&&oilDetailHttpResponse.getData().getIsBigV().equals("0")){

                            }else{
                                showBigVDialog("1");
                            }
                        }
                    }else{
                        showBigVDialog("11");
                    }
                }else{
                    showToast(oilDetailHttpResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.dingdan_net_error));
                OilDetailActivity.this.goodsJson="0";
                OilDetailActivity.this.totalPrice="0.00";
                tvPrise.setText("￥0.00");
                webView.evaluateJavascript("javascript:appCallJsNetErr()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("Accept", "application/json");
                paramsMap.put("Content-Type", "application/json; charset=UTF-8");
                return paramsMap;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * Adds a new dialog_info row for the phone with the given flag and closes the connection.
     * checkBigVGifts calls it only when no row for that phone exists yet.
     */
    private void insertBigVRecord(String phone, int flag) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("phone", phone);
        values.put("flag_da_v", flag);
        db.insert("dialog_info", null, values);
        db.close();
    }

    /**
     * Shows the gift dialog at most once per phone by recording flag_da_v = 1 in dialog_info. For
     * example, a first visit inserts the row and shows the dialog, and a later visit finds flag 1
     * and shows nothing.
     */
    private void checkBigVGifts(String phone, String msg, LinkedList<String> gifts, int msgType) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM dialog_info", null);
        boolean isExist = false;
        int isFlagDaV = 0;
        // Scans the whole table and compares phones in Java; if several rows match, the last one's
        // flag is used.
        while (cursor.moveToNext()) {
            if (phone.equals(cursor.getString(cursor.getColumnIndex("phone")))) {
                isFlagDaV = cursor.getInt(cursor.getColumnIndex("flag_da_v"));
                isExist = true;
            }
        }
        cursor.close();
        if (isExist) {
            // An existing row with flag 0 is switched to 1 before the dialog appears, so it will
            // not show again.
            if (isFlagDaV == 0) {
                updateBigVFlag(phone, 1);//更新标识
                showGiftDialog(msg, gifts, msgType);
            }
        } else {
            insertBigVRecord(phone, 1);
            showGiftDialog(msg, gifts, msgType);
        }

    }


    /**
     * Only msgType 1 produces a dialog: the message as info plus the gift list in an
     * ItemListDialog. Confirm and cancel both just dismiss it.
     */
    private void showGiftDialog(final String msg, LinkedList<String> gifts, int msgType) {
        String message;
        if (msgType == 1) {
            //提示大V通过
            try {
                JSONObject json = new JSONObject();
                json.put("info", msg);
                json.put("ok", "确定");
                json.put("cancle", "取消");
                message = json.toString();
                final ItemListDialog dialog = new ItemListDialog(this, R.style.alert_dialog, message, gifts);
                dialog.show();
                dialog.setCallback(new ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drives the startup sequence. When the local page finishes loading it re-enables images if
     * they were off, shows the progress dialog and runs selectSite with ApiConfig defaults.
     */
    private class OilWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            //网页加载完毕后开启图片自动加载
            if (!OilDetailActivity.this.webView.getSettings().getLoadsImagesAutomatically()) {
                OilDetailActivity.this.webView.getSettings().setLoadsImagesAutomatically(true);
            }
            showDialog();
            // Runs on every finished load, including reloads, with ApiConfig.clientType as the
            // site id and ApiConfig.defaultCity as the site name.
            selectSite(ApiConfig.clientType,ApiConfig.defaultCity);
            DebugLog.logVerbose("----------本地网页加载成功");

        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            DebugLog.logVerbose("------------开始加载本地网页");
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            DebugLog.logVerbose("------------加载网页失败");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            DebugLog.logVerbose("点击加载的网页地址：---" + s);
            // Returning true stops every in-page navigation, so links only log here. Navigation
            // happens through jsCallAppRoute and the other bridge methods.
            return true;
        }
    }
}
