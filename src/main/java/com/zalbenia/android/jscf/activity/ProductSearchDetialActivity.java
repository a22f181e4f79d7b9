/*
 * Runs a product search results screen. It posts the keyword, category, sale filters, sort order
 * and page number to the search endpoint, then shows the results in a two-column staggered grid
 * that loads further pages on demand. The sort tabs, the price toggle, the category popup's
 * confirm callback and the search button each change the shared filter fields, set page to 1 and
 * set reloadFromStart, then call searchGoods, so the next response replaces the list instead of
 * adding to it. When a search finds no goods, the grid is hidden and hot keywords plus a paged
 * recommendation list are fetched instead. Successful responses also move the typed word to the
 * front of a comma-separated history kept in SharedPreferences.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zalbenia.android.jscf.adapter.RecommendGoodsAdapter;
import com.zalbenia.android.jscf.adapter.SearchGoodsAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.CateListVo;
import com.zalbenia.android.jscf.response.HotKeyVo;
import com.zalbenia.android.jscf.response.SearchGoodsListHttpResponse;
import com.zalbenia.android.jscf.response.SearchGoodsListHttpResponse02;
import com.zalbenia.android.jscf.response.recommend.RecommendGood;
import com.zalbenia.android.jscf.response.recommend.RecommendGoodBean;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.utils.UiUtils;
import com.zalbenia.android.jscf.view.EditTextWithClear2;
import com.zalbenia.android.jscf.view.ProductFilterPopup;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.netease.demo.live.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the filter bar, and ProductFilterPopup.FilterListener so the
 * category popup can report confirmed choices through onFilterConfirm.
 */
public class ProductSearchDetialActivity extends MyBaseActionBarActivity implements View.OnClickListener, ProductFilterPopup.FilterListener {
    private LinearLayout footerBar;
    private RelativeLayout resultLayout;
    private SmartRefreshLayout goodsRefreshLayout;
    private SmartRefreshLayout recommendRefreshLayout;
    private RecyclerView recommendRecycler;
    private ImageView backButton;
    private LinearLayout clearButton;
    private EditTextWithClear2 searchInput;
    private TextView defaultTab;
    private TextView priceTab;
    private ImageView sortIcon;
    private TextView salesTab;
    private TextView newTab;
    private TextView extraTab;
    private LinearLayout categoryTab;
    private TextView searchButton;
    RecyclerView goodsRecycler;
    private LinearLayout sortPanel;
    private LinearLayout maskPanel;
    private TagFlowLayout hotTagsLayout;
    private ProductFilterPopup categoryPopup;
    private ToastUtil currentToast;
    //分类列表
    private ArrayList<CateListVo> cateList = new ArrayList<>();
    //分类id
    public static int categoryId=0;
    /**
     * Static, so it keeps its value after the activity is gone; onDestroy resets it to an empty
     * string along with categoryId.
     */
    public static String lastSearchWord="";
    /**
     * Sent as keyWords in every search request; it starts as the intent extra and startSearch
     * replaces it with the input text.
     */
    private String keyWords;
    private String categoryName;            //分类名称
    //列表适配器
    private SearchGoodsAdapter goodsAdapter;
    //商品列表
    private List<SearchGoodsListHttpResponse02> goodsList = new ArrayList<>();
    //推荐商品list
    private List<RecommendGood> recommendGoods = new ArrayList<>();
    //以下是一些变量标识
    private boolean reloadFromStart;
    /**
     * Next page to request. searchGoods increments it after a successful response that replaces
     * the list, or that adds at least one item. An empty load-more page therefore leaves it
     * unchanged, and the same page is requested again.
     */
    private int page = 1;
    /**
     * Flips between 0 and 1 on each default-tab tap; the sales and new tabs reset it to 0.
     */
    private int defaultSortToggle = 0;
    /**
     * At 0, the next price tap sends orderIndex "3" and shows the up icon; at 1, it sends "2" with
     * the down icon. The sales and new tabs reset it to 0, so the first price tap after them sends
     * "3".
     */
    private int priceSortToggle = 0;
    /**
     * Decides whether loadRecommendGoods clears the recommendation list before adding a reply; the
     * recommendation load-more listener sets it to false.
     */
    private boolean hotGoodsRefresh;
    /**
     * Stays true until the first successful search builds categoryPopup.
     */
    private boolean firstLoad = true;
    /**
     * Set to 1 when the intent flag is "1", otherwise 0; onFilterConfirm replaces it with supplyId
     * only when the flag is not "1".
     */
    private int saleType=0;
    /**
     * Starts at 0 in both initData branches; onFilterConfirm may replace it with brandId under the
     * same flag rule as saleType.
     */
    private int stocks=0;
    /**
     * Taken from the popup's level in onFilterConfirm; startSearch resets it to 0.
     */
    private int serviceCode = 0;
    /**
     * Sort code sent to the server as a string: "0" for default, "1" for sales, "4" for new, and
     * "3" or "2" for the two price directions chosen by priceSortToggle.
     */
    private String orderIndex = "0";
    /**
     * Intent extra read once in initData; the value "1" fixes saleType to 1 and makes
     * onFilterConfirm skip the popup's filter values.
     */
    private String flag;
    /**
     * Static reference to the current activity, assigned in initData.
     */
    public static ProductSearchDetialActivity instance;

