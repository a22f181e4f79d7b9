/*
 * Lets the user search their orders by keyword, and shows a saved history of past terms and a
 * paged two-column grid of recommended goods. initView binds the views and wires clicks, keys and
 * tag taps. initData sets up both lists, loads the first page of recommendations, and sends each
 * pull-up load-more either to the order search or to the recommendations, depending on hasResults.
 * Every search goes through submitSearch, which resets paging, stores the term in
 * SharedPreferences and posts the query with Volley. The response handler appends orders and
 * switches visibility between the result list and the empty and recommendation views.
 */
package com.zalbenia.android.jscf.activity;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.adapter.OrderListAdapter2;
import com.zalbenia.android.jscf.adapter.RecommendGoodAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.MyOrderHttpResponse;
import com.zalbenia.android.jscf.response.MyOrderHttpResponse02;
import com.zalbenia.android.jscf.response.recommend.RecommendGood;
import com.zalbenia.android.jscf.response.recommend.RecommendGoodBean;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.EditTextWithClear2;
import com.zalbenia.android.jscf.view.flowlayout.TagAdapter;
import com.zalbenia.android.jscf.view.flowlayout.TagFlowWithMaxLineLayout;
import com.zalbenia.android.jscf.view.flowlayout.TagItemView;
import com.lkl.http.util.ToastUtils;
import com.netease.demo.live.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索商品订单
 */

public class SearchOrderActivity extends BaseActivity {
    private SmartRefreshLayout refreshLayout;
    private FrameLayout expandButton, clearButton, tagExpandContainer;
    private RecyclerView recommendList, orderList;
    private TextView searchButton;
    private EditTextWithClear2 searchEdit;
    private TagFlowWithMaxLineLayout tagLayout;
    private ImageView emptyImageTop, emptyImageBottom, backIcon, expandIcon;
    private NestedScrollView scrollView;

    private LinearLayout historyLayout;
    /**
     * Search terms, most recent first; a tapped tag's position indexes into this list, so it must
     * hold the same items, in the same order, as the data last given to tagLayout in
     * refreshHistoryTags.
     */
    private List<String> historyTags = new ArrayList<String>();
    /**
     * Private preferences file in which the whole history is stored as one underscore-joined
     * string under the key "search_order_history".
     */
    private SharedPreferences historyPrefs;

    private RecommendGoodAdapter recommendAdapter;
    private OrderListAdapter2 orderAdapter;

    /**
     * True when the history tag area may grow to 4 lines, false when it is held to 2; the expand
     * button flips it after redrawing the tags.
     */
    private boolean expanded;
    /**
     * Set by submitSearch so the first successful response of a new search replaces the orders
     * shown before instead of adding to them; the response handler clears it once used.
     */
    private boolean clearOnNextLoad;
    /**
     * Decides whether searchOrders shows the loading indicator before it sends the request.
     */
    private boolean needsLoading = true;
    /**
     * True while order results are on screen; the load-more listener reads it to pick between the
     * next order page and more recommendations.
     */
    private boolean hasResults = false;

    /**
     * Recommendation pages start at 1 and order pages at 0; each counter goes up only after the
     * server returns a non-empty page.
     */
    private int recommendPage = 1;
    private int orderPage = 0;

    List<RecommendGood> recommendGoods = new ArrayList<>();
    /**
     * Shared by reference with orderAdapter, so changing this list and then calling
     * notifyDataSetChanged is what refreshes the order list.
     */
    private LinkedList<MyOrderHttpResponse02> orders = new LinkedList<>();

