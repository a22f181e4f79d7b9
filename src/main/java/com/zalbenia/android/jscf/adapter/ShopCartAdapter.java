/*
 * Binds goods records to RecyclerView cards, each with an image, a shop-mode label, a padded name,
 * current and original prices, tip tags, an add button and a detail link. onCreateViewHolder
 * stores the parent's context cast to Activity. Binding, toasts, navigation and the broadcast all
 * use that field, so the list must be hosted directly in an Activity. Adding posts the goods id,
 * site and channel to the cart endpoint through Volley. A "0000" reply shows a toast and sends the
 * cart-count broadcast; any other code shows the server's message.
 */
package com.zalbenia.android.jscf.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.AddShopCarHttpResponse;
import com.zalbenia.android.jscf.response.ShopCarListHttpResponse04_282;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.RadiusImageView;
import com.netease.demo.live.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopCartAdapter extends RecyclerView.Adapter<ShopCartAdapter.ViewHolder> {

    private List<ShopCarListHttpResponse04_282> items;
    private Activity activity;

    public ShopCartAdapter(List<ShopCarListHttpResponse04_282> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup viewGroup, int i) {
        // If the parent's context is not an Activity, this cast throws ClassCastException.
        activity = (Activity) viewGroup.getContext();
        View view = LayoutInflater.from(activity).inflate(R.layout.goods_info_item_type2_3, null);
        return new ViewHolder(view);
    }

    private void showToast(String info) {
        Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        final ShopCarListHttpResponse04_282 item = items.get(position);
        com.bumptech.glide.RequestBuilder imageRequest = com.bumptech.glide.Glide.with(activity).load(item.getBigPic());
        imageRequest.placeholder(R.drawable.default_goods_pic);
        imageRequest.into(holder.imgCover);
        String shopModeF = item.getShopModeF();
        holder.tvShopMode.setText(shopModeF);
        // Leading spaces leave room for the shop mode label shown in front of the name
        StringBuilder sb = new StringBuilder();
        // An empty or null mode adds no padding. Otherwise each mode character adds four spaces,
        // so a mode of "AB" puts eight spaces before the name.
        if (!TextUtils.isEmpty(shopModeF)) {
            for (int i = 0; i < shopModeF.length(); i++) {
                sb.append("    ");
            }
        }
        sb.append(item.getGoodsName());
        holder.tvGoodsName.setText(sb.toString());
        holder.tvPrice.setText("￥" + item.getPrice());
        // With no original price the text is cleared, so a recycled card does not keep the
        // previous price. The strike-through flag is only set when there is text to cross out.
        if (!TextUtils.isEmpty(item.getOriginPrice())) {
            holder.tvOriginPrice.setText("￥" + item.getOriginPrice());
            holder.tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tvOriginPrice.setText("");
        }

        List<String> tipList = item.getTipList();
        // A new TagAdapter per bind replaces the previous item's tips. Each tip is inflated from
        // the parent's own context.
        holder.tagLayout.setAdapter(new TagAdapter<String>(tipList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.act_tag_item, null);
                view.setText(s);
                return view;
            }
        });

        holder.btnAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                // A non-empty smtMergeMsg is sent in place of the goods id.
                String goodsId = TextUtils.isEmpty(item.getSmtMergeMsg()) ? item.getGoodsId() : item.getSmtMergeMsg();
                addToCart(goodsId);
            }
        });

        holder.layoutGoodsDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                // The detail screen receives the goods id, plus the goods type under the
                // smtMergeFlag key.
                activity.startActivity(new Intent(activity, GoodsDetailActivity.class)
                        .putExtra("goodsId", item.getGoodsId())
                        .putExtra("smtMergeFlag", item.getGoodsType()));
            }
        });
    }

    private void addToCart(String goodsId) {
        JSONObject params = new JSONObject();
        try {
            params.put("goodsId", goodsId);
            params.put("siteId", ApiConfig.clientType);
            // The channel value is sent as the member id, with no check on its value before
            // sending.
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
                                // Any code other than "0000" shows the server's message; getCode
                                // must be non-null.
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

    private void notifyCartChanged() {
        Intent intent = new Intent();
        // Any receiver registered for this action is told that the cart changed.
        intent.setAction("changeShopCarCountBroadCast");
        activity.sendBroadcast(intent);
    }

    /**
     * Looks up each card's views once, when the holder is built.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RadiusImageView imgCover;
        TextView tvShopMode, tvGoodsName, tvPrice, tvOriginPrice, btnAddCart;
        TagFlowLayout tagLayout;
        RelativeLayout layoutGoodsDetail;

        public ViewHolder(View itemView) {
            super(itemView);
            imgCover = (RadiusImageView) itemView.findViewById(R.id.imCover);
            tvShopMode = (TextView) itemView.findViewById(R.id.tv_shop_mode);
            tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_title);
            tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvOriginPrice = (TextView) itemView.findViewById(R.id.tv_origin_price);
            btnAddCart = (TextView) itemView.findViewById(R.id.btn_add_cart);
            tagLayout = (TagFlowLayout) itemView.findViewById(R.id.tag_layout);
            layoutGoodsDetail = (RelativeLayout) itemView.findViewById(R.id.layoutGoodsDetail);
        }
    }



    /**
     * Ids are plain positions, so they change whenever items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
