/*
 * Shows goods records as RecyclerView cards; each card opens its detail screen when tapped and has
 * a button that adds the goods to the cart. onCreateViewHolder stores the parent's context in a
 * field. Binding, tag inflation, click handlers and toasts all reuse that field, so no bind can
 * run before a holder has been created. Adding to the cart sends users whose channel is not
 * positive to the login screen. Otherwise it queues a Volley POST on the application's request
 * queue; a "0000" reply shows a toast and sends the cart-count broadcast. Network errors are only
 * printed.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.AddShopCarHttpResponse;
import com.zalbenia.android.jscf.response.SearchGoodsListHttpResponse02;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.RadiusImageView;
import com.netease.demo.live.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListAdapter4 extends RecyclerView.Adapter<GoodsListAdapter4.ViewHolder> {

    /**
     * After construction this holds the caller's own list, since the constructor only assigns the
     * reference. Changes the caller makes to that list need a notify call to show.
     */
    private List<SearchGoodsListHttpResponse02> goods = new ArrayList<>();
    private Context context;

    public GoodsListAdapter4(List<SearchGoodsListHttpResponse02> goods) {
        this.goods = goods;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup viewGroup, int i) {
        // The context is captured here and kept for every later bind and click.
        this.context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.goods_info_item_4, null);
        return new ViewHolder(view);
    }

    private void showToast(String info) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int i) {
        final SearchGoodsListHttpResponse02 item = goods.get(i);
        List<String> actTags = item.getActTags();
        // Each bind builds a new TagAdapter, so the previous item's tags are replaced. Each tag is
        // its own inflated TextView.
        holder.tagLayout.setAdapter(new TagAdapter<String>(actTags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.act_tag_item, null);
                view.setText(s);
                return view;
            }
        });
        // goodsForType must be non-null, because its length is read for the padding below.
        String goodsForType = item.getGoodsForType();
        holder.tvGoodsType.setText(goodsForType);
        // Leading spaces leave room for the type label shown in front of the name
        StringBuilder sb = new StringBuilder();
        // Each label character adds four spaces in front of the name; a two-character type gives
        // eight spaces.
        for (int j = 0; j < goodsForType.length(); j++) {
            sb.append("    ");
        }
        sb.append(item.getGoodsName());
        com.bumptech.glide.Glide.with(context).load(item.getBigPic()).into(holder.imgCover);
        holder.tvGoodsName.setText(sb.toString());
        holder.tvPrice.setText("￥" + item.getAppPrice());
        // An empty or null original price leaves the text blank instead of showing a lone currency
        // sign.
        holder.tvOriginalPrice.setText(TextUtils.isEmpty(item.getPrice()) ? "" : "￥" + item.getPrice());
        // setFlags replaces all paint flags with the strike-through flag alone.
        holder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // Appending "" passes the id to the detail screen in its string form.
                intent.putExtra("goodsId", item.getGoodsId() + "");
                context.startActivity(intent);
            }
        });

        holder.btnAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                addToCart(item.getGoodsId() + "");
            }
        });
    }

    private void addToCart(String goodsId) {
        // A channel of zero or below counts as not logged in. No request is sent; the login screen
        // opens instead.
        if (Application.getInstance().getChannel() <= 0) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("goodsId", goodsId);
            params.put("siteId", ApiConfig.clientType);
            // The channel value is sent as the member id.
            params.put("memberId", Application.getInstance().getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, ApiConfig.addGoodsIntoCartUrl(), params,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse( JSONObject objectResponse) {
                                String jsonString = objectResponse.toString();
                                LogUtils2.DebugLog.logVerbose("        -----加入购物车返回：" + jsonString);

                                AddShopCarHttpResponse responseBase = JsonUtils.fromJson(jsonString, AddShopCarHttpResponse.class);
                                // getCode must be non-null. Any code other than "0000" shows the
                                // server's message as a toast.
                                if (responseBase.getCode().equals("0000")) {
                                    showToast("添加购物车成功");
                                    notifyCartChanged();
                                } else {
                                    showToast(responseBase.getMsg());
                                }

                            }

                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error) {
                        error.printStackTrace();
                    }
                });
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * The broadcast is addressed only by its action name, so any receiver registered for that
     * action is told the cart changed.
     */
    private void notifyCartChanged() {
        Intent intent = new Intent();
        intent.setAction("changeShopCarCountBroadCast");
        context.sendBroadcast(intent);
    }

    /**
     * Looks up the card's views once, when the holder is built.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RadiusImageView imgCover;
        TextView tvOriginalPrice;
        TextView tvGoodsType;
        TextView tvGoodsName;
        TextView tvPrice;
        TagFlowLayout tagLayout;
        Button btnAddCart;

        public ViewHolder( View itemView) {
            super(itemView);
            imgCover = (RadiusImageView) itemView.findViewById(R.id.imgCover);
            tvOriginalPrice = (TextView) itemView.findViewById(R.id.tv_origin_price);
            tvGoodsType = (TextView) itemView.findViewById(R.id.tv_shop_mode);
            tvGoodsName = (TextView) itemView.findViewById(R.id.tvGoodsMame);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tagLayout = itemView.findViewById(R.id.tagLayout);
            btnAddCart = itemView.findViewById(R.id.btn_add_cart);
        }
    }

}
