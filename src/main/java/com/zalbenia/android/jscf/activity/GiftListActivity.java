/*
 * Shows gift groups fetched with one POST carrying the member id; each group has a title, its own
 * nested gift list, and a footer on the last group only. initData creates the list, hands that
 * same list object to the inner adapter and requests the data. A "0000" response replaces the
 * list's contents in place and notifies the adapter, so the adapter always reads the current
 * groups. Other parsed responses toast the server message, an unparsed body toasts a busy notice,
 * and network errors are only logged.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.adapter.GiftAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.gift.Gift;
import com.zalbenia.android.jscf.response.gift.GiftListItem;
import com.zalbenia.android.jscf.response.gift.GiftResponse;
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

public class GiftListActivity extends MyBaseActionBarActivity {


    private ImageView backButton;
    private RecyclerView recyclerView;
    private GiftListAdapter giftListAdapter;
    /**
     * The same list object the adapter holds. After initData it is only changed in place, never
     * reassigned.
     */
    private List<GiftListItem> giftListItemList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_list;
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The list must exist before the adapter is built, because the adapter keeps this
        // reference.
        giftListItemList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        giftListAdapter = new GiftListAdapter(this, giftListItemList);
        recyclerView.setAdapter(giftListAdapter);
        requestGiftList();
    }

    /**
     * Only memberId is sent, and the request runs once from initData with no retry or paging.
     */
    private void requestGiftList() {
        JSONObject js = new JSONObject();

        try {
            js.put("memberId", Application.getInstance().getChannel());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose("requestGiftList：" + js.toString());
        JsonObjectRequest request =
                new JsonObjectRequest(Request.Method.POST, ApiConfig.smtZpGoodsListUrl(), js,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                String responseString = response.toString();
                                LogUtils2.DebugLog.logVerbose("requestGiftList出参：" + responseString);
                                GiftResponse r = JsonUtils.fromJson(responseString, GiftResponse.class);
                                // A null parse result is treated as an unreadable body.
                                if (r != null) {
                                    String code = r.getCode();
                                    String msg = r.getMsg();
                                    if (code.equals("0000")) {
                                        // Clear-then-add replaces every group in place, so the
                                        // adapter's reference stays valid.
                                        giftListItemList.clear();
                                        giftListItemList.addAll(r.getData().getList());
                                        giftListAdapter.notifyDataSetChanged();
                                    } else {
                                        showToastMessage(msg);
                                    }
                                } else {
                                    showToastMessage("网络繁忙，请稍后再试");
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtils2.DebugLog.logVerbose(volleyError.getMessage() + "   --------error");

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();

                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        com.zalbenia.android.jscf.application.Application.getInstance().getRequestQueue().add(request);
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.ivBack);
        recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * Each row is a GiftListItem group, and each bind builds a GiftAdapter for that group's gifts.
     */
    class GiftListAdapter extends RecyclerView.Adapter<GiftListAdapter.ViewHolder> {

        /**
         * Set from the constructor, then replaced by the parent's context in each
         * onCreateViewHolder.
         */
        private Context context;
        private List<GiftListItem> itemList;

        public GiftListAdapter(Context context, List<GiftListItem> itemList) {
            this.context = context;
            this.itemList = itemList;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            GiftListItem item = itemList.get(position);
            LogUtils2.DebugLog.logVerbose("gli:" + item.getSmtZpCondition());
            holder.titleText.setText(item.getSmtZpCondition());
            List<Gift> giftList = item.getGiftGoodsList();

            // A fresh GiftAdapter and layout manager are made on every bind, so a recycled holder
            // drops the previous group's gifts.
            GiftAdapter giftAdapter = new GiftAdapter(context, giftList);
            holder.goodsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            holder.goodsRecyclerView.setAdapter(giftAdapter);

            // Only the last row shows the footer; with 3 groups, only position 2 shows it.
            if (position == itemList.size() - 1) {
                holder.footerText.setVisibility(View.VISIBLE);
            } else {
                holder.footerText.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated with no parent, so the view is not attached here; the RecyclerView attaches
            // it later.
            context = parent.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.item_gift_group, null);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            RecyclerView goodsRecyclerView;
            TextView footerText;

            /**
             * Looks up the title, nested list and footer once per holder, so later binds reuse
             * them.
             */
            public ViewHolder(View itemView) {
                super(itemView);


                titleText = itemView.findViewById(R.id.tvTitle);
                goodsRecyclerView = itemView.findViewById(R.id.recyclerView);
                footerText = itemView.findViewById(R.id.tvFooter);
            }
        }
    }
}