    static {
        new HashMap<>();
    }

    /**
     * showEmptyState creates a new adapter each time it runs, always wrapping the same
     * recommendGoods list.
     */
    private RecommendGoodsAdapter recommendAdapter;
    //热搜词
    private List<String> hotKeywords = new ArrayList<>();
    /**
     * Page number for recommendation requests; loadRecommendGoods advances it according to
     * hotGoodsRefresh and whether the reply was empty.
     */
    private int recommendPage = 1;

    /**
     * Keeps the last toast in currentToast so the next call can reset it before a new one is shown
     * for 1000 ms.
     */
    private void showToast(String toast) {
        if (currentToast != null) {
            currentToast.reset();
        }
        currentToast = ToastUtil.show(this, toast, 1000);
        ToastUtil.cancel();
    }
    //点击搜索框外区域键盘消失
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On each touch-down, if the focused view is an EditText and the touch lands outside it,
        // the soft keyboard is hidden and the search box loses focus. The event is passed on to
        // super in every case, so normal touch handling still runs.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                // v is non-null here because isTouchOutside returns false for a null view.
                hideKeyboard(v.getWindowToken());
                searchInput.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void initData() {
        // Sets instance and picks saleType from the flag, then builds the grid before starting the
        // first search. initGoodsList has to run first because the search response notifies
        // goodsAdapter.
        instance=this;
        flag = getIntent().getStringExtra("flag");
        if (flag != null && flag.equals("1")) {
            stocks = 0;
            saleType = 1;
        } else {
            stocks = 0;
            saleType = 0;
        }
        initGoodsList();
        searchGoods();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_search_detial;
    }

    @Override
    protected void initView() {

        // Both refresh layouts only load more when the user drags at the bottom; pull-to-refresh
        // and automatic load-more are switched off.
        goodsRefreshLayout = findViewById(R.id.refreshLayout);
        goodsRefreshLayout.setEnableAutoLoadMore(false);
        goodsRefreshLayout.setEnableRefresh(false);

        recommendRefreshLayout = findViewById(R.id.refreshLayout2);
        recommendRefreshLayout.setEnableAutoLoadMore(false);
        recommendRefreshLayout.setEnableRefresh(false);
        recommendRecycler = findViewById(R.id.recommend_recycler_view);
        hotTagsLayout = findViewById(R.id.hot_tags_layout);

        sortIcon = findViewById(R.id.iv_sort);
        searchButton = findViewById(R.id.tvSearch);
        defaultTab = findViewById(R.id.tv_default_sort);
        priceTab = findViewById(R.id.tv_price_sort);
        salesTab = findViewById(R.id.tv_sales_sort);
        newTab = findViewById(R.id.tv_new_sort);
        extraTab = findViewById(R.id.tv_extra_sort);
        clearButton = findViewById(R.id.ll_clear);
        searchInput = findViewById(R.id.et_search);
        backButton = findViewById(R.id.ivBack);
        categoryTab = findViewById(R.id.ll_category);
        footerBar = findViewById(R.id.footer_bar);
        resultLayout = findViewById(R.id.relativeLayout4);
        sortPanel = findViewById(R.id.sort_panel);
        maskPanel = findViewById(R.id.lay_mask);
        // The category id, keywords and category name come from the launching intent. The input
        // box shows the category name, but the first search sends keyWords.
        categoryId = getIntent().getIntExtra("categoryId", 0);
        keyWords = getIntent().getStringExtra("keyWords");
        categoryName = getIntent().getStringExtra("categoryName");
        searchInput.setText(categoryName);
        goodsRecycler = (RecyclerView) findViewById(R.id.goods_recycler);

        // Places the cursor after the prefilled category name.
        if (!categoryName.isEmpty()) {
            searchInput.setSelection(categoryName.length());
        }
    }

