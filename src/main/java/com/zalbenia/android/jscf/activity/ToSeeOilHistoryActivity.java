/*
 * Shows a paged list of tickets of type "4" under the title for expired fuel coupons. Each
 * onResume resets to page 0 and requests the first page, replacing the list. Pulling up once at
 * least ten tickets are shown advances the page and appends the next response. requestHistory
 * posts a signed JSON body through the shared Volley queue. Its listeners use page and loadingMore
 * to choose between replace and append, step the page back on failure, and send the user to login
 * on code "2186".
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.OilTicketAdapter2;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.MyOilTicketDetialsVo;
import com.zalbenia.android.jscf.response.MyOilTicketVo;
import com.zalbenia.android.jscf.utils.CacheUtils;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class ToSeeOilHistoryActivity extends BaseActivity {

    private TextView titleView;
    private ImageButton backButton;
    private RelativeLayout redBagLayout;//红包券
    private XListView listView;
    private OilTicketAdapter2 adapter;
    /**
     * Backing list for the adapter; replaced by a first-page response and appended to by load-more
     * responses.
     */
    private ArrayList<MyOilTicketDetialsVo> tickets = new ArrayList<MyOilTicketDetialsVo>();
    /**
     * Sent as the request "type" and handed to each new adapter.
     */
    private String ticketType = "4";
    private LinearLayout emptyLayout;
    /**
     * Set true by a load-more and set false again only in onResume, so it picks append or replace
     * in the response handler.
     */
    private boolean loadingMore = false;
    /**
     * Zero-based page number sent with each request.
     */
    private int page = 0;

    private LinearLayout rulesLayout;//规则图标layout

    private void requestHistory() {
        // The dialog is dismissed in both the response and the error listener.
        DialogManager.showLoadingDialog(activity).show();
        JSONObject object = new JSONObject();

        try {
            object.put("type", ticketType);
            object.put("page", page);
            // memberId is the channel turned into a String by concatenation.
            object.put("memberId",
                    ""
                            + Application.getInstance()
                            .getChannel());
            SharedPreferences userSharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
            object.put("siteId", ApiConfig.clientType);
            // App type 0 sends placeholder signing fields. Otherwise signUuid is hashSign over the
            // user id, the stored "st", the stored "uuid" and the channel, and tokenUuid repeats
            // the stored "uuid"; both stored values default to "".
            if (((Application) getApplication()).getAppType() == 0) {
                object.put("signMemberId", "0");
                object.put("signPhone", "");
                object.put("signUuid", "");
                object.put("tokenUuid", "");
            } else {
                object.put("signMemberId", ((Application) getApplication()).getChannel());
                object.put("signPhone", ((Application) getApplication()).getAppUserId());
                object.put("signUuid", ApiConfig.hashSign(((Application) getApplication()).getAppUserId(),
                        userSharedPreferences.getString("st", ""),
                        userSharedPreferences.getString("uuid", ""),
                        ((Application) getApplication()).getChannel() + ""));
                object.put("tokenUuid", userSharedPreferences.getString("uuid", ""));
            }
        } catch (JSONException e) {
            // A JSONException is only printed; the request still goes out with whatever fields
            // were put before it.
            e.printStackTrace();
        }

        DebugLog.logVerbose(object.toString() + "   ----");

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.myOilTicketsUrl(), object,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject arg0) {
                        DebugLog.logVerbose(arg0.toString() + "        -----");
                        MyOilTicketVo vo = JsonUtils.fromJson(arg0.toString(),
                                MyOilTicketVo.class);
                        String code = vo.getCode();
                        // "0000" is the success code; only this branch touches the list.
                        if (code.equals("0000")) {
                            listView.setVisibility(View.VISIBLE);
                            // A null data list from the server is handled as an empty page.
                            if (vo.getData() == null) {
                                vo.setData(new ArrayList<MyOilTicketDetialsVo>());
                            }

                            // On load-more an empty page only shows a toast and the page counter
                            // is not stepped back, so the next load-more asks for the page after
                            // it.
                            if (loadingMore) {
                                if (vo.getData().size() == 0) {
                                    showToast(getResources().getString(R.string.oil_error_history));
                                } else {
                                    tickets.addAll(vo.getData());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A first-page load always replaces the list and makes a new
                                // adapter, even when empty, so the adapter never keeps a list from
                                // an earlier load.
                                if (vo.getData().size() == 0) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                    tickets = vo.getData();
                                    adapter = new OilTicketAdapter2(activity, tickets,
                                            ticketType);
                                    listView.setAdapter(adapter);
                                } else {
                                    emptyLayout.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                    tickets = vo.getData();
                                    adapter = new OilTicketAdapter2(activity, tickets ,
                                            ticketType);
                                    listView.setAdapter(adapter);

                                }
                            }
                        } else if (code.equals("2186")) {
                            // Code "2186" shows the server message and hands off to
                            // CacheUtils.logoutToLogin.
                            showToast(vo.getMsg());
                            CacheUtils.logoutToLogin(ToSeeOilHistoryActivity.this, ((Application) getApplication()));
                        } else {
                            // For other codes a failed load-more steps the page back so the next
                            // pull asks for the same page; the page > 0 guard keeps it from going
                            // negative.
                            if (loadingMore && page > 0) {
                                page--;
                            }
                            showToast(vo.getMsg());
                        }

                        // Reached for every code, since it follows the whole if-else chain.
                        DialogManager.dismissLoadingDialog();

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                DebugLog.logVerbose(arg0.getMessage() + "   --------error");
                // A network failure steps the page back in the same way as a failed code.
                if (loadingMore && page > 0) {
                    page--;
                }
                showToast(getResources().getString(R.string.internet_error));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The body is sent as JSON and a JSON reply is requested.
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }

        };

        Application.getInstance().getRequestQueue().add(
                request);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tickets_history;


    }

    @Override
    protected void initView() {
        TextView rightTextView = (TextView) findViewById(R.id.top_bar_left_tv);
        titleView = (TextView) findViewById(R.id.top_title);
        backButton = (ImageButton) findViewById(R.id.top_bar_back_btn);
        ImageView refreshLayout = (ImageView) findViewById(R.id.top_bar_right_refresh);

        redBagLayout = (RelativeLayout) findViewById(R.id.rl_red_item_color);
        listView = (XListView) findViewById(android.R.id.list);
        emptyLayout = (LinearLayout) findViewById(R.id.linearlayout_empty);
        rulesLayout = (LinearLayout) findViewById(R.id.ll_user_rules);

        redBagLayout.setVisibility(View.INVISIBLE);

        redBagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ToSeeOilHistoryActivity.this, ToUseRedBagActivity.class);
                startActivity(intent);
            }
        });

        rulesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ToSeeOilHistoryActivity.this, OtherStaticWebViewActivity.class);
                intent.putExtra("staticUrl", ApiConfig.oilQuanUrl);
                startActivity(intent);

            }
        });
    }

    //重新请求网络数据重刷页面
    @Override
    protected void onResume() {
        super.onResume();
        // Resetting both before the request makes its response replace the list, so returning to
        // this screen shows the first page again.
        page = 0;
        loadingMore = false;
        requestHistory();
    }

    @Override
    protected void setListeners() {
        titleView.setText("已过期油券");
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        //上拉加载
        listView.setPullLoadEnable(true);
        //下拉刷新
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh is disabled above, so this only records the time and closes the
                // header.
                listView.setRefreshTime((String) DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()));
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // The footer is closed at once. With fewer than 10 tickets in total no further
                // request is made; with 10, page goes from 0 to 1 and loadingMore is set.
                listView.stopLoadMore();
                if (tickets.size() >= 10) {
                    page++;
                    loadingMore = true;
                    requestHistory();
                }
            }
        });
    }

    @Override
    protected void initData() {
    }
}
