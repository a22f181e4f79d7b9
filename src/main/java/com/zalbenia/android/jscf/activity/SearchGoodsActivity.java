/*
 * A goods search screen that shows hot keywords fetched from the server, the user's recent
 * keywords kept in SharedPreferences, and a paged list of hot-search goods. Typed text, the search
 * button, a tapped tag and an incoming "search" extra all go through doSearch, which records the
 * keyword and then opens the results screen. The history is one comma-joined string under the key
 * "search_history": saveSearchHistory writes it, loadSearchHistory reads it on every onResume, and
 * clearSearchHistory removes it. The goods list is paged through the shared fields page, isRefresh
 * and goodsList, which the load-more listener and the request callback both use.
 */
package com.zalbenia.android.jscf.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.adapter.RecommendGoodsAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.HotKeyVo;
import com.zalbenia.android.jscf.response.recommend.RecommendGood;
import com.zalbenia.android.jscf.response.recommend.RecommendGoodBean;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.EditTextWithClear2;
import com.zalbenia.android.jscf.view.flowlayout.MaxLineTagAdapter;
import com.zalbenia.android.jscf.view.flowlayout.TagFlowWithMaxLineLayout;
import com.zalbenia.android.jscf.view.flowlayout.TagItemView;
import com.lkl.http.util.ToastUtils;
import com.netease.demo.live.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchGoodsActivity extends BaseActivity {
    /**
     * Falls back to "0" when the launching intent has no "flag" extra; doSearch passes it on
     * unchanged.
     */
    private  String sourceFlag = "0";
    private TagFlowLayout hotTagLayout;
    private TagFlowWithMaxLineLayout historyTagLayout;
    /**
     * Replaced by the server's list only when that list is non-empty, so a failed or empty
     * response keeps the previous tags and their click positions.
     */
    private List<String> hotKeywords = new ArrayList<>();
    /**
     * Rebuilt on each loadSearchHistory; tag click positions index into this list.
     */
    private List<String> historyKeywords = new ArrayList<>();
    private TextView searchButton;
    private EditTextWithClear2 searchEdit;
    private ImageView backImage;
    private List<RecommendGood> goodsList = new ArrayList<>();
    private RecyclerView goodsRecycler;
    private SmartRefreshLayout refreshLayout;
    private RecommendGoodsAdapter goodsAdapter;
    private String searchKeyword;
    /**
     * Next page to request; it only goes up after a response, so the same page is requested again
     * if a load fails.
     */
    private int page = 1;
    /**
     * Chooses whether a response replaces goodsList or is appended to it; it starts false and the
     * load-more listener sets it to false.
     */
    private boolean isRefresh ;
    private FrameLayout historyContainer;
    private ImageView expandIcon;
    private LinearLayout historyTitleLayout;
    private FrameLayout clearButton;
    /**
     * Tracks whether the history tags are showing the taller four-line limit; the history header
     * click flips it after redrawing.
     */
    private boolean historyExpanded;
    private AlertDialog clearDialog;

    private void showClearHistoryDialog() {
        // The dialog is built once and reused, so later clicks only call show again.
        if (clearDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("确认删除全部历史记录？");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clearDialog.dismiss();
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clearDialog.dismiss();
                    // The dialog is dismissed before the history is removed, and the history
                    // section is hidden as part of clearing.
                    clearSearchHistory();

                }
            });
            clearDialog = builder.create();
        }

        clearDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_goods;
    }

    @Override
    protected void initData() {
        // This reads views such as searchEdit, so initView must already have run.
        sourceFlag = getIntent().getStringExtra("flag");
        searchKeyword = getIntent().getStringExtra("search");
        DebugLog.logDebug("searchTxt:" + searchKeyword);
        if (sourceFlag == null) {
            sourceFlag = "0";
        }
        if (!TextUtils.isEmpty(searchKeyword)) {
            // doSearch empties the field straight away, so this text only matters until the
            // results screen opens.
            searchEdit.setText(searchKeyword);
            doSearch(searchKeyword);
        }
        loadHotKeywords();
        loadHotSearchGoods();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The history is reloaded on each resume, so keywords saved by doSearch before it opened
        // the results screen appear when the user returns.
        loadSearchHistory();
    }

    private void clearSearchHistory() {
        SharedPreferences settings = getSharedPreferences("search_history", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("search_history");
        // commit writes synchronously, so a following loadSearchHistory reads the cleared value.
        editor.commit();
        historyTitleLayout.setVisibility(View.GONE);
        historyContainer.setVisibility(View.GONE);
        historyTagLayout.setVisibility(View.GONE);
    }

    private void loadHotKeywords() {
        // The loading dialog is dismissed in both the success and error callbacks; a non-"0000"
        // response still dismisses it and leaves the tags unchanged.
        DialogManager.showLoadingDialog(SearchGoodsActivity.this).show();
        JSONObject object = new JSONObject();
        try {
            object.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.getHotKeyUrl(), object, new Response
                .Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DialogManager.dismissLoadingDialog();
                HotKeyVo hotKeyVo = JsonUtils.fromJson(response.toString(), HotKeyVo.class);
                String code = hotKeyVo.getCode();
                // "0000" is the only code treated as success; any other code leaves the hot tags
                // as they were.
                if (code.equals("0000")) {
                    if (!hotKeyVo.getData().getList().isEmpty()) {
                        hotKeywords = hotKeyVo.getData().getList();
                        hotTagLayout.setAdapter(
                                new TagAdapter<String>(hotKeywords) {
                                    @Override
                                    public View getView(FlowLayout parent, int position, String o) {
                                        TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R
                                                .layout.item_tag, null);
                                        textView.setText(o);
                                        return textView;
                                    }
                                });
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogManager.dismissLoadingDialog();
                showToast(getResources().getString(R.string.server_error));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Every request in this class sends and accepts JSON with these two headers.
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void loadHotSearchGoods() {
        JSONObject object = new JSONObject();
        try {
            object.put("siteId", ApiConfig.clientType);
            // The current page value is sent, so a retry after a failed or empty load asks for the
            // same page again.
            object.put("page", page);
            object.put("memberId", Application.getInstance().getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logDebug(object.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.getHotSearchGoodsUrl(), object, new Response
                .Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String responseTxt = response.toString();
                DebugLog.logDebug("getHotSearchGoods:" + responseTxt);
                RecommendGoodBean recommendGoodBean = JsonUtils.fromJson(responseTxt, RecommendGoodBean.class);
                String code = recommendGoodBean.getCode();
                // Load-more is finished before the code check, so the footer stops spinning even
                // when the server returns an error code.
                refreshLayout.finishLoadMore();
                if (code.equals("0000")) {
                    List<RecommendGood> recommendGoodList = recommendGoodBean.getData().getList();
                    // In refresh mode the list is cleared first, and an empty page still advances
                    // page; in append mode page advances only when items arrived. Example: page 1
                    // returns 10 items, so they are appended and page becomes 2; an empty page 2
                    // then leaves page at 2 for the next pull.
                    if (isRefresh) {
                        goodsList.clear();
                        if (recommendGoodList.size() == 0) {
                            page++;
                        } else {
                            goodsList.addAll(recommendGoodList);
                        }
                    } else {
                        if (recommendGoodList.size() != 0) {
                            page++;
                            goodsList.addAll(recommendGoodList);
                        }
                    }
                    // goodsList is changed in place with clear and addAll, and the adapter built
                    // in initView is told to redraw it.
                    goodsAdapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.finishLoadMore();
                showToast(getResources().getString(R.string.server_error));
                DebugLog.logDebug(error.getMessage() + "   --------error");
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
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    protected void setListeners() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearHistoryDialog();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Pull-up load-more always appends to the current list rather than replacing it.
                isRefresh = false;
                loadHotSearchGoods();
            }
        });
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter starts a search, so one press does not search twice;
                // returning true consumes it, and other keys return false so typing works
                // normally.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String search = searchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(search)) {
                        ToastUtils.show(SearchGoodsActivity.this, "搜索内容不能为空");
                    } else {
                        doSearch(search);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String search = searchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(search)) {
                    ToastUtils.show(SearchGoodsActivity.this, "搜索内容不能为空");
                } else {
                    doSearch(search);
                }
            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        hotTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The bounds check guards against a click on a tag whose position lies past the
                // current list.
                if (position < hotKeywords.size()) {
                    String search = hotKeywords.get(position);
                    doSearch(search);
                }
                return true;
            }
        });

        historyTagLayout.setOnTagClickListener(new TagFlowWithMaxLineLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, TagItemView parent) {
                // historyKeywords can be rebuilt in onResume while the adapter holds its own copy,
                // so the position is checked before it is used.
                if (position < historyKeywords.size()) {
                    String search = historyKeywords.get(position);
                    doSearch(search);
                }
                return true;
            }
        });

        historyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When collapsed, a click switches to four lines and the up icon; when expanded,
                // back to two lines and the open icon. The flag flips after the redraw.
                if (historyExpanded) {
                    expandIcon.setBackground(getResources().getDrawable(R.mipmap.icon_open_gray));
                    refreshHistoryTags(false);
                } else {
                    expandIcon.setBackground(getResources().getDrawable(R.mipmap.icon_up_gray));
                    refreshHistoryTags(true);
                }
                historyExpanded = !historyExpanded;
            }
        });
    }

    @Override
    protected void initView() {
        goodsRecycler = (RecyclerView) findViewById(R.id.recycler_goods);
        hotTagLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        historyTagLayout = (TagFlowWithMaxLineLayout) findViewById(R.id.lLabel);
        // The tag layout reports a status after it lays out: 0 hides the expand control, 1 shows
        // it with the open icon, and 2 shows it with the up icon.
        historyTagLayout.setOnLayoutFinishListener(new TagItemView.OnLayoutFinishListener() {
            @Override
            public void onFinish(int maxLineStatus) {
                if (maxLineStatus == 0) {
                    historyContainer.setVisibility(View.GONE);
                } else if (maxLineStatus == 1) {
                    historyContainer.setVisibility(View.VISIBLE);
                    expandIcon.setBackgroundResource(R.mipmap.icon_open_gray);
                } else if (maxLineStatus == 2) {
                    historyContainer.setVisibility(View.VISIBLE);
                    expandIcon.setBackgroundResource(R.mipmap.icon_up_gray);
                }
            }
        });
        clearButton = findViewById(R.id.flClear);
        searchButton = (TextView) findViewById(R.id.tvSearch);
        searchEdit = (EditTextWithClear2) findViewById(R.id.etSearch);
        backImage = (ImageView) findViewById(R.id.ivBack);
        historyContainer = (FrameLayout) findViewById(R.id.flHistory);
        expandIcon = (ImageView) findViewById(R.id.ivExpand);
        historyTitleLayout = (LinearLayout) findViewById(R.id.llHistory);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        // With auto load-more off, a page loads only when the user pulls up; pull-to-refresh is
        // off as well, so onLoadMore is the only path back to loadHotSearchGoods after the first
        // call.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        goodsRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the goodsList field, which the response handler updates in place.
        goodsAdapter = new RecommendGoodsAdapter(goodsList);
        goodsRecycler.setAdapter(goodsAdapter);
    }


    public void loadSearchHistory() {
        DebugLog.logDebug("初始化搜索历史记录");
        SharedPreferences settings = getSharedPreferences("search_history", MODE_PRIVATE);
        String historyString = settings.getString("search_history", "");
        // The stored form ends each keyword with a comma, and split drops trailing empty strings,
        // so "shoes,bag," gives ["shoes","bag"]; an empty stored value gives [""].
        String[] histories = historyString.split(",");
        // Cleared before the early return, so a missing history leaves no stale tags in the list.
        historyKeywords.clear();
        if (histories.length == 0) {
            //没有搜索历史记录
            return;
        }
        // At most 25 tags are shown, though the stored string can hold more.
        int len = histories.length > 25 ? 25 : histories.length;
        //最多显示25个标签
        for (int i = 0; i < len; i++) {
            DebugLog.logDebug("tags:" + histories[i]);
            // Entries are added only when the first element is non-empty, so the single empty
            // element from a missing history adds nothing and the history section is hidden.
            if (!TextUtils.isEmpty(histories[0])) {
                historyKeywords.add(histories[i]);
            }
        }
        // A reload always starts from the collapsed two-line limit.
        refreshHistoryTags(false);
    }


    /**
     * Records the keyword before opening the results screen, so the history shown in onResume on
     * return already includes it. The field is emptied afterwards so the box is blank when the
     * user comes back. The caller's sourceFlag is passed on unchanged under the key "flag".
     */
    private  void doSearch(String keyword) {
        // The keyword is saved to the front of the history before the new screen starts.
        saveSearchHistory(keyword);
        Intent intent = new Intent(SearchGoodsActivity.this, ProductSearchDetialActivity.class);
        // Category 0 is passed with the keyword as both the search words and the displayed
        // category name.
        intent.putExtra("categoryId", 0);
        intent.putExtra("keyWords", keyword);
        intent.putExtra("categoryName", keyword);
        intent.putExtra("flag", sourceFlag);
        startActivity(intent);
        searchEdit.setText("");
    }


    /**
     * The parameter selects the line limit: true allows four lines and false allows two.
     */
    private void refreshHistoryTags(boolean close) {
        List<String> tagList = new ArrayList<>();
        // The adapter gets a copy, so later clearing of historyKeywords in loadSearchHistory does
        // not change the list it is drawing.
        tagList.addAll(historyKeywords);
        if (close) {
            historyTagLayout.setMaxLines(4);
        } else {
            historyTagLayout.setMaxLines(2);
        }
        // An empty list hides the history title, the expand control and the tags together, the
        // same way clearSearchHistory does.
        if (tagList.size() > 0) {
            historyTagLayout.setAdapter(
                    new MaxLineTagAdapter<String>(tagList) {
                        @Override
                        public View getView(TagItemView parent, int position, String o) {
                            TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, null);
                            textView.setText(o);
                            return textView;
                        }
                    });
            // historyContainer is not shown here; the layout-finish listener sets its visibility
            // once the tags have been measured.
            historyTagLayout.setVisibility(View.VISIBLE);
            historyTitleLayout.setVisibility(View.VISIBLE);
        } else {
            historyTitleLayout.setVisibility(View.GONE);
            historyContainer.setVisibility(View.GONE);
            historyTagLayout.setVisibility(View.GONE);
        }
    }

    private void saveSearchHistory(String label) {
        SharedPreferences.Editor editor;
        // An empty label is not stored; callers already pass only trimmed, non-empty text.
        if (label.length() < 1) {
            return;
        }

        SharedPreferences settings = getSharedPreferences("search_history", MODE_PRIVATE);
        String historyString = settings.getString("search_history", "");
        String[] histories = historyString.split(",");
        ArrayList<String> historyList = new ArrayList<String>(Arrays.asList(histories));

        // Any earlier copy of the label is removed before it is put at the front, so history is
        // ordered most recent first with no duplicate of that label. Example: stored "bag,shoes,"
        // with label "shoes" gives [shoes, bag] and saves "shoes,bag,".
        if (historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                if (label.equals(historyList.get(i))) {
                    historyList.remove(i);
                    break;
                }
            }
            historyList.add(0, label);
        }

        // Each entry is written with a trailing comma, which is the form loadSearchHistory splits
        // on; the list is not capped when it is stored.
        if (historyList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < historyList.size(); i++) {
                builder.append(historyList.get(i) + ",");
            }
            editor = settings.edit();
            editor.putString("search_history", builder.toString()).commit();
        } else {
            // Reached only when the split gave no elements, for example a stored value made of
            // commas alone; the label is then saved as the only entry.
            editor = settings.edit();
            editor.putString("search_history", label + ",").commit();
        }
    }
}
