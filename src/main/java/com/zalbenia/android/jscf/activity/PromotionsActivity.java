/*
 * Lists notices for the intent's type code page by page, under a fixed title and a recoloured
 * status bar; tapping a row does nothing. initData requests page 1 through loadNoticeList. Pulling
 * past the last row raises pageNo and sets loadingMore, which makes the Volley reply append to
 * noticeItems instead of replacing it. A failed page request lowers pageNo again. getLayoutId also
 * sets the window's status bar colour before returning the layout.
 */
package com.zalbenia.android.jscf.activity;

import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.NoticeListAdapter2;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.NoticeTypeDetialVo;
import com.zalbenia.android.jscf.response.NoticeTypeListDetialsVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.CustomToast;

import lib.ui.framework.model.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionsActivity extends MyBaseActionBarActivity {
    @ViewInject(name = "btn_back")
    private ImageButton btnBack;
    @ViewInject(name = "tv_top_title")
    private TextView titleView;
    private XListView listView;
    private CustomToast toast;
    /**
     * Once onLoadMore sets it, every later reply appends and every later failure steps pageNo
     * back; nothing here sets it to false again.
     */
    private boolean loadingMore=false;
    /**
     * Page sent in the next request; the initial load uses 1.
     */
    private int pageNo=1;
    private NoticeListAdapter2 adapter;
    private ArrayList<NoticeTypeListDetialsVo> noticeItems=new ArrayList<>();
    private String typeCode;
    @Override
    protected void initListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The title is fixed text here, not taken from the intent.
        titleView.setText("优惠促销");
        typeCode=getIntent().getStringExtra("type_code");
        loadNoticeList();
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh is disabled just above, so this only records the time and closes the
                // header.
                listView.setRefreshTime((String)DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()));
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                listView.stopLoadMore();
                // With fewer than 10 rows no further page is requested; with 10 rows pageNo goes
                // from 1 to 2 before the request.
                if (noticeItems.size()>=10){
                    pageNo++;
                    loadingMore=true;
                    loadNoticeList();
                }
            }
        });
    }

    /**
     * Posts noticeTypeCode, pageNo, siteId and memberId (sent as a string). The loading dialog
     * opened here is dismissed by both the reply and the error callback.
     */
    private void loadNoticeList(){
        DialogManager.showLoadingDialog(this).show();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("noticeTypeCode",typeCode);
            jsonObject.put("pageNo",pageNo);
            jsonObject.put("siteId",ApiConfig.clientType);
            jsonObject.put("memberId",""+Application.getInstance().getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.logVerbose(jsonObject.toString()+"   ----");
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, ApiConfig.pageNoticeTypeDetailUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.logVerbose(response.toString()+"        -----");
                NoticeTypeDetialVo vo=JsonUtils.fromJson(response.toString(),NoticeTypeDetialVo.class);
                if (vo.getCode().equals("0000")){

                    if (loadingMore){
                        // An empty later page shows the R.string.been message and leaves the rows
                        // untouched, while pageNo keeps its raised value.
                        if (vo.getData().isEmpty()){
                            showToast(getResources().getString(R.string.been));
                        }else {
                            noticeItems.addAll(vo.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        // First load: the reply's list replaces noticeItems and a new adapter
                        // built on it is set on the view.
                        noticeItems=vo.getData();
                        adapter=new NoticeListAdapter2(PromotionsActivity.this,noticeItems);
                        listView.setAdapter(adapter);
                    }

                }else {
                    showToast(vo.getMsg());
                    if (loadingMore){
                        // Rolls back the increment from onLoadMore, so a failed page 2 request
                        // leaves pageNo at 1 and the next pull asks for page 2 again.
                        pageNo--;
                    }
                }
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.logVerbose(error.getMessage()+"   --------error");
                showToast(getResources().getString(R.string.network_error));
                if (loadingMore){
                    pageNo--;
                }
                DialogManager.dismissLoadingDialog();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares JSON for both Accept and Content-Type to match the JSON body.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);

    }

    /**
     * Hides any visible toast before showing the new message with duration 1000, so messages
     * replace each other.
     */
    private void showToast(String msg){
        if (toast!=null){
            toast.hide();
        }
        toast=CustomToast.makeText(this,msg,1000);
        CustomToast.show();
    }

    @Override
    protected void initView() {
        listView= (XListView) findViewById(android.R.id.list);
    }

    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        // setStatusBarColor takes effect only when the window draws system bar backgrounds and the
        // status bar is not translucent, so both flags are set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.main_color27));

        return R.layout.activity_promotions_list;

    }
}