    @Override
    public void onClick(View view) {
        // Each tab first calls resetFilterColors and then highlights itself, so only the tapped
        // tab stays coloured.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_default_sort:
                resetFilterColors();
                defaultTab.setTextColor(getColor(R.color.ivLoginSelected));
                if (defaultSortToggle == 0) {
                    defaultSortToggle++;
                } else {
                    defaultSortToggle = 0;
                }
                // The default tab only searches again when the sort actually changes. A repeat tap
                // while orderIndex is already "0" just flips defaultSortToggle.
                if (!orderIndex.equals("0")) {
                    orderIndex = "0";
                    page = 1;
                    reloadFromStart = true;
                    searchGoods();
                }
                break;
            // The sales tab ("1") and the new tab ("4", below) work like the default tab: they
            // search again only when the order changes. They also clear both toggles, so the next
            // price tap starts with "3".
            case R.id.tv_sales_sort:
                resetFilterColors();
                defaultSortToggle = 0;
                priceSortToggle = 0;
                salesTab.setTextColor(getColor(R.color.ivLoginSelected));
                if (!orderIndex.equals("1")) {
                    orderIndex = "1";
                    page = 1;
                    reloadFromStart = true;
                    searchGoods();
                }
                break;
            case R.id.tv_new_sort:
                resetFilterColors();
                defaultSortToggle = 0;
                priceSortToggle = 0;
                newTab.setTextColor(getColor(R.color.ivLoginSelected));
                if (!orderIndex.equals("4")) {
                    orderIndex = "4";
                    page = 1;
                    reloadFromStart = true;
                    searchGoods();
                }
                break;
            // The category tab does nothing until the popup exists. Once it does, the sort panel
            // and mask are shown with setPanelsVisible(…, 0) before the popup opens, and
            // onFilterConfirm hides them again with 1.
            case R.id.ll_category:
                resetFilterColors();
                if (categoryPopup != null) {
                    setPanelsVisible(sortPanel, maskPanel, 0);
                    categoryPopup.show(view);
                }
                break;
            // ll_clear acts as the price tab. Every tap flips priceSortToggle and always searches
            // again from page 1: the first tap sends "3", the second "2", the third "3" again.
            case R.id.ll_clear:
                resetFilterColors();
                priceTab.setTextColor(getColor(R.color.ivLoginSelected));
                if (priceSortToggle == 0) {
                    priceSortToggle++;
                    sortIcon.setBackgroundResource(R.drawable.ic_sort_price_up);
                    orderIndex = "3";
                } else {
                    priceSortToggle = 0;
                    sortIcon.setBackgroundResource(R.drawable.ic_sort_price_down);
                    orderIndex = "2";
                }
                page = 1;
                reloadFromStart = true;
                searchGoods();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // categoryId and lastSearchWord are static, so they would keep this screen's values after
        // it is destroyed unless they are reset here.
        categoryId = 0;
        lastSearchWord="";
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadHotKeywords() {
        // Posts the site id to the hot-keyword endpoint while the loading dialog is shown. On code
        // "0000" with a non-empty list, it replaces hotKeywords and binds a new TagAdapter to that
        // same list, so tag click positions index into it correctly. An empty or failed reply
        // leaves the previous tags in place.
        DialogManager.showLoadingDialog(ProductSearchDetialActivity.this).show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.hotSoKeywordUrl(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DialogManager.dismissLoadingDialog();
                        String result = response.toString();
                        HotKeyVo hotKeyVo = JsonUtils.fromJson(result, HotKeyVo.class);
                        String code = hotKeyVo.getCode();
                        // Codes other than "0000" are dropped without a toast, whereas searchGoods
                        // shows the server message in that case.
                        if (code.equals("0000")) {
                            if (hotKeyVo.getData().getList() != null && !hotKeyVo.getData().getList().isEmpty()) {
                                hotKeywords = hotKeyVo.getData().getList();
                                hotTagsLayout.setAdapter(new TagAdapter<String>(hotKeywords) {
                                    @Override
                                    public View getView(FlowLayout parent, int position, String keyword) {
                                        // Each tag is a fresh view inflated from
                                        // item_search_keyword_tag with no parent and labelled with
                                        // its keyword.
                                        TextView tagView = (TextView) LayoutInflater.from(parent.getContext())
                                                .inflate(R.layout.item_search_keyword_tag, null);
                                        tagView.setText(keyword);
                                        return tagView;
                                    }
                                });
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogManager.dismissLoadingDialog();
                showToast(getResources().getString(R.string.net_err));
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
        Application.getInstance().getRequestQueue().add(request);
    }

    private void loadRecommendGoods() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The request carries the current recommendPage and the value of getChannel as
            // memberId, the same memberId that searchGoods sends.
            jsonObject.put("siteId", ApiConfig.clientType);
            jsonObject.put("page", recommendPage);
            jsonObject.put("memberId", Application.getInstance().getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(jsonObject.toString() + "   ----");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.hotSearchGoodsUrl(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String result = response.toString();
                        LogUtils2.DebugLog.logVerbose("getHotSearchGoods:" + result);
                        RecommendGoodBean hotGoods = JsonUtils.fromJson(result, RecommendGoodBean.class);
                        String code = hotGoods.getCode();
                        if (code.equals("0000")) {
                            List<RecommendGood> goodList = hotGoods.getData().getList();
                            // In refresh mode the list is cleared first, and an empty page still
                            // advances recommendPage. In append mode only a non-empty page
                            // advances the page and adds items. For example, at recommendPage 2,
                            // an empty append reply asks for page 2 again next time.
                            if (hotGoodsRefresh) {
                                recommendGoods.clear();
                                if (goodList.size() == 0) {
                                    recommendPage++;
                                } else {
                                    recommendGoods.addAll(goodList);
                                }
                            } else {
                                if (goodList.size() != 0) {
                                    recommendPage++;
                                    recommendGoods.addAll(goodList);
                                }
                            }
                            // The adapter is notified after every "0000" reply, even when nothing
                            // was added.
                            recommendAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(getResources().getString(R.string.net_err));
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
        Application.getInstance().getRequestQueue().add(request);
    }


    private void searchGoods() {

        // Every request, including load-more pages, is reported as a searchGoods analytics event
        // with the current keyWords before the loading dialog opens.
        reportSearchEvent(keyWords);
        DialogManager.showLoadingDialog(ProductSearchDetialActivity.this).show();
        JSONObject jsonObject = new JSONObject();
        try {
            // The body is built from the filter fields at call time, so whatever the tabs or popup
            // last set is what the server receives.
            jsonObject.put("keyWords", keyWords);  //搜索关键词
            jsonObject.put("categoryId", categoryId);
            jsonObject.put("saleType", saleType);
            jsonObject.put("stocks", stocks);
            jsonObject.put("serviceCode", serviceCode);
            jsonObject.put("orderIndex", orderIndex);
            jsonObject.put("page", page);
            jsonObject.put("siteId", ApiConfig.clientType);
            jsonObject.put("memberId", Application.getInstance().getChannel());
            LogUtils2.DebugLog.logVerbose(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.searchGoodsUrl(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // History is saved on every HTTP success, before the code check, and it
                        // uses the input box text rather than keyWords.
                        saveSearchHistory();
                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                        DialogManager.dismissLoadingDialog();
                        // finishLoadMore is called in both the success and the error listener, so
                        // the load-more footer stops either way.
                        goodsRefreshLayout.finishLoadMore();
                        SearchGoodsListHttpResponse responseData = JsonUtils.fromJson(response.toString(),
                                SearchGoodsListHttpResponse.class);
                        String code = responseData.getCode();
                        if (code.equals("0000")) {
                            // The category popup is built only from the first successful
                            // response's cateList. Later searches never rebuild it, so the
                            // ll_category tap does nothing until one search has succeeded.
                            if (firstLoad) {
                                cateList = responseData.getData().getCateList();
                                categoryPopup = new ProductFilterPopup(ProductSearchDetialActivity.this, UiUtils.dip2px(ProductSearchDetialActivity.this, 40.0F), cateList);
                                categoryPopup.setCallback(ProductSearchDetialActivity.this);
                                firstLoad = false;
                            }
                            // In replace mode the list is cleared, refilled and page advanced even
                            // if the page is empty; in append mode only a non-empty page is added
                            // and advances page. For example, a reload of page 1 with 20 items
                            // leaves 20 items and page 2; a following empty load-more keeps page
                            // at 2.
                            if (reloadFromStart) {
                                goodsList.clear();
                                page++;
                                goodsList.addAll(responseData.getData().getList());
                                goodsAdapter.notifyDataSetChanged();
                            } else {
                                if (responseData.getData().getList().size() != 0) {
                                    page++;
                                    goodsList.addAll(responseData.getData().getList());
                                    goodsAdapter.notifyDataSetChanged();
                                }
                            }
                            // Visibility depends on the whole accumulated list, not just this
                            // page. An empty load-more after earlier results keeps the grid; an
                            // empty first page switches to the recommendation view through
                            // showEmptyState.
                            if (goodsList.size() != 0) {
                                resultLayout.setVisibility(View.VISIBLE);
                                recommendRefreshLayout.setVisibility(View.GONE);
                                footerBar.setVisibility(View.VISIBLE);
                            } else {
                                recommendRefreshLayout.setVisibility(View.VISIBLE);
                                resultLayout.setVisibility(View.GONE);
                                footerBar.setVisibility(View.GONE);
                                showEmptyState();
                            }
                        } else {
                            // A response code other than "0000" shows the server's message and
                            // leaves the list unchanged.
                            showToast(responseData.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                goodsRefreshLayout.finishLoadMore();
                showToast(getResources().getString(R.string.net_err));
                DialogManager.dismissLoadingDialog();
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
        Application.getInstance().getRequestQueue().add(request);

    }


    private void initGoodsList() {
        // Two vertical columns of items with varying heights.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        goodsRecycler.setItemAnimator(null);
        goodsRecycler.setLayoutManager(manager);
        goodsAdapter = new SearchGoodsAdapter(goodsList);
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets 15 px below it. Adapter positions 0 and 1 get no top offset and
                // all others get 15. An even span index gets 15 on the right and an odd one 15 on
                // the left, so the columns are 30 px apart with no offset at the outer edges. For
                // example, position 3 in span 1 gets top 15, left 15 and bottom 15.
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = layoutParams.getSpanIndex();
                int position = parent.getChildAdapterPosition(view);
                int pad = 15;

                outRect.bottom = pad;

                if (position == 0 || position == 1)
                    outRect.top = 0;
                else outRect.top = pad;

                if (spanIndex % 2 == 0) {
                    outRect.right = pad;
                } else {
                    outRect.left = pad;
                }
            }
        };
        goodsRecycler.addItemDecoration(decoration);
        goodsRecycler.setAdapter(goodsAdapter);
    }

    @Override
    protected void initListener() {
        // These five views route their clicks to onClick; the search button and the hot tags have
        // their own listeners below.
        backButton.setOnClickListener(this);
        defaultTab.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        salesTab.setOnClickListener(this);
        newTab.setOnClickListener(this);
        categoryTab.setOnClickListener(this);
        // Load-more on the grid switches to append mode, so the response adds to the list using
        // the current page.
        goodsRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                reloadFromStart = false;
                searchGoods();
            }
        });
        recommendRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                hotGoodsRefresh = false;
                loadRecommendGoods();
            }
        });

        searchInput.setTextChangeListener(new EditTextWithClear2.TextChangeListener() {
            @Override
            public void onTextChange(String text, int inputLength) {
                // Clearing the search box to zero length closes the screen.
                if (inputLength == 0) {
                    finish();
                }
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });
        hotTagsLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A hot tag fills the search box, moves the cursor to its end and runs
                // startSearch, which also clears categoryId and serviceCode; returning true marks
                // the click as handled.
                String keyWord = hotKeywords.get(position);
                searchInput.setText(keyWord);
                searchInput.setSelection(keyWord.length());
                startSearch();
                return true;
            }

        });
    }

    private void reportSearchEvent(String searchName) {
        Map<String, String> maps = new HashMap<>();
        int memberId = Application.getInstance().getChannel();
        // A negative channel value is reported as "0". shipName and phone are added only when
        // non-empty, while goodsName and stationId are always sent.
        maps.put("memberId", memberId >= 0 ? memberId + "" : "0");
        String shipName = Application.getInstance().getShipName();
        if (!TextUtils.isEmpty(shipName)) {
            maps.put("shipName", shipName);
        }
        maps.put("goodsName", searchName);
        maps.put("stationId", Application.getInstance().getStationInfo());

        String phone = Application.getInstance().getAppUserId();
        if (!TextUtils.isEmpty(phone)) {
            maps.put("phone", phone);
        }
        MobclickAgent.onEvent(this, "searchGoods", maps);
    }

    private void resetFilterColors() {
        // Sets all five tab labels to the normal colour and the price icon to its neutral
        // drawable.
        defaultTab.setTextColor(getResources().getColor(R.color.filter_text_normal));
        salesTab.setTextColor(getResources().getColor(R.color.filter_text_normal));
        priceTab.setTextColor(getResources().getColor(R.color.filter_text_normal));
        sortIcon.setBackgroundResource(R.drawable.ic_sort_price_none);
        newTab.setTextColor(getResources().getColor(R.color.filter_text_normal));
        extraTab.setTextColor(getResources().getColor(R.color.filter_text_normal));
    }

    // 0 shows both panels, 1 hides both
    public void setPanelsVisible(View sortPanel, View maskLayout, int visibility) {
        // Values other than 0 and 1 leave both views unchanged.
        switch (visibility) {
            case 0:
                sortPanel.setVisibility(View.VISIBLE);
                maskLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                sortPanel.setVisibility(View.GONE);
                maskLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void saveSearchHistory() {

        // Blank or whitespace-only text is not saved.
        String word = searchInput.getText().toString().trim();
        if (word.length() < 1)
            return;
        SharedPreferences sharedPreferences = getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String histories = sharedPreferences.getString("search_history", "");
        // History is stored as one comma-separated string with a trailing comma, which split
        // drops. A matching entry is removed once and the word is inserted at index 0. For
        // example, stored "a,b,c," plus a search for "b" becomes "b,a,c,".
        String words[] = histories.split(",");
        List<String> list = new ArrayList<String>(Arrays.asList(words));
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (word.equals(list.get(i))) {
                    list.remove(i);
                    break;
                }

            }
            list.add(0, word);

        }

        // Each entry is written followed by a comma, which keeps the trailing-comma format the
        // split above relies on.
        if (list.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                stringBuilder.append(list.get(i) + ",");
            }
            sharedPreferences.edit().putString("search_history", stringBuilder.toString()).commit();
        } else {
            sharedPreferences.edit().putString("search_history", word + ",").commit();
        }
    }

