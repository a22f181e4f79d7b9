/*
 * Shows goods in a list and lets the user open a goods' detail screen or add one unit to the cart.
 * Each row shows a name, shop-type label, current price, large image and a single tag. Tapping the
 * add button sends users whose app type is zero or below to the login screen; otherwise it builds
 * a JSON body and hands it to addToCart, which posts it through the application's Volley queue. A
 * reply with code "0000" shows a toast and calls the optional OnCartAddListener set via
 * setCartListener. Any other code shows the server message, and a network error shows a generic
 * message.
 */
package com.zalbenia.android.jscf.adapter;

import com.android.volley.VolleyError;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.AddShopCarHttpResponse;
import com.zalbenia.android.jscf.response.mangzeng.good.GoodsListItem;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.RadiusImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListAdapter6 extends BaseAdapter {

    private Context context;
    private List<GoodsListItem> goods;
    /**
     * Optional callback for a successful add. It stays null until setCartListener is called, and
     * addToCart checks for null before calling it.
     */
    private OnCartAddListener cartListener;

    public GoodsListAdapter6(Context context, List<GoodsListItem> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared holder that is reassigned on each getView call. The click listeners below capture the
     * final position rather than this field, so they keep acting on their own row's item after the
     * holder moves on.
     */
    GoodsViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder as a tag, so the views are looked up only when
        // a new row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vertical_goods_item, null);

            holder = new GoodsViewHolder();
            holder.container = (RelativeLayout) convertView.findViewById(R.id.root_layout);
            holder.name = (TextView) convertView.findViewById(R.id.g_name_tx);
            holder.image = (RadiusImageView) convertView.findViewById(com.mobile.auth.R.id.image);
            holder.addButton = (Button) convertView.findViewById(R.id.add_button);
            holder.originalPrice = (TextView) convertView.findViewById(R.id.original_price);
            holder.priceText = (TextView) convertView.findViewById(R.id.app_price);
            holder.tagLayout = (TagFlowLayout) convertView.findViewById(R.id.tag_flow_layout);
            holder.shopType = (TextView) convertView.findViewById(R.id.small_shop_type);
            convertView.setTag(holder);

        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        String type = goods.get(position).getShopType();

        // INVISIBLE rather than GONE keeps the label's space in the layout when there is no shop
        // type.
        if (type != null && type.length() > 0) {
            holder.shopType.setVisibility(View.VISIBLE);
            holder.shopType.setText(type);
        } else {
            holder.shopType.setVisibility(View.INVISIBLE);
        }

        // Pads the name with three spaces per character of the shop type, then adds one more
        // space. A two-character type gives seven spaces before the goods name; a null or empty
        // type gives just one.
        StringBuilder builder = new StringBuilder();

        for (int i = 0; type != null && i < type.length(); i++) {
            builder.append("   ");
        }
        holder.name.setText(builder.append(" " + goods.get(position).getGoodsName()).toString());

        //加入购物车
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An app type of zero or below opens the login screen and sends no request.
                if (Application.getInstance().getAppType() <= 0) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The quantity is always one. memberId is taken from the application's
                        // channel value and siteId from ApiConfig.clientType.
                        jsonObject.put("goodsId", goods.get(position).getGoodsId());
                        jsonObject.put("nums", "1");
                        jsonObject.put("memberId", Application.getInstance().getChannel());
                        jsonObject.put("channelId", "1");
                        jsonObject.put("siteId", ApiConfig.clientType);
                        addToCart(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen for this row's goods. The goods id and merge flag are
                // passed as strings, together with isReload set to true.
                LogUtils2.DebugLog.logVerbose("商品id：" + goods.get(position).getGoodsId());
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goodsId", "" + goods.get(position).getGoodsId());
                intent.putExtra("isReload", true);
                intent.putExtra("smtMergeFlag", "" + goods.get(position).getSmtMergeFlag());
                context.startActivity(intent);
            }
        });


        String appPrice = "" + goods.get(position).getAppPrice();
        holder.priceText.setText("￥" + appPrice);

        // Glide loads the image asynchronously into the row's image view. A new load into a
        // recycled view replaces the earlier request for that view.
        com.bumptech.glide.Glide.with(context)
                .load(goods.get(position).getBigPic())
                .into(holder.image);

        // The tag layout always gets a fresh one-element list holding this item's tip. Each tag is
        // inflated from tag_tv and given the tag string.
        List<String> taglist = new ArrayList<>();
        taglist.add(goods.get(position).getTip());
        holder.tagLayout.setAdapter(new TagAdapter<String>(taglist) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tagText = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_tv, null);
                tagText.setText(s);
                return tagText;
            }
        });

        return convertView;
    }

    public void setCartListener(OnCartAddListener cartListener) {
        this.cartListener = cartListener;
    }

    /**
     * Posts the prepared body to the add-to-cart URL. The reply is parsed into
     * AddShopCarHttpResponse, and only code "0000" counts as success.
     */
    private void addToCart(JSONObject jsonObject) {
        com.android.volley.toolbox.JsonObjectRequest jsonObjectRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.addGoodsIntoCartUrl(), jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                LogUtils2.DebugLog.logVerbose(jsonObject.toString() + "        -----加入购物车返回");
                AddShopCarHttpResponse responseResult = JsonUtils.fromJson(jsonObject.toString(), AddShopCarHttpResponse.class);
                if (responseResult.getCode().equals("0000")) {
                    Toast.makeText(context, "成功加入购物车", Toast.LENGTH_SHORT).show();
                    if (cartListener != null) {
                        cartListener.onAddedToCart();
                    }
                } else {
                    Toast.makeText(context, responseResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Toast.makeText(context, context.getResources().getString(R.string.netWorkException), Toast.LENGTH_SHORT).show();

            }
        }) {
            // Sends headers declaring that the request body is JSON in UTF-8 and that a JSON reply
            // is expected.
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("Accept", "application/json");
                header.put("Content-Type", "application/json; charset=UTF-8");
                return header;
            }
        };
        // Volley delivers both listener callbacks on the main thread, so the toasts and the cart
        // listener run on the UI thread.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);

    }


    /**
     * Called once for each successful add-to-cart reply, and only when registered through
     * setCartListener.
     */
    public interface OnCartAddListener {
        void onAddedToCart();
    }

    private class GoodsViewHolder {
        TextView name; //商品名称
        TextView originalPrice; //商品原价
        TextView priceText; //商品价钱（现价）
        TextView shopType;
        Button addButton; //加入购物车按钮
        TagFlowLayout tagLayout; //标签流式布局容器
        RadiusImageView image; //商品大图
        RelativeLayout container;
    }


}
