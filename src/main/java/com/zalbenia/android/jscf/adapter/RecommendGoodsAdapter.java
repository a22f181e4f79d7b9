/*
 * Binds a ranked list of recommended goods into a RecyclerView: picture, struck-through list
 * price, app price, activity tags, type label and name, with rank badges on the first three
 * positions. Tapping an item opens the goods detail screen with the goods id and merge code. The
 * add-to-cart button posts a Volley JSON request when the application's channel value is positive,
 * and otherwise opens the login screen. A success code in the reply shows a toast and sends a
 * broadcast with the action changeShopCarCountBroadCast; any other code shows the server's
 * message. The context used for images, toasts, intents and broadcasts is taken from the parent in
 * onCreateViewHolder.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.AddShopCarHttpResponse;
import com.zalbenia.android.jscf.response.recommend.RecommendGood;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.RadiusImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendGoodsAdapter extends RecyclerView.Adapter<RecommendGoodsAdapter.RecommendGoodViewHolder> {

    private List<RecommendGood> goods;
    /**
     * Set in onCreateViewHolder; every other method here that uses it assumes a holder was created
     * first.
     */
    private Context context;

    public RecommendGoodsAdapter(List<RecommendGood> list) {
        this.goods = list;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @NonNull
    @Override
    public RecommendGoodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflated with a null parent, so the root element's layout_ attributes are not applied
        // against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_goods, null);
        return new RecommendGoodViewHolder(view);
    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendGoodViewHolder holder, final int position) {
        final RecommendGood good = goods.get(position);
        // Glide clears the previous request tied to this view before starting the new one, so a
        // recycled holder does not receive the old picture; default_img shows until this one
        // loads.
        com.bumptech.glide.RequestBuilder builder = com.bumptech.glide.Glide.with(context)
                .load(good.getBigPic());
        builder.placeholder(R.drawable.default_img);
        builder.into(holder.bigPicView);

        // A null or empty price leaves the original price blank; otherwise it gets the yuan sign
        // and, with the paint flag set next, is drawn struck through.
        holder.originalPriceView.setText(TextUtils.isEmpty(good.getPrice()) ? "" : "￥" + good.getPrice());
        holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.appPriceView.setText("￥" + good.getAppPrice());

        final List<String> actTags = good.getActTags();
        // A new TagAdapter is built on every bind so the flow layout shows exactly this item's
        // tags, each inflated from the simple tag layout.
        holder.tagLayout.setAdapter(new TagAdapter<String>(actTags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_simple_tag, null);
                view.setText(s);
                return view;
            }
        });

        String goodsForType = good.getGoodsForType();
        holder.typeView.setText(goodsForType);
        // The name is prefixed with four spaces per character of the type text: a two-character
        // type puts eight spaces before the name. A null type throws at length().
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < goodsForType.length(); i++) {
            sb.append("    ");
        }
        holder.nameView.setText(sb.append(good.getGoodsName()).toString());

        // Positions 0, 1 and 2 get rank_1, rank_2 and rank_3 backgrounds; later positions set the
        // badge GONE, so a recycled holder drops it.
        if (position <= 2) {
            holder.rankBadge.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.rankBadge.setBackgroundResource(R.drawable.rank_1);
            } else if (position == 1) {
                holder.rankBadge.setBackgroundResource(R.drawable.rank_2);
            } else {
                holder.rankBadge.setBackgroundResource(R.drawable.rank_3);
            }
        } else {
            holder.rankBadge.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // Both extras are built with "" + value, so each travels as a String whatever the
                // getter returns, and a null travels as "null".
                intent.putExtra("smtMergeFlag", "" + good.getSmtMergeCode());
                intent.putExtra("goodsId", "" + good.getGoodsId());
                context.startActivity(intent);
            }
        });

        holder.addCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A positive channel value counts as logged in and is also sent as memberId; zero
                // or less opens the login screen and adds nothing.
                if (Application.getInstance().getChannel() > 0) {
                    addToCart(good.getGoodsId());
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
    }

    /**
     * A JSONException from put is only printed, so the request still goes out with whichever
     * fields were added before it.
     */
    private void addToCart(String goodsId) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("goodsId", goodsId);
            jsonObj.put("siteId", ApiConfig.clientType);
            jsonObj.put("memberId", Application.getInstance().getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.android.volley.toolbox.JsonObjectRequest jsonRequest = new com.android.volley.toolbox.JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                ApiConfig.addGoodsIntoCartUrl(),
                jsonObj,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(
                            JSONObject obj) {
                        String str = obj.toString();
                        LogUtils2.DebugLog.logVerbose("        -----加入购物车返回：" + str);
                        AddShopCarHttpResponse response = JsonUtils.fromJson(str, AddShopCarHttpResponse.class);
                        // Code "0000" is treated as success; a null code throws
                        // NullPointerException inside the response callback.
                        if (response.getCode().equals("0000"))
                        {
                            showToast("添加购物车成功");
                            notifyCartChanged();
                        } else {
                            showToast(response.getMsg());
                        }
                    }
                }
                , new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only printed; the user sees no toast.
                error.printStackTrace();
            }
        });
        // The request runs on the application's shared Volley queue, which delivers its callbacks
        // on the main thread, where the toasts are shown.
        Application.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Sends a broadcast carrying nothing but the action string.
     */
    private void notifyCartChanged() {
        Intent intent0 = new Intent();
        intent0.setAction("changeShopCarCountBroadCast");
        context.sendBroadcast(intent0);
    }

    public class RecommendGoodViewHolder extends RecyclerView.ViewHolder {

        TextView originalPriceView,appPriceView,typeView,nameView;
        RadiusImageView bigPicView;
        TagFlowLayout tagLayout;
        Button addCartButton;
        ImageView rankBadge;

        public RecommendGoodViewHolder(View itemView) {
            super(itemView);
            originalPriceView = (TextView) itemView.findViewById(R.id.item_recommend_origin_price_view);
            bigPicView = itemView.findViewById(R.id.item_recommend_goods_big_img);
            typeView = itemView.findViewById(R.id.item_recommend_goods_type_tv);
            nameView = itemView.findViewById(R.id.item_recommend_goods_name_tv);
            appPriceView = itemView.findViewById(R.id.item_recommend_app_price_view);
            tagLayout = itemView.findViewById(R.id.item_recommend_goods_tags);
            addCartButton = itemView.findViewById(R.id.item_recommend_tab_add_cart);
            rankBadge = itemView.findViewById(R.id.item_recommend_rank_badge);
        }
    }
}