    private void startSearch() {
        // Shows the result area, clears categoryId and serviceCode but keeps orderIndex, saleType
        // and stocks, takes keyWords from the input box, and requests page 1 in replace mode.
        resultLayout.setVisibility(View.VISIBLE);
        footerBar.setVisibility(View.VISIBLE);
        categoryId = 0;
        page = 1;
        serviceCode = 0;
        keyWords = searchInput.getText().toString();
        reloadFromStart = true;
        searchGoods();
    }

    private void showEmptyState() {
        // Each call shows a toast, loads hot keywords, installs a new linear layout manager and
        // adapter, and requests recommendations at the current recommendPage.
        showToast("未搜索到商品");
        loadHotKeywords();
        recommendRecycler.setLayoutManager(new LinearLayoutManager(this));
        recommendAdapter = new RecommendGoodsAdapter(recommendGoods);
        recommendRecycler.setAdapter(recommendAdapter);
        loadRecommendGoods();
    }


    @Override
    public void onFilterConfirm(int supplyId, int brandId, int level, int orderIndex) {
        // The sort panel and mask are hidden on every confirm, whether or not a search follows.
        setPanelsVisible(sortPanel, maskPanel, 1);
        // Continues only when the decimal form of orderIndex ends in "1", for example 1 or 11 but
        // not 10. The parameter shadows the field, so the sort order field itself is not changed
        // here.
        if (String.valueOf(orderIndex).endsWith("1")) {
            // When the flag is "1", the popup's supplyId, brandId and level are ignored, but the
            // search still runs again from page 1 in replace mode.
            if (flag == null || !flag.equals("1")) {
                this.saleType = supplyId;
                this.stocks = brandId;
                this.serviceCode = level;
            }
            this.page = 1;
            this.reloadFromStart = true;
            searchGoods();
        }
    }

    private boolean isTouchOutside(View view, MotionEvent event) {
        // Only an EditText focus counts as a possible outside touch. Its window position from
        // getLocationInWindow is compared with the event's x and y using strict inequalities, so a
        // touch exactly on an edge counts as outside.
        if ((view != null) && (view instanceof EditText)) {
            int location[] = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    bottom = top + view.getHeight(),
                    right = left + view.getWidth();
            return !((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token does nothing; HIDE_NOT_ALWAYS asks the input method to hide unless it was
        // shown by an explicit request.
        if (token != null) {
            InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
