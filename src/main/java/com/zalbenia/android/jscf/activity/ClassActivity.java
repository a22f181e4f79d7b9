/*
 * Shows a two-level product category browser above a sortable, paged goods list. A category
 * request fills the first-level list and seeds the second-level strip from its first entry.
 * Picking either level, or any sort button, sets categoryId or orderIndex, resets page to 1 and
 * loadMore to false, and calls requestGoodsList. Scrolling to the bottom sets loadMore and asks
 * for the next page. handleGoodsResponse then replaces or appends goodsList according to loadMore,
 * and pendingRequests holds back bottom-scroll requests while any goods request is in flight.
 */
package com.zalbenia.android.jscf.activity;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.adapter.CategoryAdapter;
import com.zalbenia.android.jscf.adapter.ClassListAdapter;
import com.zalbenia.android.jscf.adapter.GoodsListAdapter4;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.SearchGoodsListHttpResponse;
import com.zalbenia.android.jscf.response.SearchGoodsListHttpResponse02;
import com.zalbenia.android.jscf.response.clazz.ClassResponse;
import com.zalbenia.android.jscf.response.clazz.FirstClass;
import com.zalbenia.android.jscf.response.clazz.SecondClass;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.netease.demo.live.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout priceLayout, filterLayout;
    TextView priceText, salesSortText, defaultSortText;
    ImageView priceArrowImage;
    private String keyWords;
    /**
     * These lists are handed to the adapters and are always cleared and refilled in place, never
     * reassigned, so notifyDataSetChanged on the adapter shows the new contents.
     */
    private List<FirstClass> firstCategoryList = new ArrayList<>();
    private List<SecondClass> secondCategoryList = new ArrayList<>();
    private List<SearchGoodsListHttpResponse02> goodsList = new ArrayList<>();

    private RecyclerView firstCategoryRecycler, secondCategoryRecycler, goodsRecycler;
    private ClassListAdapter firstCategoryAdapter;
    private CategoryAdapter secondCategoryAdapter;
    private GoodsListAdapter4 goodsAdapter;
    /**
     * Next page to request. It is reset to 1 for each new query and incremented only after a
     * non-empty reply, so an empty reply asks for the same page again next time.
     */
    private int page = 1;

    /**
     * Sort mode sent as orderIndex: 0 default, 1 sales, and 2 or 3 for the two price directions
     * that the price button toggles between.
     */
    private int orderIndex;
    /**
     * Second-level category id of the current query; empty until a category response or a click
     * sets it.
     */
    private String categoryId = "";
    /**
     * False makes the next goods reply replace the list and scroll to the top; true makes it
     * append. It starts true, which has no effect on the first load because goodsList is still
     * empty.
     */
    private boolean loadMore = true;
    /**
     * Number of goods requests sent and not yet answered.
     */
    private int pendingRequests = 0;

    @Override
    protected void initStatusBar() {
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, so both flag changes come before the color.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_bg));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class;
    }

    @Override
    protected void setListeners() {
        // The views passed here are bound in initView, so this works only after initView has run.
        setClickListeners(priceLayout, salesSortText, defaultSortText, filterLayout);
    }

    @Override
    protected void initView() {
        priceLayout = findViewById(R.id.listOnSale);
        filterLayout = findViewById(R.id.filterLayout);
        priceText = findViewById(R.id.tvPrice);
        salesSortText = findViewById(R.id.tvSalesSort);
        defaultSortText = findViewById(R.id.tvDefaultSort);
        priceArrowImage = findViewById(R.id.imgUpDownArrow);
        firstCategoryRecycler = findViewById(R.id.firstCategoryRecycler);
        secondCategoryRecycler = findViewById(R.id.secondCategoryRecycler);
        goodsRecycler = findViewById(R.id.goodsRecycler);

        // Default sort starts highlighted because orderIndex starts at 0.
        defaultSortText.setTextColor(getSelectedColor());
    }

    @Override
    protected void initData() {

        // The request is only queued here. Volley delivers its response on the main thread after
        // initData returns, so the adapters built below exist before handleCategoryResponse uses
        // them.
        requestCategoryData();

        // CategoryAdapter holds the second-level entries and is shown in the horizontal
        // firstCategoryRecycler. Tapping one restarts the goods list at page 1 for that id.
        secondCategoryAdapter = new CategoryAdapter(secondCategoryList);
        secondCategoryAdapter.setOnCategoryClickListener(new CategoryAdapter.CategoryClickListener() {
            @Override
            public void onCategoryClick(String categoryId) {
                ClassActivity.this.categoryId = categoryId;
                page = 1;
                loadMore = false;
                requestGoodsList();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        firstCategoryRecycler.setLayoutManager(layoutManager);
        firstCategoryRecycler.setAdapter(secondCategoryAdapter);

        // ClassListAdapter holds the first-level entries in the vertical secondCategoryRecycler.
        // On selection it passes that entry's second-level list, which is copied into
        // secondCategoryList so the horizontal strip's adapter sees the same list object.
        firstCategoryAdapter = new ClassListAdapter(firstCategoryList);
        firstCategoryAdapter.setOnCategorySelectedListener(new ClassListAdapter.OnCategorySelectedListener() {
            @Override
            public void onSecondCategorySelected(List<SecondClass> secondCategoryList) {
                ClassActivity.this.secondCategoryList.clear();
                ClassActivity.this.secondCategoryList.addAll(secondCategoryList);
                // The highlight goes back to index 0 to match the categoryId taken from index 0
                // below.
                secondCategoryAdapter.setSelectedPosition(0);
                secondCategoryAdapter.notifyDataSetChanged();

                // A first-level category with no second-level entries leaves nothing to request,
                // so the goods list is emptied instead.
                if (ClassActivity.this.secondCategoryList.isEmpty()) {
                    goodsList.clear();
                    goodsAdapter.notifyDataSetChanged();
                    return;
                }
                categoryId = ClassActivity.this.secondCategoryList.get(0).getCategoryId();

                page = 1;
                loadMore = false;
                requestGoodsList();
            }
        });
        layoutManager = new LinearLayoutManager(this);
        secondCategoryRecycler.setLayoutManager(layoutManager);
        secondCategoryRecycler.setAdapter(firstCategoryAdapter);

        goodsRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires when scrolling stops with the last item visible and no goods request is
                // still pending, so each stop at the bottom sends another page request, including
                // after the last page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && pendingRequests == 0 && layoutManager.findLastVisibleItemPosition() == goodsList.size() - 1) {
                    loadMore = true;
                    requestGoodsList();
                }
            }
        });
        goodsRecycler.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new GoodsListAdapter4(goodsList);
        goodsRecycler.setAdapter(goodsAdapter);
    }

    /**
     * 请求分类数据
     */
    public void requestCategoryData() {
        JSONObject jsonObject = new JSONObject();

        try {
            // The category request body carries only siteId.
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.goodsClassCategoryUrl(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject1) {
                        String result = jsonObject1.toString();
                        LogUtils2.logVerbose("requestClassData出参：" + result);

                        ClassResponse classResponse = JsonUtils.fromJson(result, ClassResponse.class);
                        String code = classResponse.getCode();

                        // "0000" is treated as success; any other code shows the server's msg and
                        // leaves the lists unchanged.
                        if (code.equals("0000"))
                            handleCategoryResponse(classResponse);
                        else
                            showToast(classResponse.getMsg());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtils2.logVerbose(volleyError.getMessage() + "   --------error");
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };

        // Sent as a POST with a JSON body; the overridden getHeaders() supplies the JSON Accept
        // and Content-Type headers.
        Application.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onClick(View v) {
        // Each sort button resets paging, highlights its own label, dims the other two, and
        // re-requests from page 1.
        switch (v.getId()) {
            case R.id.listOnSale:
                page = 1;
                loadMore = false;
                priceText.setTextColor(getSelectedColor());
                defaultSortText.setTextColor(getNormalColor());
                salesSortText.setTextColor(getNormalColor());

                // From any other mode the first tap gives 2 with the down arrow, and each further
                // tap swaps between 3 with the up arrow and 2 with the down arrow.
                if (orderIndex != 2) {
                    orderIndex = 2;
                    priceArrowImage.setBackgroundResource(R.drawable.ic_sort_price_down);
                } else {
                    orderIndex = 3;
                    priceArrowImage.setBackgroundResource(R.drawable.ic_sort_price_up);
                }

                requestGoodsList();
                break;

            case R.id.filterLayout:
                // Opens SearchGoodsActivity through startActivityIfAllowed without sending any
                // request.
                startActivityIfAllowed(SearchGoodsActivity.class);
                break;

            case R.id.tvDefaultSort:
                loadMore = false;
                page = 1;

                orderIndex = 0;
                defaultSortText.setTextColor(getSelectedColor());
                priceText.setTextColor(getNormalColor());
                salesSortText.setTextColor(getNormalColor());

                priceArrowImage.setBackgroundResource(R.drawable.ic_sort_price_none);
                requestGoodsList();
                break;

            case R.id.tvSalesSort:
                page = 1;
                loadMore = false;
                orderIndex = 1;
                priceText.setTextColor(getNormalColor());
                salesSortText.setTextColor(getSelectedColor());
                defaultSortText.setTextColor(getNormalColor());

                priceArrowImage.setBackgroundResource(R.drawable.ic_sort_price_none);
                requestGoodsList();
                break;
        }
    }

    private int loadColor(int colorId) {
        return getResources().getColor(colorId);
    }

    private int getSelectedColor() {
        return loadColor(R.color.ivLoginSelected);
    }

    private int getNormalColor() {
        return loadColor(R.color.tab_text_normal);
    }

    private void setClickListeners(View... views) {
        for (View v : views) {
            v.setOnClickListener(this);
        }
    }

    /**
     * DialogManager may return null, and the dialog is shown only when it does not. Each
     * requestGoodsList call shows it, and each reply or error dismisses it.
     */
    private void showDialog() {
        Dialog dialog = DialogManager.showLoadingDialog(ClassActivity.this);
        if (null != dialog) {
            dialog.show();
        }
    }

    private void dismissDialog() {
        DialogManager.dismissLoadingDialog();
    }

    private void handleCategoryResponse(ClassResponse classResponse) {
        if (classResponse != null) {
            List<FirstClass> classList = classResponse.getData().getList();
            // The first-level list is refreshed in place, and the second-level list is then
            // rebuilt from the first entry only.
            firstCategoryList.clear();
            firstCategoryList.addAll(classList);
            firstCategoryAdapter.notifyDataSetChanged();

            secondCategoryList.clear();

            if (classList.size() > 0) {
                // The first first-level entry's children seed the strip, and the first child
                // becomes categoryId. page and loadMore are not reset here, so the initial load
                // uses their starting values of 1 and true.
                List<SecondClass> secondClassList = classList.get(0).getSecondCategoryList();
                secondCategoryList.addAll(secondClassList);
                secondCategoryAdapter.notifyDataSetChanged();

                if (secondClassList.size() > 0) {
                    categoryId = secondClassList.get(0).getCategoryId();
                    requestGoodsList();
                } else {
                    secondCategoryList.clear();
                    secondCategoryAdapter.notifyDataSetChanged();
                    goodsList.clear();
                    goodsAdapter.notifyDataSetChanged();
                    showToast("暂无更多数据");
                }
            } else {
                secondCategoryList.clear();
                secondCategoryAdapter.notifyDataSetChanged();
                goodsList.clear();
                goodsAdapter.notifyDataSetChanged();
                showToast("暂无更多数据");
            }
        }
    }

    private void requestGoodsList() {
        // The counter goes up before the request is queued. The success and error paths each take
        // it down once, so it returns to 0 when every request has been answered.
        pendingRequests++;
        showDialog();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("keyWords", keyWords);
            jsonObject.put("categoryId", categoryId);
            // saleType, stocks and serviceCode are always sent as 0. orderIndex, page and
            // categoryId carry the current query state.
            jsonObject.put("saleType", 0);
            jsonObject.put("stocks", 0);
            jsonObject.put("serviceCode", 0);
            jsonObject.put("orderIndex", orderIndex);
            jsonObject.put("page", page);
            jsonObject.put("siteId", ApiConfig.clientType);
            jsonObject.put("memberId", Application.getInstance().getChannel());

            LogUtils2.logVerbose(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.searchGoodsUrl(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject1) {
                        LogUtils2.logVerbose(jsonObject1.toString() + "        -----");
                        SearchGoodsListHttpResponse response = JsonUtils.fromJson(jsonObject1.toString(), SearchGoodsListHttpResponse.class);

                        String resultCode = response.getCode();
                        // The dialog is dismissed and the counter lowered before the code is
                        // checked, so a non-success reply still releases the bottom-scroll guard.
                        dismissDialog();
                        pendingRequests--;

                        if (resultCode.equals("0000"))
                            handleGoodsResponse(response);
                        else
                            showToast(response.getMsg());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtils2.logVerbose(volleyError.getMessage() + "   --------error");
                        pendingRequests--;
                        showToast(getResources().getString(R.string.net_err));
                        dismissDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };

        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * Example: after a sort click, page is 1 and loadMore is false. A reply with 20 items clears
     * the old rows, adds 20, sets page to 2 and scrolls to the top. A later bottom scroll sets
     * loadMore to true and sends page 2. Twenty more items are appended for 40 rows, and page
     * becomes 3. An empty reply leaves the rows and page unchanged and shows the toast.
     */
    private void handleGoodsResponse(SearchGoodsListHttpResponse response) {
        if (!loadMore) {
            goodsList.clear();
            goodsAdapter.notifyDataSetChanged();
        }

        List list = response.getData().getList();
        if (list != null && list.size() > 0) {
            page++;
            goodsList.addAll(list);
            goodsAdapter.notifyDataSetChanged();
            // Only a fresh query scrolls back to the top; appended pages keep the current scroll
            // position.
            if (!loadMore && goodsList.size() > 0)
                goodsRecycler.scrollToPosition(0);
        } else
            showToast("暂无更多数据");
    }
}
