/*
 * Shows a paged list of notices for the type code passed in the starting intent, and opens a goods
 * detail screen when a row is tapped. initData sends the first-page request through
 * loadNoticeList. Its Volley callbacks either build a new adapter or, once loadingMore is set,
 * append to noticeItems; pageNo and loadingMore are the state those callbacks read and roll back.
 * A tap also posts the tapped notice's id to the read-marking endpoint through recordNoticeView,
 * but only when the login state is not 0.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.NoticeAdapter3;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.MessageDataVo;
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

public class ProductsFeaturedActivity extends MyBaseActionBarActivity {
    @ViewInject(name = "btn_back")
    private ImageButton btnBack;
    private XListView listView;
    private CustomToast toast;
    /**
     * Makes loadNoticeList's callbacks append rows and undo a page step on failure, instead of
     * replacing the list; onLoadMore sets it and nothing here clears it.
     */
    private boolean loadingMore=false;
    /**
     * 1-based page number sent as pageNo; it is raised before a load-more request and lowered
     * again if that request fails, so a retry asks for the same page.
     */
    private int pageNo=1;
    private NoticeAdapter3 adapter;
    /**
     * Rows behind the list: replaced by the first page's data, grown by later pages and indexed by
     * tap position in onItemClick.
     */
    private ArrayList<NoticeTypeListDetialsVo> noticeItems=new ArrayList<>();
    private String typeCode;
    /**
     * Id of the last tapped notice; onItemClick sets it before calling recordNoticeView, which
     * reads it from here.
     */
    private String noticeMsgId;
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
        // The caller supplies the notice type under this key, and every list request sends it as
        // noticeTypeCode.
        typeCode=getIntent().getStringExtra("type_code");
        loadNoticeList();
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh is turned off above, so this only stamps the time and closes the
                // header without fetching anything.
                listView.setRefreshTime((String)DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()));
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // The footer spinner is closed at once; the loading dialog opened by
                // loadNoticeList is the only progress cue.
                listView.stopLoadMore();
                // Paging continues only while at least 10 rows are held, so a first page of, say,
                // 7 rows never leads to a second request.
                if (noticeItems.size()>=10){
                    pageNo++;
                    loadingMore=true;
                    loadNoticeList();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // XListView's pull header takes row 0, so the notice sits at position minus one: a
                // tap on the first notice arrives as position 1 and reads index 0.
                noticeMsgId=noticeItems.get(position-1).getNoticeMsgId();
                Intent intent=new Intent(ProductsFeaturedActivity.this,GoodsDetailActivity.class);
                intent.putExtra("goodsId",noticeItems.get(position-1).getGoodsId());
                startActivity(intent);
                // 标记该通知为已读
                if (Application.getInstance().getLoginState()!=0){
                    recordNoticeView();
                }

            }
        });
    }
    /**
     * Posts memberId, noticeMsgId and siteId to the read-clearing URL. A reply code other than
     * "0000" shows the server's msg, and a network error shows the generic error string; the list
     * itself is never changed.
     */
    private void recordNoticeView(){
        final JSONObject jsonObject=new JSONObject();
        try {
            // Prefixing "" sends the member id as a JSON string rather than a number.
            jsonObject.put("memberId",""+Application.getInstance().getMemberId());
            jsonObject.put("noticeMsgId",""+noticeMsgId);
            jsonObject.put("siteId",ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils2.logVerbose(jsonObject.toString()+"   ----");
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, ApiConfig.clearOneReadMsgUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.logVerbose(response.toString()+"        -----");
                MessageDataVo vo=JsonUtils.fromJson(response.toString(),MessageDataVo.class);
                if (!vo.getCode().equals("0000")){
                    showToast(vo.getMsg());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.logVerbose(error.getMessage()+"   --------error");
                showToast(getResources().getString(R.string.network_error));
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The body is JSON, so the request declares JSON for both Accept and Content-Type.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);

    }
    /**
     * Opens the loading dialog and posts noticeTypeCode, pageNo, siteId and memberId; both the
     * reply and the error callback dismiss the dialog.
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

                    // While loading more, an empty page shows the R.string.been message and leaves
                    // the rows alone; otherwise the page is added to the list the adapter was made
                    // with, and the adapter redraws.
                    if (loadingMore){
                        if (vo.getData().isEmpty()){
                            showToast(getResources().getString(R.string.been));
                        }else {
                            noticeItems.addAll(vo.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        // First load: the reply's list becomes noticeItems and a new adapter built
                        // on it is set on the view.
                        noticeItems=vo.getData();
                        adapter=new NoticeAdapter3(ProductsFeaturedActivity.this,noticeItems);
                        listView.setAdapter(adapter);
                    }

                }else {
                    showToast(vo.getMsg());
                    if (loadingMore){
                        // Undoes the increment from onLoadMore: a failed request for page 3 puts
                        // pageNo back to 2, so the next pull asks for page 3 again.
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
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);

    }

    /**
     * Hides any toast still showing before making a new one with duration 1000, so quick messages
     * replace each other instead of piling up.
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
        return R.layout.activity_promotions_list;

    }
}
