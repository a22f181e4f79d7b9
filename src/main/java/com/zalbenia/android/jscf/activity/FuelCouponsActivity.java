/*
 * Shows the user's fuel coupons as a paged list with three tabs, fetched from the server by a JSON
 * POST request. Selecting a tab or resuming the screen sets couponType, resets pageIndex to 0,
 * clears coupons and calls loadCoupons. Pulling up at the list end raises pageIndex and calls it
 * again. The response handler replaces the list and adapter for page 0 and appends for later
 * pages. coupons, pageIndex and isLoadingMore are shared between the listeners, loadCoupons and
 * its callbacks. The first load comes from onResume, because nothing in initView or initData
 * requests data.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.adapter.OilTicketAdapter2;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.MyOilTicketDetialsVo;
import com.zalbenia.android.jscf.response.MyOilTicketVo;
import com.zalbenia.android.jscf.utils.CacheUtils;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.lkl.pay.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加油券列表页
 *
 */
public class FuelCouponsActivity  extends BaseActivity {
    /**
     * Lives in the inflated header view, not the activity layout, so the empty state is shown
     * inside the list and the list stays visible.
     */
    private LinearLayout  emptyLayout; //空状态布局
    private TextView   titleView;
    private ImageButton backButton;
    private ImageView headerImage;
    // 全部 已使用 已过期
    private RadioButton allTab;
    private RadioButton usedTab;
    private RadioButton expiredTab;
    private RadioGroup tabGroup;
    private RelativeLayout redBagLayout;

    private OilTicketAdapter2 couponAdapter;
    private XListView couponList;

    /**
     * Holds every page loaded so far for the current tab. A first-page success replaces it with
     * the server's list, and later pages are appended.
     */
    private ArrayList<MyOilTicketDetialsVo> coupons=new ArrayList<>();
    /**
     * Tells the response handlers whether to append and whether to roll back pageIndex;
     * loadCoupons recomputes it from pageIndex on each request.
     */
    private boolean isLoadingMore = false;

    /**
     * Request type sent to the server: "1" for the all tab, "3" for used and "4" for expired.
     * onResume reads it to restore the selected tab.
     */
    private String couponType="1"; //当前的优惠券类型

