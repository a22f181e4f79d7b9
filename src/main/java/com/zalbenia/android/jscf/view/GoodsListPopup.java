/*
 * Shows a paged coupon list popup for one goods id that covers seven tenths of the screen, loading
 * pages of 20 items with Volley. The constructor builds the view, wires pull-to-load-more, dims
 * the activity window to 0.7 alpha and sends the first request. In its success listener,
 * requestGoods either replaces the list and creates the adapter (first load) or appends to the
 * existing list (load more, after onLoadMore has incremented page). A failed load-more rolls the
 * page counter back, and the dismiss listener restores the window alpha.
 */
package com.zalbenia.android.jscf.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import com.android.volley.VolleyError;
import com.zalbenia.android.jscf.adapter.CouponAdapter6;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.GooodsDetialListVo;
import com.zalbenia.android.jscf.response.InitCouponHttpResponse2_284;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.netease.demo.live.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品列表
 *
 */
public class GoodsListPopup extends PopupWindow {

    private View contentView;

    private XListView listView;
    private Activity activity;

    private String goodsId;

    private LinearLayout closeArea;

    /**
     * dataList is the adapter's backing list and grows with each page. lastList holds only the
     * latest non-empty page and decides whether another page may exist.
     */
    private LinkedList<InitCouponHttpResponse2_284> dataList;
    private LinkedList<InitCouponHttpResponse2_284> lastList;
    private CouponAdapter6 adapter;

    private ToastUtil currentToast;

    /**
     * Channel value from Application, passed to the adapter as a string.
     */
    private int memberId;


    // 页数
    private int page = 0;
    // 正在加载更多
    private boolean loadingMore = false;

    public GoodsListPopup(final Activity activity, String goodsId) {
        super(activity);
        this.activity = activity;
        this.goodsId = goodsId;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_goods_list, null);

        closeArea = (LinearLayout) contentView.findViewById(R.id.close_area);
        listView = (XListView) contentView.findViewById(android.R.id.list);

        closeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams lp = GoodsListPopup.this.activity.getWindow().getAttributes();
                lp.alpha = 1f;
                GoodsListPopup.this.activity.getWindow().setAttributes(lp);

                GoodsListPopup.this.dismiss();
            }
        });

        //设置上拉加载，下拉刷新
        listView.setPullLoadEnable(true);
        // Pull-to-refresh is disabled, so onRefresh below only stamps the time and stops.
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                listView.setRefreshTime((String) DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()));
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                listView.stopLoadMore();
                // A page shorter than 20 means there is nothing more to load, so no request is
                // sent. For example, after pages of 20 and 7 items lastList holds 7, and the pull
                // is simply stopped.
                if (lastList != null && lastList.size() >= 20) {
                    page++;
                    loadingMore = true;
                    requestGoods();
                }
            }
        });

        memberId = Application.getInstance().getChannel();

        requestGoods();

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Integer division runs first: a 1925-pixel decor view gives 1925 / 10 = 192, and 192 * 7
        // = 1344. The decor view must already be laid out, or the height is 0.
        setHeight(activity.getWindow().getDecorView().getHeight() / 10 * 7);
        setFocusable(true);
        setAnimationStyle(R.style.AnimPopup);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        //设置弹窗透明度
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Resets any previous toast before showing the new one for 1000 ms through ToastUtil.
     */
    private void showToast(String content) {
        if (currentToast != null) {
            currentToast.reset();
        }
        currentToast = ToastUtil.show(activity, content, 1000);
        ToastUtil.cancel();
    }

    /**
     * 获取产品列表
     */
    protected void requestGoods() {
        // The loading dialog is dismissed in both the success listener and the error listener, so
        // each request opens and closes it once.
        DialogManager.showLoadingDialog(activity).show();
        JSONObject jsonObject = new JSONObject();
        try {
            // channel_id is always 1 and memberId is sent as a string, while page is the counter
            // that starts at 0 and that onLoadMore advances.
            jsonObject.put("channel_id", 1);
            jsonObject.put("page", page);
            jsonObject.put("memberId", "" + Application.getInstance().getChannel());
            jsonObject.put("goodsId", goodsId);
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(jsonObject.toString() + "   ----");

        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.couponListUrl(), jsonObject,
                new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");

                        GooodsDetialListVo vo = JsonUtils.fromJson(response.toString(), GooodsDetialListVo.class);
                        // Code "0000" marks success; any other code shows the server's message
                        // instead.
                        if (vo.getCode().equals("0000")) {
                            // Pull-to-load stays enabled only while full 20-item pages keep
                            // arriving.
                            if (vo.getData().size() < 20) {
                                listView.setPullLoadEnable(false);
                            } else {
                                listView.setPullLoadEnable(true);
                            }
                            // On a load-more, an empty page shows the no-data toast and leaves
                            // both lists untouched. Otherwise the page is appended and the adapter
                            // is refreshed.
                            if (loadingMore) {
                                if (vo.getData().size() == 0) {
                                    showToast(activity.getResources().getString(R.string.no_data));
                                } else {
                                    lastList = vo.getData();
                                    dataList.addAll(vo.getData());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // On the first load, the received list becomes the adapter's
                                // backing list, and a new adapter replaces any earlier one. If the
                                // adapter reports that login is required, the popup dismisses
                                // itself.
                                lastList = vo.getData();
                                dataList = vo.getData();

                                adapter = new CouponAdapter6(activity, dataList, "" + memberId);
                                adapter.setLoginListener(new CouponAdapter6.OnLoginRequiredListener() {

                                    @Override
                                    public void onLoginRequired() {
                                        GoodsListPopup.this.dismiss();
                                    }
                                });
                                listView.setAdapter(adapter);
                            }
                        } else {
                            // Undoes the increment from onLoadMore so that the same page is
                            // requested next time; page never goes below 0.
                            if (loadingMore && page > 0) {
                                page--;
                            }
                            showToast(vo.getMsg());
                        }
                        DialogManager.dismissLoadingDialog();
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                // This is the same rollback as for a failed server code: a network failure while
                // loading page 3 sets page back to 2.
                if (loadingMore && page > 0) {
                    page--;
                }
                showToast(activity.getResources().getString(R.string.net_err));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                // The body is a JSONObject, so both headers declare JSON, with UTF-8 for the
                // content type.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(request);
    }
}
