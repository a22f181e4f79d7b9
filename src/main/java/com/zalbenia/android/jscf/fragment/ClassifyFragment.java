/*
 * Shows a goods catalogue: a vertical list of first-level categories, a horizontal strip of the
 * selected category's second-level categories, and a paged goods list searched by category and
 * sort order. onCreateView binds the views, and onActivityCreated wires the three adapters and
 * requests the category tree. The tree's answer selects the first entry at each level and starts a
 * goods search. Category taps, sort taps and scrolling to the end all go through searchGoods,
 * which posts the current categoryId, sortType and pageNumber. appendResults decides whether the
 * answer replaces or extends goods, and pageNumber advances on each non-empty page.
 */
package com.zalbenia.android.jscf.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.adapter.CategoryAdapter;
import com.zalbenia.android.jscf.adapter.ClassListAdapter;
import com.zalbenia.android.jscf.adapter.GoodsListAdapter4;
import com.zalbenia.android.jscf.activity.SearchGoodsActivity;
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
import com.lkl.http.util.ToastUtils;
import com.netease.demo.live.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyFragment extends Fragment implements View.OnClickListener {
    private RecyclerView secondClassRecycler;
    private CategoryAdapter secondClassAdapter;
    private RecyclerView firstClassRecycler;
    private ClassListAdapter firstClassAdapter;
    private RecyclerView goodsRecycler;
    private GoodsListAdapter4 goodsAdapter;
    LinearLayout defaultSortTab;
    TextView priceSortText;
    LinearLayout searchButton;
    TextView defaultSortText;
    TextView salesSortText;
    ImageView priceSortArrow;
    private List<FirstClass> firstClasses = new ArrayList<>();
    private List<SecondClass> secondClasses = new ArrayList<>();
    private List<SearchGoodsListHttpResponse02> goods = new ArrayList<>();
    /**
     * Next page to request. It is reset to 1 for a new category or sort, and incremented only when
     * a page returns goods.
     */
    private int pageNumber = 1;
    /**
     * Category filter sent with every search. It stays empty until the category tree answer or a
     * category tap sets it.
     */
    private String categoryId = "";
    /**
     * False makes the next answer replace goods; true appends to it. Apart from its initial value,
     * only the scroll listener sets it to true.
     */
    private boolean appendResults = true;
    /**
     * Number of goods searches sent and not yet answered.
     */
    private int pendingSearches = 0;
    private String searchKeyWords;
    /**
     * Sent as orderIndex. 0 is the default tab, 1 the sales tab, and 2 and 3 the price tab, with 2
     * shown by the up arrow and 3 by the down arrow.
     */
    private int sortType;

    private void searchGoods() {
        // Counted before sending. Both the success and the error listener decrement it, and the
        // scroll listener loads a page only when it is back to zero.
        pendingSearches++;
        // The loading dialog depends on ApiConfig.pendingCount, not on pendingSearches.
        showLoading();
        JSONObject params = new JSONObject();
        try {
            params.put("keyWords", searchKeyWords);
            params.put("categoryId", categoryId);
            params.put("saleType", 0);
            params.put("stocks", 0);
            params.put("serviceCode", 0);
            params.put("orderIndex", sortType);
            params.put("page", pageNumber);
            params.put("siteId", ApiConfig.clientType);
            params.put("memberId", Application.getInstance().getChannel());
            LogUtils2.DebugLog.logVerbose(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsObjectRequestByPost = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.searchGoodsUrl(),
                params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                        SearchGoodsListHttpResponse responseData = JsonUtils.fromJson(response.toString(), SearchGoodsListHttpResponse.class);
                        String code = responseData.getCode();

                        // The loader is hidden and the pending count dropped before the result is
                        // applied, whatever the code.
                        hideLoading();
                        pendingSearches--;
                        // Only "0000" counts as success. Any other code shows the server message
                        // and leaves goods and pageNumber unchanged.
                        if (code.equals("0000")) {
                            onGoodsLoaded(responseData);
                        } else {
                            ToastUtils.show(getActivity(), responseData.getMsg());
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                pendingSearches--;
                // On a network error the page is not advanced, so the next attempt asks for the
                // same page.
                ToastUtils.show(getActivity(), getResources().getString(R.string.net_connect_fail));

                hideLoading();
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
        // Volley runs the request asynchronously on the app-wide queue and delivers both listeners
        // on the main thread.
        Application.getInstance().getRequestQueue().add(jsObjectRequestByPost);

    }

    private int getSelectedColor() {
        return loadColor(R.color.ivLoginSelected);
    }

    private int getNormalColor() {
        return loadColor(R.color.bdDeepGray);
    }

    private View rootView;

    private void showLoading() {
        // Shows the dialog only when ApiConfig.pendingCount is exactly 1. hideLoading applies the
        // same test before dismissing.
        if (ApiConfig.pendingCount == 1) {
            Dialog dialog = DialogManager.showLoadingDialog(getActivity());
            if (dialog != null) {
                dialog.show();
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so the recyclers found in initViews exist when setupLists wires
        // them.
        super.onActivityCreated(savedInstanceState);
        setupLists();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSearch:
                Intent intent = new Intent(getActivity(), SearchGoodsActivity.class);
                startActivity(intent);
                break;
            case R.id.llDefault:
                // llDefault is the price tab, since it colours priceSortText. The first tap from
                // another sort picks 2; each further tap alternates 2 and 3, for example 0 → 2 (up
                // arrow), then 3 (down arrow), then 2. Every sort tap restarts at page 1 in
                // replace mode.
                pageNumber = 1;
                appendResults = false;
                priceSortText.setTextColor(getSelectedColor());
                defaultSortText.setTextColor(getNormalColor());
                salesSortText.setTextColor(getNormalColor());
                if (sortType != 2) {
                    sortType = 2;
                    priceSortArrow.setBackground(getResources().getDrawable(R.mipmap.up_arrow));
                } else {
                    sortType = 3;
                    priceSortArrow.setBackground(getResources().getDrawable(R.mipmap.down_arrow));
                }
                searchGoods();
                break;
            case R.id.tvDefault:
                appendResults = false;
                pageNumber = 1;
                // The default sort resets the price arrow to its neutral image.
                sortType = 0;
                defaultSortText.setTextColor(getSelectedColor());
                priceSortText.setTextColor(getNormalColor());
                salesSortText.setTextColor(getNormalColor());
                priceSortArrow.setBackground(getResources().getDrawable(R.mipmap.default_arrow));
                searchGoods();
                break;
            case R.id.tvSell:
                pageNumber = 1;
                appendResults = false;
                // The sales sort also resets the price arrow to neutral.
                sortType = 1;
                priceSortText.setTextColor(getNormalColor());
                salesSortText.setTextColor(getSelectedColor());
                defaultSortText.setTextColor(getNormalColor());
                priceSortArrow.setBackground(getResources().getDrawable(R.mipmap.default_arrow));
                searchGoods();
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes in fragment_classify are not
        // applied.
        rootView = inflater.inflate(R.layout.fragment_classify, null);
        initViews();
        return rootView;
    }

    private void hideLoading() {
        if (ApiConfig.pendingCount == 1) {
            DialogManager.dismissLoadingDialog();
        }
    }


    protected void initViews() {
        defaultSortTab = rootView.findViewById(R.id.llDefault);
        searchButton = rootView.findViewById(R.id.llSearch);
        priceSortText = rootView.findViewById(R.id.tvPrice);
        salesSortText = rootView.findViewById(R.id.tvSell);
        defaultSortText = rootView.findViewById(R.id.tvDefault);
        priceSortArrow = rootView.findViewById(R.id.ivPriceArrow);
        secondClassRecycler = rootView.findViewById(R.id.rvSecondClass);
        firstClassRecycler = rootView.findViewById(R.id.rvFirstClass);
        goodsRecycler = rootView.findViewById(R.id.rvGoods);

        // The default sort starts highlighted, matching sortType's initial 0. Clicks go to
        // llDefault, tvSell, tvDefault and llSearch.
        defaultSortText.setTextColor(getSelectedColor());
        setClickListeners(defaultSortTab, salesSortText, defaultSortText, searchButton);

    }

    /**
     * Restarts from page 1 in replace mode and refetches the whole tree. The tree's answer then
     * reselects the first categories and searches again.
     */
    public void reloadClasses() {
        pageNumber = 1;
        appendResults = false;
        requestClassData();
    }


    /**
     * Success hands the tree to onClassDataLoaded. Other codes show the server message, and
     * network errors are only logged with no toast.
     */
    public void requestClassData() {
        JSONObject params = new JSONObject();
        try {
            params.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsObjectRequestByPost = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.goodsClassCategoryUrl()
                ,
                params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        String result = response.toString();
                        LogUtils2.DebugLog.logVerbose("requestClassData出参：" + result);
                        ClassResponse responseData = JsonUtils.fromJson(result, ClassResponse.class);
                        if (responseData.getCode().equals("0000")) {
                            onClassDataLoaded(responseData);
                        } else {
                            ToastUtils.show(getActivity(), responseData.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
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
        Application.getInstance().getRequestQueue().add(jsObjectRequestByPost);

    }

    protected void setupLists() {
        // The category request is sent before the adapters exist. Its answer arrives on the main
        // thread only after this method returns, so the adapters are ready by then.
        requestClassData();
        secondClassAdapter = new CategoryAdapter(secondClasses);
        secondClassAdapter.setOnCategoryClickListener(new CategoryAdapter.CategoryClickListener() {
            @Override
            public void onCategoryClick(String categoryId) {
                // A tapped second-level category searches from page 1 and replaces the goods list.
                ClassifyFragment.this.categoryId = categoryId;
                pageNumber = 1;
                appendResults = false;
                searchGoods();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        secondClassRecycler.setLayoutManager(linearLayoutManager);
        secondClassRecycler.setAdapter(secondClassAdapter);

        firstClassAdapter = new ClassListAdapter(firstClasses);
        firstClassAdapter.setOnCategorySelectedListener(new ClassListAdapter.OnCategorySelectedListener() {
            @Override
            public void onSecondCategorySelected(List<SecondClass> secondClassList) {
                // The strip's backing list is refilled in place, because the adapter holds this
                // same list. With no children, goods are emptied and no search is sent.
                secondClasses.clear();
                secondClasses.addAll(secondClassList);
                secondClassAdapter.setSelectedPosition(0);
                secondClassAdapter.notifyDataSetChanged();
                if (secondClasses.isEmpty()) {
                    goods.clear();
                    goodsAdapter.notifyDataSetChanged();
                    return;
                }
                categoryId = secondClasses.get(0).getCategoryId();
                pageNumber = 1;
                appendResults = false;
                searchGoods();
            }
        });
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        firstClassRecycler.setLayoutManager(linearLayoutManager1);
        firstClassRecycler.setAdapter(firstClassAdapter);

        goodsRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast holds because the goods recycler gets a LinearLayoutManager below. With
                // 20 goods, stopping with item 19 visible asks for the next page. With an empty
                // list both sides are -1 (RecyclerView.NO_POSITION), so an idle scroll also sends
                // a search.
                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Requests the next page when scrolling stops, findLastVisibleItemPosition() equals
                // the index of the last loaded item and no search is still pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && pendingSearches == 0 &&
                        layoutManager.findLastVisibleItemPosition() == goods.size() - 1) {
                    // This answer extends the list rather than replacing it, at the page that
                    // onGoodsLoaded advanced to.
                    appendResults = true;
                    searchGoods();
                }
            }
        });
        goodsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        goodsAdapter = new GoodsListAdapter4(goods);
        goodsRecycler.setAdapter(goodsAdapter);
    }

    /**
     * Routes every given view's clicks to this fragment's onClick.
     */
    private void setClickListeners(View... views) {
        for (View v :
                views) {
            v.setOnClickListener(this);
        }
    }

    private int loadColor(final int resId) {
        return getResources().getColor(resId);
    }


    private void onClassDataLoaded(ClassResponse classResponse) {
        // The tree is copied into the lists the adapters already hold. pageNumber and
        // appendResults are left as they are. On first load they are 1 and true, which appends
        // page 1 to the still-empty goods list.
        List<FirstClass> firstClasses = classResponse.getData().getList();
        this.firstClasses.clear();
        this.firstClasses.addAll(firstClasses);
        firstClassAdapter.notifyDataSetChanged();
        if (firstClasses.size() > 0) {
            firstClassAdapter.setSelectedPosition(0);
            List<SecondClass> secondClasses = firstClasses.get(0).getSecondCategoryList();
            this.secondClasses.clear();
            this.secondClasses.addAll(secondClasses);
            secondClassAdapter.notifyDataSetChanged();
            // With no second-level categories, or no categories at all, goods are emptied, a "no
            // more data" toast is shown, and no search is sent.
            if (secondClasses.size() > 0) {
                secondClassAdapter.setSelectedPosition(0);
                categoryId = secondClasses.get(0).getCategoryId();
                searchGoods();
            } else {
                this.secondClasses.clear();
                secondClassAdapter.notifyDataSetChanged();
                goods.clear();
                goodsAdapter.notifyDataSetChanged();
                ToastUtils.show(getActivity(), "暂无更多数据");
            }

        } else {
            this.secondClasses.clear();
            secondClassAdapter.notifyDataSetChanged();
            goods.clear();
            goodsAdapter.notifyDataSetChanged();
            ToastUtils.show(getActivity(), "暂无更多数据");
        }
    }

    private void onGoodsLoaded(SearchGoodsListHttpResponse response) {
        // In replace mode the old goods are cleared even when the new page turns out empty.
        if (!appendResults) {
            goods.clear();
            goodsAdapter.notifyDataSetChanged();
        }
        List<SearchGoodsListHttpResponse02> newGoods = response.getData().getList();
        if (newGoods != null && newGoods.size() > 0) {
            // pageNumber advances only for a non-empty page; for example, page 1 returning items
            // makes the next scroll request page 2.
            ++pageNumber;
            goods.addAll(newGoods);
            goodsAdapter.notifyDataSetChanged();
            // The list scrolls back to the top only when this page replaced the earlier results.
            if (!appendResults && goods.size() > 0) {
                goodsRecycler.scrollToPosition(0);
            }
        } else {
            // A null or empty page leaves pageNumber unchanged, so a later scroll asks for the
            // same page again.
            ToastUtils.show(getActivity(), "暂无更多数据");
        }
    }
}
