/*
 * Lists the goods of one gift-with-purchase case, whose id and tip come from the launching intent,
 * under a horizontal row of category tabs, with a search box and a pull-to-refresh,
 * pull-to-load-more list. initData sets up both adapters over shared lists, then loadCategories
 * fetches the tabs; its success picks the first category, or 0 when there are none, and chains
 * into loadGoods. loadGoods sends the shared fields page, goodsName and categoryId, and isLoadMore
 * decides whether the reply replaces or extends goodsList. A tab tap, a search or a refresh resets
 * page to 0 and isLoadMore to false before loading, while a load-more sets isLoadMore to true. The
 * cart badge mirrors the static ApiConfig.loadCount, which the goods adapter's add-to-cart
 * callback increments.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.adapter.GoodsListAdapter6;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.mangzeng.CategoryListItem;
import com.zalbenia.android.jscf.response.mangzeng.ManZengCategoryResponse;
import com.zalbenia.android.jscf.response.mangzeng.good.GoodsListItem;
import com.zalbenia.android.jscf.response.mangzeng.good.ManZengGoodListResponse;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.netease.demo.live.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class MangZengListActivity extends MyBaseActionBarActivity implements View.OnClickListener {
    private ImageButton backButton;
    private RecyclerView categoryRecyclerView;
    private TextView searchButton, ruleButton, tipText, cartBadge;
    /**
     * Found by android.R.id.list in initViews.
     */
    XListView listView;
    private GoodsListAdapter6 goodsAdapter;
    private List<GoodsListItem> goodsList = new ArrayList<>();
    private List<CategoryListItem> categoryList = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private ImageView clearSearchButton, cartIcon;
    private LinearLayout emptyLayout;
    /**
     * page is the next page number to request: it starts at 0, rises by one after each non-empty
     * goods reply, and returns to 0 on a tab change, search or refresh. categoryId is the selected
     * tab's id, or 0 when the server returns no categories.
     */
    private int page = 0, categoryId;
    /**
     * Set to true only by a pull-up, making loadGoods append; it stays true until a tab tap,
     * search or refresh clears it.
     */
    private boolean isLoadMore = false;
    /**
     * goodsName stays null until the first search; zpTip and zpCaseId are read from the intent in
     * initData.
     */
    private String goodsName, zpTip, zpCaseId;
    private AppCompatEditText searchEditText;
    /**
     * Kept so the previous toast can be reset before a new one is shown.
     */
    private ToastUtil toast = null;


    /**
     * Resets any toast still on screen before showing the new one for 1000, so rapid errors do not
     * stack.
     */
    private void showToast(String str) {
        if (toast != null) {
            toast.reset();
        }

        toast = ToastUtil.show(this, str, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //设置点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.cart_click:
                Intent intent = new Intent(this, HomeActivity.class);
                ApiConfig.pendingCount = 2;
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.rule_button:
                startActivity(new Intent(this, ManZengRuleActivity.class));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mang_zeng_list;
    }

    @Override
    protected void initView() {
        initViews();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Posts the current paging and search state for the given category and merges the reply into
     * goodsList, which goodsAdapter displays directly.
     */
    private void loadGoods(int categoryId) {
        // A loading dialog is shown on every call and dismissed in both the success and error
        // callbacks.
        DialogManager.showLoadingDialog(this).show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", Application.getInstance().getChannel());
            jsonObject.put("zpCaseId", zpCaseId);
            jsonObject.put("categoryId", categoryId);
            // With org.json, putting a null value removes the key, so goodsName is left out of the
            // body until a search sets it.
            jsonObject.put("goodsName", goodsName);
            jsonObject.put("page", page);
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.queryZpGoodsListUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose(response.toString() + "        -----");
                DialogManager.dismissLoadingDialog();
                ManZengGoodListResponse mzListResponse = JsonUtils.fromJson(response.toString(), ManZengGoodListResponse.class);
                // A reply that cannot be parsed shows a busy message and leaves the list
                // unchanged.
                if (mzListResponse == null) {
                    showToastMessage("网络繁忙，请稍后重试");
                    return;
                }

                if ("0000".equals(mzListResponse.getCode())) {
                    List<GoodsListItem> goodsListTemp = mzListResponse.getData().getGoodsList();
                    // A fresh load (tab, search, refresh) replaces the list; only a load-more
                    // keeps the items already shown.
                    if (!isLoadMore) {
                        goodsList.clear();
                    }
                    // page advances only when items arrive: a first load of page 0 with 10 items
                    // sets page to 1, so the next load-more asks for page 1; if that page is
                    // empty, page stays 1 and the no-more-data toast appears.
                    if (goodsListTemp.size() > 0) {
                        page++;
                    } else {
                        //最后一页
                        showToastMessage("没有更多数据了");
                    }
                    goodsList.addAll(goodsListTemp);
                    goodsAdapter.notifyDataSetChanged();
                    // With no goods at all, the list and tip text are hidden and the empty layout
                    // is shown instead.
                    if (goodsList.size() == 0) {
                        listView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        tipText.setVisibility(View.GONE);
                    } else {
                        tipText.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    showToastMessage(mzListResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                // On a network error, page and goodsList are left unchanged, so the same page can
                // be requested again.
                showToast(getResources().getString(R.string.volley_load_error_tips));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Fetches the case's tip text and category tabs, then starts the first goods load, so goods
     * are never requested before the tabs exist.
     */
    private void loadCategories() {
        DialogManager.showLoadingDialog(this).show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", Application.getInstance().getChannel());
            jsonObject.put("zpCaseId", zpCaseId);
            jsonObject.put("siteId", ApiConfig.clientType);
            jsonObject.put("tip", zpTip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.queryZpCategoryUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose(response.toString() + "        -----");
                DialogManager.dismissLoadingDialog();
                ManZengCategoryResponse mzCategoryResponse = JsonUtils.fromJson(response.toString(), ManZengCategoryResponse.class);
                if (mzCategoryResponse == null) {
                    showToastMessage("网络繁忙，请稍后重试");
                    return;
                }

                if ("0000".equals(mzCategoryResponse.getCode())) {
                    // The tip shown above the list comes from this response, not from the zpTip
                    // extra sent in the request.
                    tipText.setText(mzCategoryResponse.getData().getSmtZp().getTip());
                    categoryList.clear();
                    categoryList.addAll(mzCategoryResponse.getData().getCategoryList());
                    categoryAdapter.notifyDataSetChanged();
                    //有分类时默认选第一个，否则用0
                    if (categoryList.size() > 0) {
                        categoryId = categoryList.get(0).getCategoryId();
                        loadGoods(categoryId);
                        categoryRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        categoryId = 0;
                        loadGoods(categoryId);
                        categoryRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    showToastMessage(mzCategoryResponse.getMsg());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.volley_load_error_tips));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Routes back, rules and cart taps to onClick; the search and clear-search views have their
     * own listeners set in initViews.
     */
    protected void bindClickListeners() {
        backButton.setOnClickListener(this);
        ruleButton.setOnClickListener(this);
        cartIcon.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // ApiConfig.loadCount is a static cart count shared across screens: 0 hides the icon and
        // badge, 42 shows "42", and 120 shows "99+".
        if (ApiConfig.loadCount == 0) {
            cartIcon.setVisibility(View.GONE);
            cartBadge.setVisibility(View.GONE);
        } else {
            cartIcon.setVisibility(View.VISIBLE);
            cartBadge.setVisibility(View.VISIBLE);
            if (ApiConfig.loadCount > 99) {
                cartBadge.setText("99+");
            } else {
                cartBadge.setText(ApiConfig.loadCount + "");
            }
        }

        zpTip = getIntent().getStringExtra("zpTip");
        getIntent().getBooleanExtra("isReturnBack", false);
        zpCaseId = getIntent().getStringExtra("zpCaseId");

        //先加载分类
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为水平方向布局
        categoryRecyclerView.setLayoutManager(layoutManager);
        //设置Adapter
        categoryAdapter = new CategoryAdapter(categoryList);
        categoryRecyclerView.setAdapter(categoryAdapter);

        //商品adapter
        goodsAdapter = new GoodsListAdapter6(this, goodsList);
        // Each item added to the cart raises the shared static count and shows the badge even if
        // it was hidden, using the same 99+ cap as initData.
        goodsAdapter.setCartListener(new GoodsListAdapter6.OnCartAddListener() {
            @Override
            public void onAddedToCart() {
                cartBadge.setVisibility(View.VISIBLE);
                cartIcon.setVisibility(View.VISIBLE);
                ApiConfig.loadCount++;
                if (ApiConfig.loadCount > 99) {
                    cartBadge.setText("99+");
                } else {
                    cartBadge.setText(ApiConfig.loadCount + "");
                }
            }
        });
        listView.setAdapter(goodsAdapter);

        // Only the category request starts here; the goods request follows from its success.
        loadCategories();
    }

    /**
     * Shows the categories as tabs, with exactly one highlighted by selectedPosition, and reloads
     * goods for a tab when it is tapped.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        List<CategoryListItem> categories;

        public CategoryAdapter(List<CategoryListItem> categories) {
            this.categories = categories;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //获取视图
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.man_zeng_category_item_layout, null);
            //返回viewholder
            return new CategoryViewHolder(view);
        }

        /**
         * Index of the highlighted tab; it starts at 0 to match the first category that
         * loadCategories selects.
         */
        int selectedPosition = 0;

        @Override
        public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
            // The position is captured at bind time for the click listener below;
            // notifyDataSetChanged rebinds every holder, so it is refreshed after each selection
            // change.
            final int currentPosition = holder.getAdapterPosition();
            final CategoryListItem item = categories.get(position);
            holder.nameText.setText(item.getCategoryName());
            if (selectedPosition == holder.getAdapterPosition()) {
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.nameText.setTextColor(getResources().getColor(R.color.ivLoginSelected));
            } else {
                holder.nameText.setTextColor(getResources().getColor(R.color.ivPhone));
                holder.checkIcon.setVisibility(View.GONE);
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击分类
                    if (selectedPosition != currentPosition) {
                        selectedPosition = currentPosition;
                        isLoadMore = false;
                        page = 0;
                        notifyDataSetChanged();
                        categoryId = item.getCategoryId();
                        loadGoods(categoryId);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        class CategoryViewHolder extends RecyclerView.ViewHolder {

            ImageView checkIcon;
            TextView nameText;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                checkIcon = itemView.findViewById(R.id.iv_category_checked);
                nameText = itemView.findViewById(R.id.tv_category_name);
            }
        }
    }

    /**
     * Finds the views and wires the search, clear and list listeners; it must run before initData,
     * which uses listView, the cart views and the recycler.
     */
    protected void initViews() {
        searchButton = findViewById(R.id.tvSearch);
        cartBadge = findViewById(R.id.cart_badge);

        categoryRecyclerView = findViewById(R.id.rv_category);
        tipText = findViewById(R.id.tip_text);
        cartIcon = findViewById(R.id.cart_click);
        searchEditText = findViewById(R.id.etSearch);
        backButton = findViewById(R.id.back_button);
        ruleButton = findViewById(R.id.rule_button);
        emptyLayout = findViewById(R.id.empty_no_data);
        clearSearchButton = findViewById(R.id.ivClearSearch);
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text does not reload; goodsName keeps its old value until the next
                // search.
                searchEditText.setText("");
            }
        });

        //搜索框回车
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search; any other editor action is
                // passed on by returning false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    goodsName = v.getText().toString();
                    isLoadMore = false;
                    page = 0;
                    loadGoods(categoryId);
                    return true;
                }
                return false;
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoadMore = false;
                String searchText = searchEditText.getText().toString();
                goodsName = searchText;
                page = 0;
                loadGoods(categoryId);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is visible only while the box holds text.
                if (editable.toString().length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                }
            }
        });
        listView = (XListView) findViewById(android.R.id.list);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        bindClickListeners();
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                DebugLog.logVerbose("-------------------------加载更多");
                // The footer is stopped at once instead of waiting for the reply; the loading
                // dialog shows progress instead.
                listView.stopLoadMore();
                isLoadMore = true;
                loadGoods(categoryId);
            }

            @Override
            public void onRefresh() {
                // The refresh time uses kk, an hour of day from 1 to 24.
                listView.setRefreshTime((String) DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()));
                DebugLog.logVerbose("-------------------------刷新");
                listView.stopRefresh();
                isLoadMore = false;
                page = 0;
                loadGoods(categoryId);
            }
        });
    }

}
