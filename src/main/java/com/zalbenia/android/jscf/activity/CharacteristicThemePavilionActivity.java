/*
 * Loads a theme pavilion's item list from a POST to the theme-museum details URL and lets the user
 * jump through it with category tabs. onCreate binds the views and creates the list adapter before
 * firing the request, because the Volley callback appends into that same list and notifies its
 * adapter. On a successful response the title, the list rows, a scrolling tab row and a list
 * footer are filled in from the parsed data. Both the grid items and the tabs write the shared
 * static selectedPosition and move the list to a row derived from the clicked index. A loading
 * dialog covers the request and is dismissed by either callback or by onPause.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.ThemeCategoryAdapter;
import com.zalbenia.android.jscf.adapter.ThemeTabAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.ThemeCenterHttpResponse;
import com.zalbenia.android.jscf.response.ThemeCenterHttpResponse02;
import com.zalbenia.android.jscf.response.ThemeCenterHttpResponse03;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.MyViewPager;
import com.zalbenia.android.jscf.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CharacteristicThemePavilionActivity extends MyBaseActivity
        implements View.OnClickListener {

    private ImageButton backButton;
    private TextView titleView;

    private ListView listView;

    private LinkedList<ThemeCenterHttpResponse02> themeList;
    private ThemeCategoryAdapter themeAdapter;

    private ArrayList<HashMap<String, String>> categoryItems;
    private ThemeTabAdapter categoryAdapter;
    /**
     * Static, so it outlives any one activity instance; written by both the grid click handler and
     * each tab's click handler.
     */
    public static int selectedPosition = 0;

    private ToastUtil loadingToast;

    /**
     * Read from the launching intent's "categoryId" extra and sent unchanged in the request body;
     * null if the extra is absent.
     */
    private String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_theme_pavilion1);

        categoryId = getIntent().getStringExtra("categoryId");

        // initViews must run first: it creates themeList and themeAdapter, which the response
        // listener of requestThemeData writes into.
        initViews();
        requestThemeData();
        bindListeners();

        initCategoryGrid();
    }

    private void initViews() {
        MyViewPager pager = (MyViewPager) findViewById(R.id.pager);
        LinearLayout layout = (LinearLayout) findViewById(R.id.title);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.tv_top_title);
        listView = (ListView) findViewById(R.id.lv_brand_category_left);
        initThemeList();

    }

    private void showLoading() {
        Dialog loadingDialog = DialogManager.showLoadingDialog(this);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dismisses the dialog even while a request is still running; the response or error
        // callback then dismisses it again.
        dismissLoading();
    }

    private void dismissLoading() {
        DialogManager.dismissLoadingDialog();
    }

    private void requestThemeData() {

        showLoading();

        JSONObject jsonRequest = new JSONObject();
        try {
            // A JSONException here is only printed, and the request is still sent with whatever
            // fields were put.
            jsonRequest.put(
                    "categoryId",
                    categoryId);
            jsonRequest.put("siteId",
                    ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsonRequest.toString() + "   ----");

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                ApiConfig.themeMuseumDetailsListUrl(),
                jsonRequest,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject json) {
                        DebugLog.logVerbose((json).toString() + "        -----");
                        ThemeCenterHttpResponse response = JsonUtils.fromJson(json.toString(),
                                ThemeCenterHttpResponse.class);
                        String code = response.getCode();
                        // The dialog is dismissed before the code is checked, so it closes on
                        // failure codes too.
                        dismissLoading();

                        // Only a "0000" code fills the screen; any other code leaves the list
                        // empty and shows no message.
                        if (code.equals("0000")) {
                            LinkedList<ThemeCenterHttpResponse02> datas = response.getData().gettMuseumBeans();
                            titleView.setText(response.getData().getTopTitle());
                            // Appends rather than replaces, so rows from an earlier response would
                            // stay in front of the new ones.
                            themeList.addAll(datas);
                            themeAdapter.notifyDataSetChanged();

                            LinkedList<ThemeCenterHttpResponse03> headers = response.getData().getMeumHeader();
                            // The header list is passed as is; buildCategoryTabs inserts its own
                            // leading entry into it.
                            buildCategoryTabs(headers);

                            View footer = LayoutInflater.from(CharacteristicThemePavilionActivity.this).inflate(R.layout.item_theme_list_footer, null);
                            // A footer is added on each successful response; the screen requests
                            // only once, from onCreate.
                            listView.addFooterView(footer);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        DebugLog.logVerbose((error.getMessage()) + "   --------error");
                        // Volley reports both network failures and HTTP error statuses here; each
                        // shows the same network_busy string.
                        showToast(getResources().getString(R.string.network_busy));
                    }

                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Sets up a grid holding a single fixed entry; this adapter's items are never extended from
     * the response.
     */
    private void initCategoryGrid() {

        GridView drawer = (GridView) findViewById(R.id.gv_goods_type);
        drawer.setSelector(new ColorDrawable(Color.TRANSPARENT));
        categoryItems = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("text", "全部");
        categoryItems.add(map);

        categoryAdapter = new ThemeTabAdapter(this, categoryItems);
        drawer.setAdapter(categoryAdapter);
        drawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, final long id) {
                CharacteristicThemePavilionActivity.selectedPosition = position;
                categoryAdapter.notifyDataSetChanged();

                // Grid position 0 and 1 both select list row 0, and position n > 0 selects row n -
                // 1; for example, position 3 scrolls to row 2.
                int selectedPosition;
                if (position == 0) {
                    selectedPosition = 0;
                } else {
                    selectedPosition = position - 1;
                }

                DebugLog.logVerbose("---------position----------------------" + selectedPosition);

                listView.setSmoothScrollbarEnabled(true);
                // setSelection jumps straight to the row, with the row placed at the top of the
                // list.
                listView.setSelection(selectedPosition);
            }
        });
    }

    /**
     * themeList is the backing list of themeAdapter, so any change to it needs
     * notifyDataSetChanged to show.
     */
    private void initThemeList() {
        themeList = new LinkedList<ThemeCenterHttpResponse02>();
        themeAdapter = new ThemeCategoryAdapter(this, themeList);
        listView.setAdapter(themeAdapter);

    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    private void showToast(String msg) {
        // Resets the previous toast helper before a new one is shown for 1000.
        if (loadingToast != null) {
            loadingToast.reset();
        }

        loadingToast = ToastUtil.show(CharacteristicThemePavilionActivity.this,
                msg, 1000);
        ToastUtil.cancel();
    }

    /**
     * Builds one tab per category entry inside the horizontal scroller, equal widths, with the
     * first tab highlighted at the start.
     */
    private void buildCategoryTabs(LinkedList<ThemeCenterHttpResponse03> data) {
        final List<TextView> tabViews = new ArrayList<TextView>();
        ThemeCenterHttpResponse03 allItem = new ThemeCenterHttpResponse03();
        allItem.setCategoryId("-1");
        allItem.setName("全部");

        // Mutates the response's list: the added entry, with category id "-1", becomes index 0, so
        // header i from the server ends up at tab i + 1.
        data.add(0, allItem);

        LayoutInflater inflater = LayoutInflater.from(this);
        final HorizontalScrollView scrollView = (HorizontalScrollView) this.findViewById(R.id.scrollView);
        final LinearLayout mTabsContainer = (LinearLayout) this.findViewById(R.id.mTabsContainer);

        // After the insertion data has at least one entry, so the division below never divides by
        // zero.
        final int width = this.getWindowManager().getDefaultDisplay().getWidth();
        int cellWidth;
        // Up to five tabs share the screen width; for a width of 1080, three entries give 360
        // each, and eight entries give 216 each, with the rest reached by scrolling.
        if (data.size() < 5) {
            cellWidth = width / data.size();
        } else {
            cellWidth = width / 5;
        }
        for (int i = 0; i < data.size(); i++) {
            String text = data.get(i).getName();
            View v = inflater
                    .inflate(R.layout.theme_tab, mTabsContainer, false);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
            layoutParams.width = cellWidth;
            v.setLayoutParams(layoutParams);
            TextView tabTitle = (TextView) v.findViewById(R.id.text);
            tabTitle.setText(text);
            // tabViews is captured by every click listener so a click can recolor all tabs, not
            // just its own.
            tabViews.add(tabTitle);
            // Copied into a final local so each listener keeps its own tab index.
            final int index = i;
            if (i == 0) {
                tabTitle.setTextColor(Color.parseColor("#FF4E00"));
            }

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exactly one tab is orange after a click: the clicked one; every other tab is
                    // reset to black.
                    for (int i = 0; i < tabViews.size(); i++) {
                        if (index == i) {
                            tabViews.get(i).setTextColor(Color.parseColor("#FF4E00"));
                        } else {
                            tabViews.get(i).setTextColor(Color.parseColor("#000000"));
                        }
                    }

                    CharacteristicThemePavilionActivity.selectedPosition = index;

                    int selectedPosition;
                    if (index == 0) {
                        selectedPosition = 0;
                    } else {
                        // Same mapping as the grid: tab 0 and tab 1 both show row 0, and tab n > 0
                        // shows row n - 1.
                        selectedPosition = index - 1;
                    }

                    listView.setSmoothScrollbarEnabled(true);
                    listView.setSelection(selectedPosition);

                    // Centers the clicked tab: with width 1080, tab width 216 and index 4, the
                    // target is 864 - 432 = 432. For index 1 the result is -216, which
                    // smoothScrollTo clamps to the start.
                    scrollView.smoothScrollTo(v.getWidth() * index - (width - v.getWidth()) / 2, 0);
                }
            });
            mTabsContainer.addView(v);
        }
    }

}
