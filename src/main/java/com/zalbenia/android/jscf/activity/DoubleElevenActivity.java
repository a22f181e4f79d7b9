/*
 * Shows a list of promotion goods fetched from the server, lets a logged-in user buy one and go on
 * to payment, and shares the promotion to WeChat. onResume copies the login state, member id and
 * phone from the application object and calls loadData. loadData's reply is parsed by bindData
 * into the shared response field, which the goods adapter, the rule and record links, the buy
 * listener and the share button all read later. Users who are not logged in are sent to
 * LoginActivity with request code 1, and onActivityResult reloads the list when that screen
 * returns.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.adapter.GoodsAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.db.DbManager;
import com.zalbenia.android.jscf.db.MySqliteHelper;
import com.zalbenia.android.jscf.response.Double11HttpResponse;
import com.zalbenia.android.jscf.response.Double11HttpResponse03;
import com.zalbenia.android.jscf.response.Double11HttpResponse04;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.ConfirmListener;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.OptionsPopup;
import com.zalbenia.android.jscf.view.ProductListDialog;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.zalbenia.android.jscf.view.UpgradeStatusDialog;
import com.zalbenia.android.jscf.view.WebViewDialog;
import com.netease.demo.live.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.ui.framework.model.annotation.ViewInject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

//双11
public class DoubleElevenActivity extends MyBaseActionBarActivity implements
        View.OnClickListener {

    /**
     * Looked up by id in initView rather than injected, because the header and footer must be
     * attached to it there.
     */
    private XListView listView;
    @ViewInject(name = "spaceImg")
    private ImageView spaceImage;

    @ViewInject(name = "btnBack")
    private ImageButton backButton; // 后退键

    @ViewInject(name = "tv_share")
    private TextView shareText; // 分享按钮

    /**
     * Copied from the application's app type in onResume and again in loadData; the buy path
     * treats only 1 as logged in, while the record link treats only 0 as logged out.
     */
    private int loginState;
    private String memberId;
    private String phone;

    private MySqliteHelper dataStore;

    private ToastUtil toast;

    /**
     * Time of the last buy click that was let through; isRepeatClick compares each new click
     * against it.
     */
    private long lastClickTime;
    /**
     * Last parsed list reply; bindData sets it, and the rule link, record link, buy listener and
     * share button read it afterwards.
     */
    private Double11HttpResponse response; // 返回响应

    private LinearLayout purchaseLayout;

    /**
     * These three are filled from the response when the share button is pressed, so shareToWeChat
     * can read them after the popup closes.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;

    private OptionsPopup sharePopup;
    private IWXAPI wxApi = null;

    /**
     * Parses the list reply, and only when the code is "0000" fills the list, the share image and
     * the record footer; any other code shows the server's message instead.
     */
    private void bindData(String data) {
        LogUtils2.DebugLog.logVerbose(data);
        response = JsonUtils.fromJson(data, Double11HttpResponse.class);
        if (response.getCode().equals("0000")) {
            LinkedList<Double11HttpResponse03> goodsList = response.getData().getGoodsList();
            // memberId is passed in so the adapter can build rows for the current user; buy clicks
            // come back through buyClickListener.
            GoodsAdapter goodsAdapter = new GoodsAdapter(this, goodsList, memberId);
            goodsAdapter.setOnBuyClickListener(buyClickListener);
            listView.setAdapter(goodsAdapter);

            // The loaded picture is later taken from spaceImage as the WeChat share thumbnail, so
            // the placeholder also serves as the fallback thumbnail.
            RequestCreator imageRequest = Picasso.with(this)
                    .load(response.getData().getWeChat().getPic());
            imageRequest.placeholder(R.drawable.sharepic);
            imageRequest.error(R.drawable.sharepic);
            imageRequest.into(spaceImage);

            // INVISIBLE rather than GONE keeps the footer's space when there is no purchase
            // history.
            if (response.getData().getPurHistory().size() == 0) {
                purchaseLayout.setVisibility(View.INVISIBLE);
            } else {
                purchaseLayout.setVisibility(View.VISIBLE);
            }
        } else {
            showToast(response.getMsg());
        }
    }

    /**
     * Resets any toast still on screen before showing a new one, so quick messages replace each
     * other instead of queueing.
     */
    private void showToast(String name) {
        if (toast != null) {
            toast.reset();
        }
        toast = ToastUtil.show(this, name, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_double_eleven;
    }

    @Override
    protected void initData() {
        // The WeChat API object must be registered with the app id before shareToWeChat can send
        // requests through it.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ApiConfig.wxAppId, true);
        wxApi.registerApp(ApiConfig.wxAppId);
        dataStore = DbManager.getInstance(this);
    }

    @Override
    protected void initView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Header and footer are inflated without a parent because the list attaches them itself in
        // addHeaderView and addFooterView.
        View listHeader = inflater.inflate(R.layout.double_eleven_list_header, null, false);
        View listFooter = inflater.inflate(R.layout.double_eleven_list_footer, null, false);

        listView = (XListView) findViewById(R.id.liuliu_list);
        listView.setPullRefreshEnable(true);
        // Only pull-to-refresh is used; loading more is off, so onLoadMore is left empty.
        listView.setPullLoadEnable(false);

        TextView rule = (TextView) listHeader.findViewById(R.id.txt_rule);
        TextView record = (TextView) listFooter.findViewById(R.id.txt_record);
        purchaseLayout = (LinearLayout) listFooter.findViewById(R.id.purchaseHistoryLayout);

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                String str = (String) DateFormat.format("yyyy-MM-dd kk:mm:ss",
                        System.currentTimeMillis());
                listView.setRefreshTime(str);

                // The refresh indicator is stopped at once, before the reload starts, so it does
                // not wait for the network reply.
                listView.stopRefresh();
                loadData(); // 重新加载数据
            }

            @Override
            public void onLoadMore() {
            }
        });

        listView.addHeaderView(listHeader);
        listView.addFooterView(listFooter);

        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the rule URL that came in the last list reply.
                showRuleDialog(DoubleElevenActivity.this.response.getData().getActRule());
            }
        });
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out user is sent to log in; on return, onActivityResult reloads the
                // list, so the record link then works with fresh data.
                if (loginState == 0) {
                    Intent intent = new Intent(DoubleElevenActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    showPurchaseHistory(response.getData().getPurHistory());
                }
            }
        });

        backButton.setOnClickListener(this);
        shareText.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
    }

    /**
     * Builds the request body from the login state: a logged-out user sends empty ids and
     * member_id 0, and a logged-in user sends the stored uuid, the encrypted value, the phone and
     * memberId. The reply is handed to bindData.
     */
    public void loadData() {
        // Read again here because loadData is also called from refresh and after login, not only
        // from onResume.
        loginState = ((Application) getApplication()).getAppType();

        SharedPreferences sp = this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        JSONObject jsonParams = new JSONObject();
        // Worked out on every call, but sent only in the logged-in branch below.
        String enc_uuid = CommonUtils.encryptParams(phone, sp.getString("st", ""),
                sp.getString("uuid", ""), memberId);

        try {
            if (loginState != 1) {
                jsonParams.put("uuid", "");
                jsonParams.put("enc_uuid", "");
                jsonParams.put("phone", "");
                jsonParams.put("channel_id", "1");
                jsonParams.put("member_id", 0);
            } else {
                jsonParams.put("uuid", sp.getString("uuid", ""));
                jsonParams.put("enc_uuid", enc_uuid);
                jsonParams.put("phone", phone);
                jsonParams.put("channel_id", "1");
                jsonParams.put("member_id", memberId);
            }
            LogUtils2.DebugLog.logVerbose(jsonParams.toString() + "initParams");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = ApiConfig.groupBuyListUrl();

        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(
                Request.Method.POST, url, jsonParams,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // The share button stays hidden until a reply has arrived, so its handler
                        // finds response filled in.
                        shareText.setVisibility(View.VISIBLE);

                        bindData(response.toString());
                    }
                }, new Response.ErrorListener() {

            // Network errors are ignored, and the list keeps whatever it showed before.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                // Both headers mark the POST body and the expected reply as JSON.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(jsonObjRequest);
    }

    /**
     * Treats a click as repeated when it comes less than 500 ms after the last accepted one.
     * Example: accepted at 1000, then a click at 1300 gives diff 300 and is ignored without moving
     * lastClickTime, and a click at 1600 gives diff 600 and is accepted. A diff of 0 or less also
     * counts as a new click.
     */
    public boolean isRepeatClick() {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastClickTime;
        if (0 < diff && diff < 500) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    /**
     * The position is used directly as an index into the goods list from the last reply.
     */
    GoodsAdapter.OnBuyClickListener buyClickListener = new GoodsAdapter.OnBuyClickListener() {
        @Override
        public void onBuyClick(int position) {

            Double11HttpResponse03 item = response.getData().getGoodsList().get(position);
            String goodsId = item.getGoodsId();

            // Only a logged-in user reaches buyGoods, and only when the click is not repeated;
            // anyone else goes to login with request code 1.
            if (loginState == 1) {
                if (!isRepeatClick()) {
                    buyGoods(goodsId);
                }
            } else {
                Intent intent = new Intent(DoubleElevenActivity.this, LoginActivity.class);
                startActivityForResult(intent, 1);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads after any screen started with code 1, which is the login screen here, whatever
        // its result code.
        if (requestCode == 1) {
            loadData(); // 重新加载数据
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;

            case R.id.tv_share: {

                // The share fields are copied from the last reply before the popup opens, because
                // the popup's listener only passes a scene flag.
                shareTitle = response.getData().getWeChat().getTitle();
                shareDesc = response.getData().getWeChat().getDesc();
                String imageUrl = response.getData().getWeChat().getPic();
                shareUrl = response.getData().getWeChat().getUrl();

                sharePopup = new OptionsPopup(DoubleElevenActivity.this, popupClickListener);
                //显示窗口
                sharePopup.showAtLocation((View) DoubleElevenActivity.this
                        .findViewById(R.id.liuliu_list), Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
            }
            break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Application application = (Application) getApplication();
        loginState = application.getAppType();
        // The channel number is turned into a string and used as the member id in every request.
        memberId = application.getChannel() + "";
        phone = application.getAppUserId();
        loadData(); // 刷新数据
    }

    /**
     * type "1" leads to the upgrade screen on confirm; any other value leads to login with request
     * code 1. The dialog gets its message and button texts as one JSON string.
     */
    private void showUpdateDialog(String type) {
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("info", type);
            jsonParams.put("ok", "确定");
            jsonParams.put("cancle", "取消");
            String hint = jsonParams.toString();

            // 增加版本更新
            final UpgradeStatusDialog upgradeDialog = new UpgradeStatusDialog(this, R.style.DialogTheme, hint);
            // The callback is set after show(); both buttons dismiss the dialog first.
            upgradeDialog.show();
            upgradeDialog.setCallback(new ConfirmListener() {
                @Override
                public void onCancel() {
                    upgradeDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    upgradeDialog.dismiss();
                    if (type.equals("1")) {
                        //需要升级
                        startActivity(new Intent(DoubleElevenActivity.this, UpdateDaVActivity.class));
                    } else {
                        //需要登录
                        Intent intent = new Intent(DoubleElevenActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the rule URL in a web dialog, passed the same way as the upgrade dialog: a JSON string
     * with info, ok and cancle keys. Both buttons only close it.
     */
    private void showRuleDialog(String url) {
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("info", url);
            jsonParams.put("ok", "确定");
            jsonParams.put("cancle", "取消");
            String hint = jsonParams.toString();

            final WebViewDialog upgradeDialog = new WebViewDialog(this, R.style.DialogTheme, hint);
            upgradeDialog.show();
            upgradeDialog.setCallback(new ConfirmListener() {
                @Override
                public void onCancel() {
                    upgradeDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    upgradeDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the purchase request for one goods id with the same identity fields that loadData uses
     * when logged in.
     */
    public void buyGoods(String goodsId) {
        SharedPreferences sp = this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        JSONObject jsonParams = new JSONObject();
        String enc_uuid = CommonUtils.encryptParams(phone, sp.getString("st", ""),
                sp.getString("uuid", ""), memberId);

        try {
            jsonParams.put("uuid", sp.getString("uuid", ""));
            jsonParams.put("enc_uuid", enc_uuid);
            jsonParams.put("member_id",  memberId);
            jsonParams.put("phone", phone);
            jsonParams.put("goods_id", goodsId);
            jsonParams.put("channel_id", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(jsonParams.toString());

        String url = ApiConfig.toBuyUrl();
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(
                Request.Method.POST, url, jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response1) {
                        LogUtils2.DebugLog.logVerbose(response1.toString());
                        try {
                            String result = response1.getString("code");
                            // On "0000" the order code and id from data go to the payment chooser
                            // with fixed extras: order type "11", total "0.00", not offline, pay
                            // type "-1".
                            if (result.equals("0000")) {
                                String orderCode = response1.getJSONObject("data").getString("orderCode");
                                String orderId = response1.getJSONObject("data").getString("orderId");

                                startActivity(new Intent(DoubleElevenActivity.this, NewPaymentTypeChooseActivity.class)
                                        .putExtra("orderId", orderId)
                                        .putExtra("orderType", "11")
                                        .putExtra("TotalPayPrice", "0.00")
                                        .putExtra("isOffline", false)
                                        .putExtra("payType", "-1")
                                        .putExtra("orderCode", orderCode));
                            } else if (result.equals("0002")) {
                                showUpdateDialog("1");
                            } else {
                                showToast(response1.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(jsonObjRequest);
    }

    /**
     * The confirm callback does nothing, so only cancel closes the history dialog.
     */
    private void showPurchaseHistory(LinkedList<Double11HttpResponse04> data) {
        final ProductListDialog dialog = new ProductListDialog(this, R.style.DialogTheme, data);
        dialog.show();
        dialog.setCallback(new ConfirmListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {

            }
        });
    }

    //检测是否有该包名的APP安装后可使用
    private boolean isPackageInstalled(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();

        // Scans every installed package and compares names without regard to case, returning on
        // the first match.
        List<PackageInfo> packages = pm.getInstalledPackages(0);

        for (int i = 0; i < packages.size(); i++) {
            PackageInfo p = packages.get(i);
            if (p.packageName.equalsIgnoreCase(pkgName)) {
                return true;
            }
        }
        return false;
    }

    /***
     * 分享的实现方法
     * @param flag
     *          flag = 0：分享给好友
     *          flag = 1：分享到朋友圈
     */
    private void shareToWeChat(int flag) {
        // Checks for the WeChat client before building the message.
        boolean isInstalled = isPackageInstalled(this, "com.tencent.mm");
        if (!isInstalled) {
            Toast.makeText(this, "请安装微信客户端", 100).show();
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            // Flag 0 sends title and description to a chat; any other flag posts to the timeline,
            // using the description as the title.
            if (flag == 0) {
                msg.title = shareTitle;
                msg.description = shareDesc;
            } else {
                msg.title = shareDesc; // 设置分享内容
            }

            // The thumbnail is whatever Picasso put into spaceImage: the share picture, or the
            // placeholder if it is not loaded yet or failed to load.
            BitmapDrawable bmpDraw = (BitmapDrawable) spaceImage.getDrawable();
            Bitmap bmp = bmpDraw.getBitmap();
            msg.setThumbImage(bmp);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "love_share_tag";
            req.message = msg;
            // The same flag that chose the text also chooses the WeChat scene.
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        }
    }

    /**
     * Closes the popup first, then maps the second row to the timeline (1) and the first row to a
     * chat (0); clicks on anything else only close it.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sharePopup.dismiss();

            switch (v.getId()) {
                case R.id.layout_line_two:
                    shareToWeChat(1);
                    break;
                case R.id.layout_line_one:
                    shareToWeChat(0);
                    break;
                default:
                    break;
            }
        }
    };
}
