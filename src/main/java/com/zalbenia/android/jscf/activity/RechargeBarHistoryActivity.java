/*
 * Shows the member's recharge history as a paged list, fetched by POST through the app-wide Volley
 * queue. initData asks for page 0, and each later scroll to the bottom raises page and sets
 * isLoadingMore, so the response handler appends records instead of replacing them. A successful
 * first load chooses between the empty layout and the list layout and binds a new adapter to the
 * fetched list. A failed load-more rolls page back so the same page is asked for again. The
 * loading dialog opened by each request is dismissed in both response callbacks and again on
 * resume.
 */
package com.zalbenia.android.jscf.activity;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalbenia.android.jscf.adapter.RechargeRecordAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.NewRechargeListVo;
import com.zalbenia.android.jscf.response.RechargeDetialVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.ToastUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import lib.ui.framework.model.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

/**************************
 * 充值记录
 */
public class RechargeBarHistoryActivity extends MyBaseActionBarActivity {

    @ViewInject(name = "btn_back")
    private ImageButton backButton;

    @ViewInject(name = "ll_noRecharge")
    private LinearLayout noRechargeLayout;

    @ViewInject(name = "ll_haveRecharge")
    private LinearLayout haveRechargeLayout;

    //加载失败 提示文字
    @ViewInject(name = "rl_tips")
    private RelativeLayout tipsLayout;

    @ViewInject(name = "list")
    private XListView listView;

    private RechargeRecordAdapter adapter;


    private ToastUtil toastView;

    /**
     * Set true by onLoadMore and read by the response handler to choose between appending to
     * rechargeList and replacing it.
     */
    private boolean isLoadingMore =false;

    /**
     * Replaced by the fetched list on a first load and extended on load-more; the adapter holds
     * this very list, so each replacement is followed by a new adapter.
     */
    private ArrayList<NewRechargeListVo> rechargeList =new ArrayList<>(); //充值记录列表

    /**
     * Zero-based page index, raised by onLoadMore and reset to 0 by a tap on the tips layout.
     */
    private int page=0;//页码


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_bar_history;
    }

    @Override
    protected void initView() {

    }

    private  void loadHistory(){

        // Both the success and the error callback dismiss this dialog.
        DialogManager.showLoadingDialog(this).show();

        JSONObject jsonObject =new JSONObject();
        try {
            // Values go out as strings, e.g. page 2 is sent as "2", and memberid is the
            // application's channel value.
            jsonObject.put("page",""+page);
            jsonObject.put("memberid",""+Application.getInstance().getChannel());
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.logVerbose( jsonObject.toString() + "   ----");

        JsonObjectRequest request =new JsonObjectRequest(Request.Method.POST, ApiConfig.vpayByMemberUrl(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        LogUtils2.logVerbose(response.toString() + "        -----");
                        RechargeDetialVo rechargeDetialVo = JsonUtils.fromJson(response.toString(), RechargeDetialVo.class);
                        // Only the code "0000" counts as success; any other code shows the
                        // server's message as a toast.
                        if(rechargeDetialVo.getCode().equals("0000"))
                        {
                            listView.setVisibility(View.VISIBLE);
                            if(isLoadingMore)
                            {
                                //判断是否还有更多数据
                                if(rechargeDetialVo.getData().getList().size()==0)
                                {
                                    // A load-more that returns no records leaves the list
                                    // untouched and only tells the user there is no more data.
                                    showToast(getResources().getString(R.string.no_data));
                                }
                                else {
                                    // Appending to the list the adapter already holds and
                                    // notifying it keeps the rows already shown, instead of
                                    // rebinding the whole list.
                                    rechargeList.addAll(rechargeDetialVo.getData().getList());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            else {
                                if(rechargeDetialVo.getData().getList().size()==0)
                                {
                                    // On page 0 the list itself is hidden too; on a later page
                                    // only the two layouts are swapped and the list stays visible
                                    // from the step above.
                                    if(page==0)
                                    {
                                        //无数据，显示无数据布局
                                        noRechargeLayout.setVisibility(View.VISIBLE);
                                        haveRechargeLayout.setVisibility(View.GONE);
                                        listView.setVisibility(View.GONE);
                                    }
                                    else {
                                        //无数据，显示无数据布局
                                        noRechargeLayout.setVisibility(View.VISIBLE);
                                        haveRechargeLayout.setVisibility(View.GONE);

                                    }
                                    // An adapter is still bound to the empty list, so the list
                                    // view shows no rows rather than keeping earlier ones.
                                    rechargeList =rechargeDetialVo.getData().getList();
                                    adapter =new RechargeRecordAdapter(RechargeBarHistoryActivity.this,rechargeList);
                                    listView.setAdapter(adapter);
                                }
                                else {
                                    noRechargeLayout.setVisibility(View.GONE);
                                    haveRechargeLayout.setVisibility(View.VISIBLE);
                                    rechargeList =rechargeDetialVo.getData().getList();
                                    adapter =new RechargeRecordAdapter(RechargeBarHistoryActivity.this,rechargeList);
                                    listView.setAdapter(adapter);
                                }

                            }
                        }
                        else {
                            // Undo the increment made by onLoadMore so the next scroll asks for
                            // the same page: with page at 2 a failed load sets it back to 1, and
                            // the next onLoadMore raises it to 2 again. The page > 0 check keeps
                            // it from going below zero.
                            if (isLoadingMore && page > 0) {
                                page--;
                            }
                            showToast(rechargeDetialVo.getMsg());
                        }
                        DialogManager.dismissLoadingDialog();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils2.logVerbose(volleyError.getMessage() + "   --------error");
                //加载异常
                if (isLoadingMore && page > 0) {
                    page--;
                }
                // A network failure shows a generic message and leaves the layouts as they are.
                showToast(getResources().getString(R.string.net_err));
                DialogManager.dismissLoadingDialog();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String,String> headers =new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type","application/json; charset=UTF-8");
                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(request);

    }

    private void showToast(String text){
        if (toastView!=null){
            toastView.reset();
        }
        // Any toast left from an earlier call is reset first so messages replace each other
        // instead of stacking; the new one is given a duration of 1000.
        toastView = ToastUtil.show(this, text, 1000);
        ToastUtil.cancel();


    }

    @Override
    protected void initListener() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Only stamps the refresh time and ends the refresh animation; no data is reloaded
                // here.
                listView.setRefreshTime((String) DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()));
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {

                // The footer is stopped at once; progress is shown by the loading dialog that
                // loadHistory opens.
                listView.stopLoadMore();
                // A further page is requested only when the list already holds at least 20
                // records; with fewer, the scroll just stops and page stays as it is.
                if (rechargeList.size() >= 20) {
                    page++;
                    //设置正在加载更多标记为true
                    isLoadingMore = true;
                    loadHistory();
                }
            }
        });

        tipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tips layout starts again from the first page.
                page =0;
                loadHistory();
            }
        });
    }

    @Override
    protected void initData() {

        loadHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears a loading dialog that may still be showing when the screen returns to the front.
        DialogManager.dismissLoadingDialog();
    }
}
