/*
 * Shows one tab of a paged product list, filled from a POST request whose reply is turned into
 * rows of two items each. getFlashInitTask sends the tab id, sort order and page number, and its
 * reply handler appends rows to listData, which the adapter shows. The same handler decides
 * whether load-more and the empty view are shown. Pull-to-refresh and the sort button go back to
 * page one and clear the list before asking again, while load-more raises the page and keeps the
 * rows. sortType, currentPage and isLoadMore are shared by these listeners and the reply handler,
 * which reads them only when the reply arrives.
 */
package com.zalbenia.android.jscf.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.SecondGridViewListApapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.JiFenShopInitHttpResponse03;
import com.zalbenia.android.jscf.response.ScoreListVo;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.ProgressDialogTools;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class TabFragment extends Fragment
{
    private String mTitle;
    private XListView mListView;
    private ImageView img_sort;
    private LinearLayout ll_innerNoData;
    private SecondGridViewListApapter scoreSecondListAdapter;

    /**
     * Starts at 0; the sort button moves it to 1 and then flips it between 1 and 2. It is sent as
     * sortType in each request.
     */
    private int sortType = 0;
    /**
     * One-based page sent as pageNo. It is raised before a load-more request and lowered again if
     * that request fails, so the next pull asks for the same page.
     */
    private int currentPage = 1;
    private CustomToast customToast;
    /**
     * Row maps shown by the adapter. The adapter is built with this list, so it is cleared and
     * appended in place, never replaced.
     */
    private ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
    /**
     * After a first page arrives this refers to the same list as listData; it is read only to
     * count the rows of page one.
     */
    private ArrayList<HashMap<String, Object>> tempListData = new ArrayList<HashMap<String, Object>>();

    /**
     * Tells the reply handler whether the reply is for a load-more, which changes how empty data
     * and failures are handled.
     */
    private Boolean isLoadMore = false;
    /**
     * Any toast still showing is hidden before a new one is made, so quick messages replace each
     * other instead of stacking.
     */
    private void showToast(String msg)
    {
        if (customToast!=null)
        {
            customToast.hide();
        }
        customToast = CustomToast.makeText(getActivity(), msg, 1000);
        CustomToast.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
        }

        View contentView = inflater.inflate(R.layout.score_load_more_item, null);

        mListView = (XListView) contentView.findViewById(R.id.pullList);

        mListView.setPullRefreshEnable(true);
        // Load-more starts off and is turned on only once the first page brings more than four
        // rows.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mListView.setRefreshTime(DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()).toString());
                // The refresh header closes at once; the progress dialog from getFlashInitTask
                // shows the reload instead.
                mListView.stopRefresh();
                currentPage = 1;
                isLoadMore = false;
                // Clearing before the request keeps the new first page from being appended after
                // the old rows.
                if (listData.size()>0)
                {
                    listData.clear();
                }
                if (tempListData.size()>0)
                {
                    tempListData.clear();
                }
                getFlashInitTask(mTitle);
            }

            @Override
            public void onLoadMore() {
                L.e("-------------------------加载更多");
                mListView.stopLoadMore();
                // Another page is asked for only when at least ten rows are shown, which is up to
                // twenty items since each row holds two. With fewer rows the pull only closes the
                // footer.
                if (listData.size() >= 10) {
                    currentPage++;
                    isLoadMore = true;
                    getFlashInitTask(mTitle);
                }
            }
        });
        img_sort = (ImageView) contentView.findViewById(R.id.img_sort);
        ll_innerNoData = (LinearLayout) contentView.findViewById(R.id.ll_innerNoData);
        scoreSecondListAdapter = new SecondGridViewListApapter(getActivity(), listData);
        mListView.setAdapter(scoreSecondListAdapter);
        // The first page is asked for as soon as the view is built, with sortType still 0.
        getFlashInitTask(mTitle);

        img_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trace of the cycle: 0 becomes 1, 1 becomes 2, and 2 becomes 1.
                if (sortType == 2)
                {
                    sortType = 1;
                }else if(sortType == 0)
                {
                    sortType = 1;
                }else
                {
                    sortType = 2;
                }
                currentPage = 1;
                isLoadMore = false;
                if (listData.size()>0)
                {
                    listData.clear();
                }
                if (tempListData.size()>0)
                {
                    tempListData.clear();
                }
                getFlashInitTask(mTitle);
            }
        });
        return contentView;
    }

    protected void getFlashInitTask(String tabTypeId)
    {
        // One progress dialog is shown for each request. It is closed again in onResponse or
        // onErrorResponse, or in onDestroy when the request is cancelled.
        ProgressDialogTools.createMyProgress(getActivity()).show();
        JSONObject params = new JSONObject();

        try
        {
            // If a put fails, the stack trace is printed and the request is still sent with the
            // fields set so far.
            params.put("memberId", Application.getInstance().getMemberId());
            params.put("tabType", tabTypeId);
            params.put("siteId", Constants.SITE_ID);
            params.put("sortType",sortType);
            params.put("pageNo",currentPage);

        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        L.e(params.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                Constants.GRUP_SCORE_BY_ORDER_SERVER_URL(), params,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        L.e(response.toString() + "        -----");
                        ScoreListVo flashSalesVo = JsonUtils.fromJson(response.toString(), ScoreListVo.class);
                        // For any other code the server's message is shown, and for a load-more
                        // the page is stepped back.
                        if (flashSalesVo.getCode().equals("0000"))
                        {
                            if (isLoadMore == true)
                            {
                                // An empty load-more page leaves the list as it is and only tells
                                // the user there is no more data.
                                if (flashSalesVo.getData().size() > 0) {
                                    useResponse2LoadGrid(flashSalesVo.getData());
                                } else {
                                    showToast(getResources().getString(R.string.no_data));
                                }
                            } else {
                                useResponse2LoadGrid(flashSalesVo.getData());
                                if (currentPage == 1)
                                {
                                    // From here tempListData and listData are the same list. More
                                    // than four rows, for example five rows from nine or ten
                                    // items, turns load-more on.
                                    tempListData = listData;
                                    if (tempListData.size()>4)
                                    {
                                        mListView.setPullLoadEnable(true);
                                    }else
                                    {
                                        mListView.setPullLoadEnable(false);
                                    }
                                }
                                // With no rows on page one, the empty view replaces the list and
                                // the sort button; otherwise both are shown.
                                if (currentPage == 1 && tempListData.size() == 0) {
                                    ll_innerNoData.setVisibility(View.VISIBLE);
                                    mListView.setVisibility(View.GONE);
                                    img_sort.setVisibility(View.GONE);
                                } else {
                                    mListView.setVisibility(View.VISIBLE);
                                    img_sort.setVisibility(View.VISIBLE);
                                }
                            }
                        }else
                        {
                            showToast(flashSalesVo.getMsg());
                            if (isLoadMore)
                            {
                                currentPage--;
                            }
                        }
                        // The dialog is closed after every reply that reaches here, whether its
                        // code matched or not.
                        ProgressDialogTools.stopMyProgressDlg();
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                L.e(error.getMessage() + "   --------error");
                // On a network failure a message is shown, and a load-more steps back its page so
                // a retry asks for the same one.
                showToast(getResources().getString(R.string.net_err));
                if (isLoadMore)
                {
                    currentPage--;
                }
                ProgressDialogTools.stopMyProgressDlg();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Both headers declare JSON, for the request body and for the reply that is
                // expected.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // The fragment is the tag, so cancelAll(this) in onDestroy finds exactly the requests sent
        // from here.
        jsonObjectRequest.setTag(this);
        //把请求加入RequestQueue管理中
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 把请求到的网络数据两个一行放到列表上
     */
    private void useResponse2LoadGrid(LinkedList<JiFenShopInitHttpResponse03> response)
    {
        // Rows needed is half the item count rounded up: five items give 2 plus a remainder, so
        // three rows; four items give two rows.
        int forCount;
        if ((response.size() % 2) == 0)
        {
            forCount = response.size() / 2;
        } else
        {
            forCount = response.size() / 2 + 1;
        }

        for (int count = 0; count < forCount; count++)
        {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Row count takes item count*2 on the left and count*2+1 on the right. With five
            // items, row 2 takes item 4, and because 5 is not less than 5, it gets filler on the
            // right.
            map.put("goodsName", response.get(count * 2).getGoodsName());

            // A missing or empty picture becomes the fixed placeholder "a", so the adapter always
            // receives a string.
            if (response.get(count * 2 ).getGoodsPic() != null && !"".equals(response.get(count * 2).getGoodsPic()))
            {
                map.put("imgUrl", response.get(count * 2).getGoodsPic());
            } else
            {
                map.put("imgUrl", "a");
            }
            map.put("highPrice", response.get(count * 2).getGoodsPrice());
            map.put("goodsId", response.get(count * 2).getGoodsId());

            // Only the last row of an odd-sized list lacks a second item, and its right-hand keys
            // get fixed filler values.
            if (count * 2 + 1 >= response.size())
            {
                map.put("goodsName2", "0000");
                map.put("imgUrl2", "a");
                map.put("highPrice2", "0");
                map.put("goodsId2", "0");
            } else
            {
                map.put("goodsName2", response.get(count * 2 + 1).getGoodsName());
                if (response.get(count * 2 + 1).getGoodsPic() != null && !"".equals(response.get(count * 2 + 1).getGoodsPic()))
                {
                    map.put("imgUrl2", response.get(count * 2 + 1).getGoodsPic());
                } else
                {
                    map.put("imgUrl2", "a");
                }
                map.put("highPrice2", response.get(count * 2 + 1).getGoodsPrice());
                map.put("goodsId2", response.get(count * 2 + 1).getGoodsId());


            }
            // Rows are appended, so a load-more page follows the earlier pages; callers clear
            // listData first when starting over.
            listData.add(map);
        }
        // The adapter is refreshed once, after all rows of this reply are added.
        scoreSecondListAdapter.notifyDataSetChanged();
    }

    /**
     * The title is kept in the arguments, so it is still there when the system recreates the
     * fragment, and it is sent as tabType.
     */
    public static TabFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        TabFragment fragment = new TabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android needs a public no-argument constructor to recreate a fragment; the title reaches it
     * through newInstance instead.
     */
    public TabFragment() {
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        // A reply after the screen is gone would need its activity, so the requests still open
        // are cancelled, and the progress dialog they would have closed is closed here.
        Application.getInstance().getRequestQueue().cancelAll(this);
        ProgressDialogTools.stopMyProgressDlg();
        super.onDestroy();
    }
}