    /**
     * Zero-based page number sent as "page". It increases on each load-more and is decremented
     * when a load-more request fails.
     */
    private int pageIndex=0;
    private LinearLayout ruleLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fuel_coupons;
    }

    @Override
    protected void initView() {
        // Inflated without a parent so it can be added below as a list header; the tabs and empty
        // state scroll with the coupons.
        View view = LayoutInflater.from(FuelCouponsActivity.this).inflate(R.layout.item_coupons_header,null,false);
        emptyLayout=view.findViewById(R.id.emptyLayout);
        TextView rightText = findViewById(R.id.right_text);

        titleView=findViewById(R.id.title);
        backButton=findViewById(R.id.back);
        headerImage=findViewById(R.id.header_img);
        allTab=view.findViewById(R.id.all);
        usedTab=view.findViewById(R.id.used);
        expiredTab=view.findViewById(R.id.expired);
        tabGroup=view.findViewById(R.id.radio_group);
        redBagLayout = findViewById(R.id.red_bag_center);
        couponList=findViewById(R.id.coupon_list);
        LinearLayout ticketRoot = findViewById(R.id.ticket_list_root);
        RelativeLayout titleLayout = findViewById(R.id.title_layout);
        ruleLayout = findViewById(R.id.rule_layout);
        // Header image links to the red-bag screen through redBagLayout's click handler below.
        headerImage.setBackgroundResource(R.mipmap.coupon_to_use);
        redBagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FuelCouponsActivity.this, ToUseRedBagActivity.class);
                startActivity(intent);

            }
        });
        ruleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the coupon rules page by passing ApiConfig.oilQuanUrl as the "staticUrl"
                // extra.
                Intent intent = new Intent(FuelCouponsActivity.this,OtherStaticWebViewActivity.class);
                intent.putExtra("staticUrl", ApiConfig.oilQuanUrl);
                startActivity(intent);
            }
        });

        // Only pull-up paging is active; pull-down refresh is disabled, so onRefresh only stamps
        // the time.
        couponList.setPullLoadEnable(true);
        couponList.setPullRefreshEnable(false);
        couponList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                // The footer spinner is stopped at once; progress is shown by the loading dialog
                // that loadCoupons opens.
                couponList.stopLoadMore();
                // Checks the total accumulated so far, not the last page. For example, a first
                // page of 10 items moves to page 1, but a first page of 7 items requests nothing.
                // Once 10 or more items are held, every pull asks for the next page.
                if (coupons.size()>=10){
                    pageIndex++;
                    // loadCoupons overwrites this with pageIndex > 0, which is also true here
                    // after the increment.
                    isLoadingMore = true;
                    // The adapter exists only after a first successful response, so a pull before
                    // then must not touch it.
                    if (couponAdapter!=null){
                        couponAdapter.notifyDataSetChanged();
                    }
                    loadCoupons();
                }
            }

            @Override
            public void onRefresh() {
                couponList.setRefreshTime(DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()).toString());
                couponList.stopRefresh();
            }
        });


        couponList.addHeaderView(view);
        // Each branch restyles the three tabs, picks the type, then resets paging and clears the
        // list before fetching. Without the reset, the old tab's pages would mix with the new
        // tab's results.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.all){
                    allTab.setBackgroundResource(R.mipmap.ticket_all_tab_background);
                    usedTab.setBackgroundResource(R.mipmap.ticket_center_tab);
                    expiredTab.setBackgroundResource(R.mipmap.ticket_right_tab);
                    allTab.setTextColor(getResources().getColor(R.color.white));
                    usedTab.setTextColor(getResources().getColor(R.color.colorHot));
                    expiredTab.setTextColor(getResources().getColor(R.color.colorHot));
                    couponType="1";
                    pageIndex=0;
                    coupons.clear();
                    if (couponAdapter!=null){
                        couponAdapter.notifyDataSetChanged();
                    }
                    loadCoupons();

                }else if (i == R.id.used){
                    allTab.setBackgroundResource(R.mipmap.ticket_left_tab);
                    usedTab.setBackgroundResource(R.mipmap.ticket_center_tab_background);
                    expiredTab.setBackgroundResource(R.mipmap.ticket_right_tab);
                    allTab.setTextColor(getResources().getColor(R.color.colorHot));
                    usedTab.setTextColor(getResources().getColor(R.color.white));
                    expiredTab.setTextColor(getResources().getColor(R.color.colorHot));
                    couponType="3";
                    pageIndex=0;
                    coupons.clear();
                    if (couponAdapter!=null){
                        couponAdapter.notifyDataSetChanged();
                    }
                    loadCoupons();

                }else if (i == R.id.expired){
                    allTab.setBackgroundResource(R.mipmap.ticket_left_tab);
                    usedTab.setBackgroundResource(R.mipmap.ticket_center_tab);
                    expiredTab.setBackgroundResource(R.mipmap.ticket_right_tab_background);
                    allTab.setTextColor(getResources().getColor(R.color.colorHot));
                    usedTab.setTextColor(getResources().getColor(R.color.colorHot));
                    expiredTab.setTextColor(getResources().getColor(R.color.white));
                    couponType="4";
                    pageIndex=0;
                    coupons.clear();
                    if (couponAdapter!=null){
                        couponAdapter.notifyDataSetChanged();
                    }
                    loadCoupons();
                }

            }
        });
    }

    @Override
    protected void initData() {
        // Sets only the tab backgrounds; text colors are applied when onResume restores the
        // selected tab.
        allTab.setBackgroundResource(R.mipmap.ticket_all_tab_background);
        usedTab.setBackgroundResource(R.mipmap.ticket_center_tab);
        expiredTab.setBackgroundResource(R.mipmap.ticket_right_tab);
    }

    @Override
    protected void setListeners() {
        titleView.setText("加油券");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //加油券列表
    private void loadCoupons() {
        // Hides any earlier empty state so it does not show while the new request is pending.
        emptyLayout.setVisibility(View.GONE);
        // Derived from the page so tab switches and onResume (page 0) replace the list. A pull
        // from page 0 to 1 appends.
        isLoadingMore = pageIndex > 0;
        // Every callback path below dismisses this dialog, and onPause does too.
        DialogManager.showLoadingDialog(activity).show();
        JSONObject object = new JSONObject();
        try {
            object.put("type", couponType);
            object.put("page", pageIndex);
            // Sends the application channel as the member id, converted to a string.
            object.put("memberId", Application.getInstance().getChannel() + "");
            SharedPreferences sp = getSharedPreferences("user_info",Context.MODE_PRIVATE);
            // When app type is 0 the signature fields are sent empty with signMemberId "0".
            // Otherwise they are filled from the application and the "user_info" preferences.
            if (((Application)getApplication()).getAppType() == 0) {
                // 签名字段留空
                object.put("signMemberId", "0");
                object.put("signPhone", "");
                object.put("signUuid", "");
                object.put("tokenUuid", "");
            } else {
                object.put("signMemberId", ((Application)getApplication()).getChannel());
                object.put("signPhone", ((Application)getApplication()).getAppUserId());
                // Signs with the app user id, the stored "st" and "uuid" values (both "" if
                // missing) and the channel as a string. The stored uuid is also sent as tokenUuid.
                String string = ApiConfig.hashSign(((Application)getApplication()).getAppUserId(),
                        sp.getString("st", ""), sp.getString("uuid", ""),
                        ((Application)getApplication()).getChannel() + "");
                object.put("signUuid", string);
                object.put("tokenUuid", sp.getString("uuid", ""));
            }
        } catch (JSONException e) {
            // A JSON failure is only printed; the request is still sent with whatever fields were
            // already added.
            e.printStackTrace();
        }

        DebugLog.logVerbose("type=" + couponType + ", page=" + pageIndex + "   ----");

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.POST, ApiConfig.myOilTicketsUrl(), object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose(response.toString() + "        -----");
                // The whole response is parsed into MyOilTicketVo; its code selects between
                // success ("0000"), "2186" and all other results.
                MyOilTicketVo ticketsVo = JsonUtils.fromJson(response.toString(), MyOilTicketVo.class);
                String code = ticketsVo.getCode();
                if (code.equals("0000")) {
                    couponList.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    // A null data list from the server is handled as an empty page.
                    if (ticketsVo.getData() == null) {
                        ticketsVo.setData(new ArrayList<>());
                    }
                    // Load-more responses never rebuild the adapter. An empty page shows an error
                    // toast and clears isLoadingMore without lowering pageIndex, so the next pull
                    // asks for the page after it.
                    if (isLoadingMore) {
                        if (ticketsVo.getData().size()==0){
                            showToast(getResources().getString(R.string.network_response_error));
                            isLoadingMore=false;
                        }else {
                            coupons.addAll(ticketsVo.getData());
                            // couponAdapter is non-null here because a load-more requires an
                            // earlier page-0 success, which creates it.
                            couponAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Both branches replace coupons with the server's list and build a fresh
                        // adapter for the current type. They differ only in whether the header's
                        // empty state is shown.
                        if (ticketsVo.getData().size()==0){
                            couponList.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            coupons=ticketsVo.getData();
                            couponAdapter=new OilTicketAdapter2(activity,coupons,couponType);
                            couponList.setAdapter(couponAdapter);
                        }else {
                            couponList.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            coupons=ticketsVo.getData();
                            couponAdapter=new OilTicketAdapter2(activity,coupons,couponType);
                            couponList.setAdapter(couponAdapter);
                        }
                    }
                } else if (code.equals("2186")) {
                    // Code "2186" shows the server message and sends the user back to login
                    // through CacheUtils.logoutToLogin.
                    showToast(ticketsVo.getMsg());
                    CacheUtils.logoutToLogin(FuelCouponsActivity.this, (Application) getApplication());
                } else {
                    // Undoes the load-more increment so the next pull retries the same page.
                    // Page-0 failures leave pageIndex at 0.
                    if (isLoadingMore && pageIndex > 0) {
                        pageIndex--;
                    }
                    showToast(ticketsVo.getMsg());
                }
                DialogManager.dismissLoadingDialog();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                // Same rollback as a non-success code. For example, a failed request for page 2
                // resets pageIndex to 1.
                if (isLoadingMore && pageIndex > 0) {
                    pageIndex--;
                }
                showToast(getResources().getString(R.string.network_error));
                DialogManager.dismissLoadingDialog();
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares that the JSON body is sent and a JSON reply is expected.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(jr);
    }

    @Override
    protected void onResume() {
        // Reloads the current tab from page 0 whenever the screen becomes visible, including the
        // first start and returns from the red-bag and rules screens. Any type other than "3" or
        // "4" falls to the all tab. The styling, type and reset match the tab listener's branches.
        if (couponType.equals("4")){
            allTab.setBackgroundResource(R.mipmap.ticket_left_tab);
            usedTab.setBackgroundResource(R.mipmap.ticket_center_tab);
            expiredTab.setBackgroundResource(R.mipmap.ticket_right_tab_background);
            allTab.setTextColor(getResources().getColor(R.color.colorHot));
            usedTab.setTextColor(getResources().getColor(R.color.colorHot));
            expiredTab.setTextColor(getResources().getColor(R.color.white));
            couponType="4";
            pageIndex=0;
            coupons.clear();
            if (couponAdapter!=null){
                couponAdapter.notifyDataSetChanged();
            }
            loadCoupons();
        }else if (couponType.equals("3")){
            allTab.setBackgroundResource(R.mipmap.ticket_left_tab);
            usedTab.setBackgroundResource(R.mipmap.ticket_center_tab_background);
            expiredTab.setBackgroundResource(R.mipmap.ticket_right_tab);
            allTab.setTextColor(getResources().getColor(R.color.colorHot));
            usedTab.setTextColor(getResources().getColor(R.color.white));
            expiredTab.setTextColor(getResources().getColor(R.color.colorHot));
            couponType="3";
            pageIndex=0;
            coupons.clear();
            if (couponAdapter!=null){
                couponAdapter.notifyDataSetChanged();
            }
            loadCoupons();
        }else {
            allTab.setBackgroundResource(R.mipmap.ticket_all_tab_background);
            usedTab.setBackgroundResource(R.mipmap.ticket_center_tab);
            expiredTab.setBackgroundResource(R.mipmap.ticket_right_tab);
            allTab.setTextColor(getResources().getColor(R.color.white));
            usedTab.setTextColor(getResources().getColor(R.color.colorHot));
            expiredTab.setTextColor(getResources().getColor(R.color.colorHot));
            couponType="1";
            pageIndex=0;
            coupons.clear();
            if (couponAdapter!=null){
                couponAdapter.notifyDataSetChanged();
            }
            loadCoupons();
        }

        // Called after the reload has been queued; the response arrives later on Volley's
        // callback.
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Closes a dialog left open by a request still in progress when the screen is paused.
        DialogManager.dismissLoadingDialog();
        super.onPause();
    }
}
