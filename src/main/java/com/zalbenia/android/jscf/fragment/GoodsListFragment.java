/*
 * Shows a paged, pull-to-refresh list of goods for one tab, two goods per row. The initial view
 * setup, pull-down refresh and the sort toggle all restart at page 1 and call loadGoods, while
 * pull-up load-more advances pageNo. loadGoods posts the tab, sort order and page, and on a
 * success code passes the goods to addGoods. addGoods pairs them into row maps appended to
 * goodsList, which the adapter shows. The loadingMore flag tells the reply handler whether it
 * extends the list or replaces the first page, and each request is tagged with the fragment so
 * onDestroy can cancel it.
 */
package com.zalbenia.android.jscf.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.PointsShopGoodsAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.JiFenShopInitHttpResponse03;
import com.zalbenia.android.jscf.response.ScoreListVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.ToastUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListFragment extends Fragment{
    /**
     * Sort order sent to the server. It starts at 0, and the toggle moves it from 0 to 1, from 1
     * to 2 and from 2 to 1, so after the first click it is never 0 again.
     */
    private int sortType = 0;
    // 页索引
    private int pageNo = 1;
    /**
     * Row maps, each holding up to two goods. This object is the adapter's data, so it is changed
     * in place and never reassigned.
     */
    private ArrayList<HashMap<String, Object>> goodsList=new ArrayList<HashMap<String, Object>>();
    private PointsShopGoodsAdapter adapter;
    private XListView listView ;
    /**
     * Once a first page arrives, this is set to the same object as goodsList, so clearing either
     * one clears both.
     */
    private ArrayList<HashMap<String, Object>> shownList = new ArrayList<>();
    /**
     * True while the current request is a load-more. It decides whether a reply only appends or
     * also handles the first-page empty state, and whether a failure rolls pageNo back.
     */
    private Boolean loadingMore = false ;
    private ImageView sortToggle ;
    private LinearLayout emptyView ;
    /**
     * Read from the "title" argument and sent as tabType in every request. It stays null when the
     * fragment has no arguments.
     */
    private String tabType ;


    private ToastUtil toast ;
    private void showToast(String message) {
        if (toast != null) {
            toast.reset() ;
        }
        toast = ToastUtil.show(getActivity(), message, 1000);
        ToastUtil.cancel();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        // A reply after the screen is gone would need its activity, so the requests still open
        // are cancelled.
        Application.getInstance().getRequestQueue().cancelAll(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if(getArguments()!=null){
            tabType = getArguments().getString("title");
        }
        View view = inflater.inflate(R.layout.tab_body,null);
        listView = view.findViewById(R.id.listview);
        listView.setPullRefreshEnable(true);
        // Load-more starts disabled and is turned on only after a first page with more than four
        // rows arrives.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                LogUtils2.DebugLog.logVerbose("-------------------------加载更多") ;
                // The footer stops at once. The guard below asks for the next page only when at
                // least 10 rows are loaded, which means at least 19 goods.
                listView.stopLoadMore();
                if (goodsList.size() >= 10) {
                    pageNo++ ;
                    loadingMore = true ;
                    loadGoods(tabType);
                }
            }

            @Override
            public void onRefresh() {
                // Stamps the refresh time, then drops all rows and reloads page 1 with loadingMore
                // cleared, so the reply is handled as a first page.
                listView.setRefreshTime((String) DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()));
                listView.stopRefresh();
                pageNo=1;
                loadingMore = false;
                if (goodsList.size() > 0) {
                    goodsList.clear();
                }
                if (shownList.size() > 0) {
                    shownList.clear();
                }
                loadGoods(tabType);

            }
        });
        sortToggle = (ImageView ) view.findViewById(R.id.sort_toggle);
        emptyView = (LinearLayout)view.findViewById(R.id.emptyView);

        adapter=new PointsShopGoodsAdapter(getActivity(), goodsList);
        listView.setAdapter(adapter);
        loadGoods(tabType);
        sortToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sortType ==2) {
                    sortType = 1 ;
                }
                else if (sortType == 0 ) {
                    sortType = 1 ;
                }
                else {
                    sortType = 2;
                }
                // A new sort order restarts paging the same way a refresh does.
                pageNo = 1;
                loadingMore = false;
                if (goodsList.size() > 0) {
                    goodsList.clear();
                }
                if (shownList.size() > 0) {
                    shownList.clear();
                }
                loadGoods(tabType);
            }
        });
        return view;
    }
    /**
     * Posts one page request whose body holds the channel as memberId, the given tab, the site id,
     * and sortType and pageNo as they stand at call time. A loading dialog is shown first, and
     * both reply paths dismiss it.
     */
    protected void loadGoods(String tag){
        DialogManager.showLoadingDialog(getActivity()).show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", Application.getInstance().getChannel());
            jsonObject.put("tabType",tag);
            jsonObject.put("siteId", ApiConfig.clientType);
            jsonObject.put("sortType",sortType);
            jsonObject.put("pageNo",pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(jsonObject.toString()+"   ----");

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.icanExcGoodsUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.DebugLog.logVerbose(response.toString()+"        -----");
                ScoreListVo address = JsonUtils.fromJson(response.toString(), ScoreListVo.class);
                // Only the code "0000" counts as success; any other code shows the server's msg.
                if (address.getCode().equals("0000")) {
                    // loadingMore is set by a load-more and cleared by a refresh or a new sort
                    // order, so first pages always get the empty-view handling below.
                    if (loadingMore) {
                        // An empty load-more page leaves the list unchanged and only shows a
                        // no-data toast.
                        if (address.getData().size() > 0) {
                            addGoods(address.getData());
                        }
                        else {
                            showToast(getResources().getString(R.string.load_no_data));
                        }
                    }
                    else {
                        addGoods(address.getData());
                        // A first page of 9 goods becomes 5 rows, which is more than 4, so pull-up
                        // loading is turned on. 8 goods give 4 rows and keep it off.
                        if (pageNo == 1) {
                            shownList = goodsList ;
                            // 上拉加载更多
                            if (shownList.size() > 4) {
                                listView.setPullLoadEnable(true);
                            } else {
                                listView.setPullLoadEnable(false);
                            }
                        }

                        // With no rows on page 1, the empty view replaces the list and the sort
                        // toggle. Otherwise both are made visible.
                        if (pageNo == 1 && shownList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            sortToggle.setVisibility(View.GONE);
                        }else {
                            listView.setVisibility(View.VISIBLE);
                            sortToggle.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    showToast(address.getMsg());
                    // Undoing the increment from onLoadMore makes the next load-more ask for the
                    // same page again. A failed page 3 sets pageNo back to 2, and the next pull
                    // requests 3.
                    if (loadingMore) {
                        pageNo--;
                    }
                }
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage()+"   --------error");
                showToast(getResources().getString(R.string.net_work_error));
                // The same rollback, here after a network-level error.
                if (loadingMore) {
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
        // The tag is the fragment itself, which is what cancelAll in onDestroy matches.
        jsonRequest.setTag(this);
        Application.getInstance().getRequestQueue().add(jsonRequest);
    }
    /**
     * Packs goods two per row map: index 2i fills the plain keys and 2i+1 the keys ending in 2,
     * giving ceil(n/2) rows. For example, 5 goods give 3 rows, and the third row's second slot
     * gets the fixed values "0000", "a", "0" and "0". A null or empty picture becomes "a". Rows
     * are appended, and the adapter is notified once at the end, even for an empty list.
     */
    private void addGoods(LinkedList<JiFenShopInitHttpResponse03> goods) {
        int temp=goods.size();
        int allPageNumber;
        if(temp%2 == 0){
            allPageNumber = goods.size()/2;
        }else{
            allPageNumber = (goods.size()/2)+1;
        }
        for(int i = 0; i < allPageNumber; i++){
            int fp = i*2;
            int bp = fp+1;
            HashMap<String, Object> good=new HashMap<String, Object>();
            good.put("goodsName",goods.get(fp).getGoodsName());
            if(goods.get(fp).getGoodsPic()==null || "".equals(goods.get(fp).getGoodsPic())){
                good.put("imgUrl","a");
            }else{
                good.put("imgUrl",goods.get(fp).getGoodsPic());
            }
            good.put("highPrice",goods.get(fp).getGoodsPrice());
            good.put("goodsId",goods.get(fp).getGoodsId());
            if(bp >= goods.size()){
                good.put("goodsName2", "0000");
                good.put("imgUrl2","a");
                good.put("highPrice2", "0");
                good.put("goodsId2", "0");
            }else{
                good.put("goodsName2", goods.get(bp).getGoodsName());
                if(goods.get(bp).getGoodsPic()==null || "".equals(goods.get(bp).getGoodsPic())){
                    good.put("imgUrl2","a");
                }else{
                    good.put("imgUrl2",goods.get(bp).getGoodsPic());
                }
                good.put("highPrice2", goods.get(bp).getGoodsPrice());
                good.put("goodsId2", goods.get(bp).getGoodsId());
            }
            goodsList.add(good);
        }
        adapter.notifyDataSetChanged();
    }
}
