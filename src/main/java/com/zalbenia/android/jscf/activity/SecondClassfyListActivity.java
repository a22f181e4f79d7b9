/*
 * Lists goods for one category passed in the starting intent, with sort tabs, a filter popup and
 * paged loading into an XListView. loadGoods posts the keyword, category, filter fields, sort
 * index, page and user ids. Its callback either replaces goodsList and the adapter or, when
 * isLoadingMore is set, appends to them. Each sort change and applied filter resets page to 1 and
 * clears isLoadingMore before reloading, while onLoadMore increments page and sets isLoadingMore,
 * and a failed load-more steps page back. onCreate sets the layout and runs initViews, then
 * initUserInfo (which starts the first load), then bindClickListeners, and finally builds the
 * popup and the list.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.SearchGoodsAdapter2;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.SearchGoodsListHttpResponse;
import com.zalbenia.android.jscf.response.SearchGoodsListHttpResponse02;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.BabyPopWindow;
import com.zalbenia.android.jscf.view.ToastUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondClassfyListActivity extends MyBaseActionBarActivity implements View.OnClickListener, BabyPopWindow.OnItemClickListener{

    XListView listView;
    /**
     * One-based page number. The first load and every sort or filter change request page 1.
     */
    private int page = 1;
    private boolean isLoadingMore = false;
    /**
     * Rows shown by goodsAdapter. The list is replaced by each fresh load and appended to on
     * load-more, and it is null until the first successful response.
     */
    private LinkedList<SearchGoodsListHttpResponse02> goodsList;
    private SearchGoodsAdapter2 goodsAdapter;
    private String keyWord;
    /**
     * Sort key sent to the server and set by the tabs: "0" for default, "1" for new, "2" and "3"
     * for the two sales directions, and "4" for price.
     */
    private String orderIndex = "0";
    private int categoryId;
    private String categoryName;
    /**
     * Filter values sent with every request. They start at 0 and are changed only by the popup's
     * onItemClick.
     */
    private int saleType = 0;
    private int stocks = 0;
    private int serviceCode = 0;
    private ImageView priceArrow, salesArrow;
    private TextView tabDefaultText, tabSalesText, tabNewText, tabPriceText;
    /**
     * Direction toggles for the price arrow and the sales tab. Each flips between 0 and 1 on a
     * click, and the new and price tabs reset both to 0.
     */
    private int priceAscending = 0;
    private int salesAscending = 0;
    private LinearLayout tabDefaultLayout, tabSalesLayout, popupLayout, popupMask, emptyLayout;
    private TextView titleText;
    private ImageButton backButton;
    private TextView filterButton, homeButton;
    private BabyPopWindow popupWindow;
    private int memberId;
    private String siteId;
    RelativeLayout titleBar;
    private ToastUtil toast;


    // Reads the status bar height through the internal dimen resource
    private int getStatusBarHeight() {
        Class<?> c;
        Object obj;
        Field field;
        int x, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The field holds a resource id, which getDimensionPixelSize turns into pixels. Any
            // reflection failure is caught and leaves the height at 0.
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
            DebugLog.logVerbose("sbar----" + statusBarHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    private void loadGoods() {
        // Balanced by dismissDialog in both the success and error callbacks.
        showDialog();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("keyWords", keyWord);
            jsonObj.put("categoryId", categoryId);
            jsonObj.put("saleType", saleType);
            jsonObj.put("stocks", stocks);
            jsonObj.put("serviceCode", serviceCode);
            jsonObj.put("orderIndex", orderIndex);
            jsonObj.put("page", page);
            // siteId and memberId are set by initUserInfo just before the first call, so loadGoods
            // must not run earlier.
            jsonObj.put("siteId", siteId);
            jsonObj.put("memberId", memberId);
            DebugLog.logVerbose(jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.searchGoodsUrl(),
                jsonObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.logVerbose(response.toString() + "        -----");
                        SearchGoodsListHttpResponse goodsListHttpResponse = JsonUtils.fromJson(response.toString(), SearchGoodsListHttpResponse.class);
                        String code = goodsListHttpResponse.getCode();
                        // Dismissed before the code is checked, so the dialog closes on both
                        // success and a server error.
                        dismissDialog();
                        if (code.equals("0000")) {
                            // Appending needs an existing list. If a load-more response arrives
                            // while goodsList is still null, it is handled as a fresh load
                            // instead.
                            if (isLoadingMore && goodsList != null) {
                                if (goodsListHttpResponse.getData().getList().size() == 0) {
                                    showToast(getResources().getString(R.string.no_goods_more_prompt));
                                } else {
                                    goodsList.addAll(goodsListHttpResponse.getData().getList());
                                    goodsAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // A fresh empty result hides the list behind the empty panel but
                                // still installs an adapter over the empty list.
                                if (goodsListHttpResponse.getData().getList().size() == 0) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                    goodsList = goodsListHttpResponse.getData().getList();
                                    goodsAdapter = new SearchGoodsAdapter2(SecondClassfyListActivity.this, goodsList);
                                    listView.setAdapter(goodsAdapter);
                                } else {
                                    emptyLayout.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                    goodsList = goodsListHttpResponse.getData().getList();
                                    goodsAdapter = new SearchGoodsAdapter2(SecondClassfyListActivity.this, goodsList);
                                    listView.setAdapter(goodsAdapter);
                                }
                            }
                        } else {
                            // Rolls back the page++ from onLoadMore so the next pull retries the
                            // same page.
                            if (isLoadingMore) {
                                page--;
                            }
                            showToast(goodsListHttpResponse.getMsg());
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                if (isLoadingMore) {
                    page--;
                }
                showToast(getResources().getString(R.string.network_error));
                dismissDialog();
            }
        }) {
            // Request headers
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }

        };

        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Returns all four tabs to a white background with grey text and both arrows to their neutral
     * icons. The click handler can then highlight only the chosen tab.
     */
    private void resetTabColors() {
        tabDefaultLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        tabSalesLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        tabNewText.setBackgroundColor(Color.parseColor("#FFFFFF"));
        tabPriceText.setBackgroundColor(Color.parseColor("#FFFFFF"));
        tabDefaultText.setTextColor(Color.parseColor("#7F7F7F"));
        tabSalesText.setTextColor(Color.parseColor("#7F7F7F"));
        tabNewText.setTextColor(Color.parseColor("#7F7F7F"));
        tabPriceText.setTextColor(Color.parseColor("#7F7F7F"));
        salesArrow.setBackgroundResource(R.drawable.tab_item_arrow_normal2);
        priceArrow.setBackgroundResource(R.drawable.tab_item_arrow_normal);

    }

    /**
     * Resets the toast kept from an earlier call, if any, before showing the new text with a
     * duration argument of 1000.
     */
    private void showToast(String text) {
        if (toast != null) {
            toast.reset();
        }
        toast = ToastUtil.show(this, text, 1000);
        ToastUtil.cancel();
    }

    /**
     * Must run after initViews and before any request, because loadGoods sends memberId and
     * siteId. It also triggers the first load.
     */
    protected void initUserInfo() {
        memberId = ((Application) getApplication()).getChannel();
        siteId = ApiConfig.clientType;
        loadGoods();
    }

    protected void bindClickListeners() {
        titleBar.setOnClickListener(this);
        backButton.setOnClickListener(this);
        tabDefaultLayout.setOnClickListener(this);
        tabSalesLayout.setOnClickListener(this);
        tabNewText.setOnClickListener(this);
        tabPriceText.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
    }

    /**
     * Returns 0 and leaves the hooks below empty. This activity sets its layout with
     * setContentView and runs its own setup from onCreate.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    protected void initViews() {
        titleBar = (RelativeLayout) findViewById(R.id.titlebar);
        priceArrow = (ImageView) findViewById(R.id.price_arrow);
        salesArrow = (ImageView) findViewById(R.id.sales_arrow);
        tabDefaultText = (TextView) findViewById(R.id.tab_name_default);
        tabSalesText = (TextView) findViewById(R.id.tab_name_sales);
        tabNewText = (TextView) findViewById(R.id.tab_name_new);
        tabPriceText = (TextView) findViewById(R.id.tab_name_price);
        tabDefaultLayout = (LinearLayout) findViewById(R.id.tab_layout_default);
        tabSalesLayout = (LinearLayout) findViewById(R.id.tab_layout_sales);
        titleText = (TextView) findViewById(R.id.title);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        filterButton = (TextView) findViewById(R.id.filter_btn);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_goods_layout);
        homeButton = (TextView) findViewById(R.id.btn_home);
        popupLayout = (LinearLayout) findViewById(R.id.filter_layout);
        popupMask = (LinearLayout) findViewById(R.id.filter_popup_mask);
        // Extra defaults: categoryId is 0 when absent, while keyWords and categoryName are null.
        // The title is set straight from categoryName.
        categoryId = getIntent().getIntExtra("categoryId", 0);
        keyWord = getIntent().getStringExtra("keyWords");
        categoryName = getIntent().getStringExtra("categoryName");
        titleText.setText(categoryName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tab_layout_default:
                // Each tab handler first clears every tab's highlight, then highlights its own.
                resetTabColors();
                tabDefaultLayout.setBackgroundColor(Color.parseColor("#FF4E00"));
                tabDefaultText.setTextColor(Color.parseColor("#FFFFFF"));
                // The default tab only flips priceAscending and the price arrow; the request still
                // uses orderIndex "0". It reloads only when another sort was active.
                if (priceAscending == 0) {
                    priceAscending = 1;
                    priceArrow.setBackgroundResource(R.drawable.tab_item_arrow_up);
                } else {
                    priceAscending = 0;
                    priceArrow.setBackgroundResource(R.drawable.tab_item_arrow_down);
                }
                if (!orderIndex.equals("0")) {
                    orderIndex = "0";
                    page = 1;
                    isLoadingMore = false;
                    // Clearing the list and notifying empties the screen at once. The response
                    // then replaces the list and adapter, because isLoadingMore is false.
                    if (goodsList != null) {
                        goodsList.clear();
                    }
                    if (goodsAdapter != null) {
                        goodsAdapter.notifyDataSetChanged();
                    }
                    loadGoods();
                }
                break;
            case R.id.tab_layout_sales:
                resetTabColors();
                tabSalesLayout.setBackgroundColor(Color.parseColor("#FF4E00"));
                tabSalesText.setTextColor(Color.parseColor("#FFFFFF"));
                // Unlike the other tabs, the sales tab reloads on every click and alternates the
                // sort. The first click moves the toggle from 0 to 1 and sends "3" with the up
                // arrow; the next moves it from 1 to 0 and sends "2" with the down arrow.
                if (salesAscending == 0) {
                    salesAscending = 1;
                    salesArrow.setBackgroundResource(R.drawable.tab_item_arrow_up2);
                    orderIndex = "3";
                    page = 1;
                    isLoadingMore = false;
                    if (goodsList != null) {
                        goodsList.clear();
                    }
                    if (goodsAdapter != null) {
                        goodsAdapter.notifyDataSetChanged();
                    }
                    loadGoods();
                } else {
                    salesAscending = 0;
                    salesArrow.setBackgroundResource(R.drawable.tab_item_arrow_down2);
                    orderIndex = "2";
                    page = 1;
                    isLoadingMore = false;
                    if (goodsList != null) {
                        goodsList.clear();
                    }
                    if (goodsAdapter != null) {
                        goodsAdapter.notifyDataSetChanged();
                    }
                    loadGoods();
                }
                break;
            case R.id.tab_name_new:
                resetTabColors();
                // Resetting both toggles means the next sales click starts again at "3".
                salesAscending = 0;
                priceAscending = 0;
                tabNewText.setBackgroundColor(Color.parseColor("#FF4E00"));
                tabNewText.setTextColor(Color.parseColor("#FFFFFF"));
                if (!orderIndex.equals("1")) {
                    orderIndex = "1";
                    page = 1;
                    isLoadingMore = false;
                    if (goodsList != null) {
                        goodsList.clear();
                    }
                    if (goodsAdapter != null) {
                        goodsAdapter.notifyDataSetChanged();
                    }
                    loadGoods();
                }
                break;
            case R.id.tab_name_price:
                resetTabColors();
                salesAscending = 0;
                priceAscending = 0;
                tabPriceText.setBackgroundColor(Color.parseColor("#FF4E00"));
                tabPriceText.setTextColor(Color.parseColor("#FFFFFF"));
                if (!orderIndex.equals("4")) {
                    orderIndex = "4";
                    page = 1;
                    isLoadingMore = false;
                    if (goodsList != null) {
                        goodsList.clear();
                    }
                    if (goodsAdapter != null) {
                        goodsAdapter.notifyDataSetChanged();
                    }
                    loadGoods();
                }
                break;

            case R.id.filter_btn:
                // Shows the inline filter layout and its mask (action 0) along with the popup.
                // onItemClick hides them again with action 1.
                togglePopup(popupLayout, popupMask, 0);
                popupWindow.show(v);
                break;
            case R.id.btn_home:
                Intent intent = new Intent(this, HomeActivity.class);
                // Zeroes the shared pendingCount before returning to HomeActivity.
                ApiConfig.pendingCount = 0;
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_classify_list);
        initViews();
        initUserInfo();
        bindClickListeners();
        // Built after the views exist. The status bar height it receives is 0 if the reflection
        // lookup failed.
        popupWindow = new BabyPopWindow(this, getStatusBarHeight());
        popupWindow.BabyPopWindowOnItemClickListener(this);
        // listView is only found here, after initUserInfo has already queued the first request.
        // This works because Volley delivers responses on the main thread, which runs them only
        // after onCreate returns.
        listView = (XListView) findViewById(android.R.id.list);
        listView.setPullLoadEnable(true);
        // Pull-to-refresh is disabled. onRefresh below only stamps the time and stops the header.
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                listView.setRefreshTime(DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()).toString());
                DebugLog.logVerbose("-------------------------刷新");
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                DebugLog.logVerbose("-------------------------加载更多");
                listView.stopLoadMore();
                // There is no end-of-data check here. Every pull asks for the next page, and an
                // empty page only shows the no-more toast.
                page++;
                isLoadingMore = true;
                loadGoods();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> list, View view, int position, long id) {
                DebugLog.logVerbose(position + "    当前点击的下标");
                // Position 0 is not a goods row, so rows map to goodsList with an offset of one.
                // For example, position 3 opens goodsList.get(2).
                if (position < 1) {
                    DebugLog.logVerbose("点击列表对应item不对应商品");
                } else {
                    Intent intent = new Intent(SecondClassfyListActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", goodsList.get(position - 1).getGoodsId() + "");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Action 0 shows both views and action 1 hides both; any other value leaves them unchanged.
     */
    public void togglePopup(View view, View maskView, int action) {
        switch (action) {
            case 0:
                view.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);
                break;
            case 1:
                view.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onItemClick(int saleType, int stocks, int serviceCode, int flag) {
        togglePopup(popupLayout, popupMask, 1);
        // Flag 0 only closes the filter. Any other flag stores the chosen filters and reloads from
        // page 1, which replaces the list because isLoadingMore is cleared.
        switch (flag) {
            case 0:
                break;
            default:
                this.saleType = saleType;
                this.stocks = stocks;
                this.serviceCode = serviceCode;
                page = 1;
                isLoadingMore = false;
                loadGoods();
                break;
        }
    }
}