    @Override
    protected void setListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_order;
    }

    @Override
    protected void initData() {
        historyPrefs = getSharedPreferences("search_history", MODE_PRIVATE);
        // With auto load-more off, a new page is requested only when the user pulls up at the
        // bottom.
        refreshLayout.setEnableAutoLoadMore(false);
        // Uses refreshLayout and searchEdit, which initView assigns, so those views must already
        // be bound when this runs.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (hasResults) {//显示的是订单数据（根据关键字搜索出来的）
                    searchOrders(searchEdit.getText().toString());
                } else {//显示的是推荐商品
                    requestRecommendGoods();
                }
            }
        });
        // The adapter must exist before the first recommendation response arrives, because that
        // response calls notifyDataSetChanged on it.
        initRecommendList();
        requestRecommendGoods();
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so blank input counts as empty and is turned away with a toast
                // before any request is sent.
                String str_input = searchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(str_input)) {
                    ToastUtils.show(SearchOrderActivity.this, "搜索内容不能为空");
                    return;
                }
                submitSearch(str_input);
            }
        });
        // The adapter is given the orders list itself, so later changes made by searchOrders show
        // up after a notify.
        orderAdapter = new OrderListAdapter2(SearchOrderActivity.this, orders);
        orderList.setLayoutManager(new LinearLayoutManager(SearchOrderActivity.this));
        orderList.setAdapter(orderAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the tags from preferences on every resume, so terms saved by earlier searches
        // reappear.
        restoreHistory(getSearchHistory());
    }

    private String getSearchHistory() {
        return historyPrefs.getString("search_order_history", "");
    }

    /**
     * 根据内容搜索购物单
     */
    private void searchOrders(String input) {
        // Each call fetches one page: the current orderPage for the given keyword.
        if (needsLoading) showLoading();
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries the fixed order state, the client type, the member channel, the
            // page counter and the untrimmed keyword; when called from load-more, the keyword is
            // read straight from the edit box.
            jsonObject.put("orderState", 5);
            jsonObject.put("siteId", ApiConfig.clientType);
            jsonObject.put("memberId", Application.getInstance().getChannel());
            jsonObject.put("page", orderPage);
            jsonObject.put("keyWord", input);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose("searchOrderTask入：" + jsonObject.toString());
        JsonObjectRequest loadOrdersRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.orderListUrl(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose("searchOrderTask出：" + response.toString());
                        // The load-more spinner and the loading view are both stopped before the
                        // body is parsed.
                        refreshLayout.finishLoadMore();
                        hideLoading();
                        MyOrderHttpResponse httpResponse = JsonUtils.fromJson(response.toString(), MyOrderHttpResponse.class);
                        LogUtils2.DebugLog.logVerbose(response.toString());
                        // Only the "0000" code counts as success; any other code shows the
                        // server's message, and the orders and page counter stay as they were.
                        if (httpResponse.getCode().equals("0000")) {
                            // On the first page of a new search, the previous results are dropped
                            // before the new ones are added.
                            if (clearOnNextLoad) {
                                orders.clear();
                                clearOnNextLoad = false;
                            }
                            LinkedList<MyOrderHttpResponse02> orderData = httpResponse.getData().getList();
                            // For example, if page 0 returns 10 orders, orderPage becomes 1 and
                            // the next pull-up asks for page 1; an empty page leaves the counter
                            // alone and only shows a toast.
                            if (null != orderData && orderData.size() > 0) {
                                orderPage++;
                                orders.addAll(orderData);
                            } else {
                                showToast("无更多订单数据");
                            }
                            orderAdapter.notifyDataSetChanged();
                            // Visibility follows the total held in orders, not just this page, so
                            // an empty later page keeps the earlier results on screen.
                            if (orders.size() > 0) {//显示了订单
                                tagExpandContainer.setVisibility(View.VISIBLE);
                                expandButton.setVisibility(View.VISIBLE);
                                historyLayout.setVisibility(View.VISIBLE);
                                tagExpandContainer.setVisibility(View.VISIBLE);
                                tagLayout.setVisibility(View.VISIBLE);
                                emptyImageTop.setVisibility(View.GONE);
                                emptyImageBottom.setVisibility(View.GONE);
                                recommendList.setVisibility(View.GONE);
                                hasResults = true;
                                orderList.setVisibility(View.VISIBLE);
                            } else {//没有订单
                                orderList.setVisibility(View.GONE);
                                tagExpandContainer.setVisibility(View.GONE);
                                expandButton.setVisibility(View.GONE);
                                historyLayout.setVisibility(View.GONE);
                                tagExpandContainer.setVisibility(View.GONE);
                                tagLayout.setVisibility(View.GONE);
                                emptyImageTop.setVisibility(View.VISIBLE);
                                emptyImageBottom.setVisibility(View.VISIBLE);
                                recommendList.setVisibility(View.VISIBLE);
                                hasResults = false;
                            }
                            // After a non-empty page has arrived, the scroll view jumps back to
                            // the top.
                            if (clearOnNextLoad || (orderData != null && orderData.size() > 0)) {
                                scrollView.scrollTo(0, 0);
                            }
                        } else {
                            showToast(httpResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, the indicators are stopped and the message is
                // logged; the orders, the page counter and hasResults are not changed.
                hideLoading();
                refreshLayout.finishLoadMore();
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");

                return headers;
            }
        };
        // Volley runs the request off the main thread and delivers the callbacks on the main
        // thread, so the listeners can touch views directly.
        Application.getInstance().getRequestQueue().add(loadOrdersRequest);
    }

    @Override
    protected void initView() {
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        emptyImageTop = (ImageView) findViewById(R.id.ivEmptyTop);
        emptyImageBottom = (ImageView) findViewById(R.id.ivEmptyBottom);
        historyLayout = (LinearLayout) findViewById(R.id.llHistory);
        tagExpandContainer = (FrameLayout) findViewById(R.id.expand2);

        clearButton = (FrameLayout) findViewById(R.id.flClear);
        // Only hides the history section; the stored history is left alone, so it comes back the
        // next time onResume rebuilds the tags.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyLayout.setVisibility(View.GONE);
                tagLayout.setVisibility(View.GONE);
                tagExpandContainer.setVisibility(View.GONE);

            }
        });

        backIcon = (ImageView) findViewById(R.id.ivBack);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //推荐商品列表
        recommendList = (RecyclerView) findViewById(R.id.recommendList);
        orderList = (RecyclerView) findViewById(R.id.orderList);
        expandButton = (FrameLayout) findViewById(R.id.expand2);
        searchButton = (TextView) findViewById(R.id.tvSearch);
        searchEdit = (EditTextWithClear2) findViewById(R.id.etSearch);
        searchEdit.requestFocus();//请求焦点
        searchEdit.setTextChangeListener(new EditTextWithClear2.TextChangeListener() {
            @Override
            public void onTextChange(String input,int len) {
                // When the box is emptied, the default views come back, the tags are reloaded from
                // preferences, and hasResults is reset so the next pull-up loads recommendations
                // again.
                if (len == 0) {//输入框被清空
                    showHistoryView();
                    historyTags.clear();
                    restoreHistory(getSearchHistory());
                    hasResults = false;
                }
            }
        });
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of Enter starts a search; every other key event, including
                // Enter's press, returns false and gets the default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchOrderActivity.this.getCurrentFocus().getWindowToken(), imm.HIDE_NOT_ALWAYS);
                    String str_input = searchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(str_input)) {
                        ToastUtils.show(SearchOrderActivity.this, "搜索内容不能为空");
                        return true;
                    }
                    submitSearch(str_input);
                    return true;
                } else {
                    return false;
                }
            }
        });
        expandIcon = (ImageView) findViewById(R.id.expandIcon);
        tagLayout = (TagFlowWithMaxLineLayout) findViewById(R.id.lLabel);
        tagLayout.setOnLayoutFinishListener(new TagItemView.OnLayoutFinishListener() {
            @Override
            public void onFinish(int maxLine) {
                // The layout reports how many lines the tags need; 0 hides the expand control, 1
                // and 2 show it with the matching icon, and any other value leaves it unchanged.
                if (maxLine == 0) {
                    tagExpandContainer.setVisibility(View.GONE);
                } else if (maxLine == 1) {
                    tagExpandContainer.setVisibility(View.VISIBLE);
                    expandIcon.setBackgroundResource(R.drawable.ic_search_expand);
                } else if (maxLine == 2) {
                    tagExpandContainer.setVisibility(View.VISIBLE);
                    expandIcon.setBackgroundResource(R.drawable.ic_search_expand2);
                }
            }
        });
        tagLayout.setOnTagClickListener(new TagFlowWithMaxLineLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, TagItemView flowLayout) {
                // Fills the box with the tapped term, puts the cursor at its end and searches for
                // it at once, which also moves the term to the front of the history.
                String data = historyTags.get(position);
                searchEdit.setText(data);
                searchEdit.setSelection(data.length());
                submitSearch(data);
                return false;
            }
        });
        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraws the tags with the new line limit before the flag is flipped, so the
                // value passed in is always the opposite of the current state.
                if (expanded) {
                    expandIcon.setBackground(getResources().getDrawable(R.drawable.ic_search_expand));
                    refreshHistoryTags(false);
                } else {
                    expandIcon.setBackground(getResources().getDrawable(R.drawable.ic_search_expand2));
                    refreshHistoryTags(true);
                }
                expanded = !expanded;
            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
    }

    /**
     * 显示两个默认界面
     */
    private void showHistoryView() {
        historyLayout.setVisibility(View.VISIBLE);
        tagLayout.setVisibility(View.VISIBLE);
        emptyImageTop.setVisibility(View.VISIBLE);
        recommendList.setVisibility(View.VISIBLE);
        emptyImageBottom.setVisibility(View.GONE);
        orderList.setVisibility(View.GONE);
    }

    /**
     * 字符串标签展开收起
     */
    private void refreshHistoryTags(boolean expanded) {
        // The adapter gets a copy, so later edits to historyTags don't change the tags already
        // shown until this method runs again.
        List<String> data = new ArrayList<>();
        data.addAll(historyTags);
        // Expanded shows up to 4 lines of tags, collapsed up to 2.
        if (expanded) {
            tagLayout.setMaxLines(4);
        } else {
            tagLayout.setMaxLines(2);
        }
        // With no history, the whole history section, including the expand control, is hidden.
        if (data.size() > 0) {
            LogUtils2.DebugLog.logVerbose("加载");
            tagLayout.setAdapter(new TagAdapter<String>(data) {
                @Override
                public View getView(TagItemView parent, int position, String t) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag, null);
                    tv.setText(t);
                    return tv;
                }
            });
            tagLayout.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.GONE);
            tagExpandContainer.setVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);
        }
    }

    private void submitSearch(String data) {
        // A new search starts again at page 0 and marks the old results to be replaced when the
        // first response arrives.
        orderPage = 0;
        clearOnNextLoad = true;
        saveSearchHistory(data);
        searchOrders(data);
    }

    private void initRecommendList() {
        // Two vertical columns; turning off the item animator stops appended items from animating
        // into place.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recommendList.setItemAnimator(null);
        recommendList.setLayoutManager(layoutManager);
        recommendAdapter = new RecommendGoodAdapter(recommendGoods);
        recommendList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Spacing is in raw pixels, 15 each. Items in the left column (even span index)
                // get a right gap and items in the right column get a left gap, so the two make a
                // 15 px gutter. Adapter positions 0 and 1 form the first row and get no top gap;
                // every later item gets 15 px on top, and every item gets 15 px below.
                int position = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                int pos = parent.getChildAdapterPosition(view);
                int pxSize = 15;
                outRect.bottom = pxSize;
                if (pos == 0 || pos == 1) {
                    outRect.top = 0;
                } else {
                    outRect.top = pxSize;
                }
                if (position % 2 == 0) {
                    outRect.right = pxSize;
                } else {
                    outRect.left = pxSize;
                }
            }
        });
        recommendList.setAdapter(recommendAdapter);
    }

    /**
     * Fetches the next page of recommendations and appends it; unlike searchOrders, it shows no
     * loading view and never clears what is already listed.
     */
    private void requestRecommendGoods() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", ApiConfig.clientType);
            jsonObject.put("memberId", Application.getInstance().getChannel());
            jsonObject.put("page", recommendPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose("requestRecommendGoodsData：" + jsonObject.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.hasBuyGoodsUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                refreshLayout.finishLoadMore();
                String retval = response.toString();
                LogUtils2.DebugLog.logVerbose("requestRecommendGoodsData出参：" + retval);
                RecommendGoodBean httpResponse = JsonUtils.fromJson(retval, RecommendGoodBean.class);
                // An empty or missing list still triggers a notify but leaves recommendPage
                // unchanged, so the next pull-up asks for the same page again.
                if (httpResponse.getCode().equals("0000")) {
                    List<RecommendGood> datas = httpResponse.getData().getList();
                    if (datas != null && datas.size() > 0) {
                        recommendGoods.addAll(datas);
                        recommendPage++;
                    }
                    recommendAdapter.notifyDataSetChanged();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                        refreshLayout.finishLoadMore();
                    }
                }) {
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

    private void saveSearchHistory(String history) {
        // Removes the first earlier copy of the term before adding it again at the front; the loop
        // stops at once after the removal, so the list is never changed while it is still being
        // walked.
        for (String item : historyTags) {
            if (history.equals(item)) {
                historyTags.remove(item);
                break;
            }
        }
        // For example, with history ["a","b"], searching "b" gives ["b","a"], and this is saved as
        // "b_a".
        historyTags.add(0, history);
        StringBuilder historyBuilder = new StringBuilder();
        for (int i = 0; i < historyTags.size(); i++) {
            historyBuilder.append(historyTags.get(i));
            if (i != historyTags.size() - 1) {
                historyBuilder.append("_");
            }
        }
        historyPrefs.edit()
                .putString("search_order_history", historyBuilder.toString()).apply();
    }

    private void restoreHistory(String history) {
        historyTags.clear();
        LogUtils2.DebugLog.logVerbose("history:" + history);
        // Terms are split on every underscore, so a saved term that itself contains an underscore
        // comes back as several separate tags.
        String[] tags = history.split("_");
        int count = 0;
        if (tags.length == 0) {
            return;
        } else if (tags.length > 25) {
            count = 25;
        } else {
            count = tags.length;
        }
        for (int i = 0; i < count; i++) {
            LogUtils2.DebugLog.logVerbose("tags:" + tags[i]);
            if (!TextUtils.isEmpty(tags[0]))//不能为空字符串数据
                historyTags.add(tags[i]);
        }
        // After each reload the tags are drawn collapsed, with the 2-line limit.
        refreshHistoryTags(false);
    }

}
