/*
 * Binds a linked list of search results to rows showing shop type, name, price, a struck-through
 * original price, an image loaded by Glide and a flow of activity tags. Each row has two tap
 * targets. The add button posts a cart request for one unit of the row's goods, using the member
 * id given to the constructor. The item container opens GoodsDetailActivity. addToCart sends the
 * request through the app's shared Volley queue and reports the result in a toast.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.AddShopCarHttpResponse;
import com.zalbenia.android.jscf.response.SearchGoodsListHttpResponse02;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.RadiusImageView;
import com.mobile.auth.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchGoodsAdapter3 extends BaseAdapter {
    private Context context;
    /**
     * Positional get on a LinkedList walks the list, so each searchResults.get(position) call
     * costs time that grows with the position.
     */
    private LinkedList<SearchGoodsListHttpResponse02> searchResults;
    private String memberId;
    public SearchGoodsAdapter3(Context context, LinkedList<SearchGoodsListHttpResponse02> searchResults,String memberId) {
        this.context = context;
        this.searchResults = searchResults;
        this.memberId = memberId;
    }

    @Override
    public int getCount() {
        return searchResults.size();
    }

    @Override
    public Object getItem(int position) {
        return searchResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_search_goods3, null);
            holder = new SearchGoodsViewHolder();
            holder.itemContainer = (RelativeLayout) view.findViewById(R.id.item_container);
            holder.nameText = (TextView) view.findViewById(R.id.name_text);
            holder.image = (RadiusImageView) view.findViewById(R.id.image);
            holder.addButton = (Button) view.findViewById(R.id.image_cart);
            holder.subText = (TextView) view.findViewById(R.id.sub_text);
            holder.priceText = (TextView) view.findViewById(R.id.price_text);
            holder.originalPriceText = (TextView) view.findViewById(R.id.original_price_text);
            holder.tagLayout = (TagFlowLayout) view.findViewById(R.id.tags_layout);
            holder.shopTypeText = (TextView) view.findViewById(R.id.search_list_shop_type_text);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SearchGoodsViewHolder) view.getTag();
        }
        String shopType=searchResults.get(position).getShopType();
        // A non-empty shop type shows the label; a null or empty one hides it with INVISIBLE.
        if(shopType!=null && shopType.length()>0){
            holder.shopTypeText.setVisibility(View.VISIBLE);
            holder.shopTypeText.setText(shopType);
        }else{
            holder.shopTypeText.setVisibility(View.INVISIBLE);
        }

        // pad the name so it starts after the shop type label
        StringBuilder bl = new StringBuilder();
        // Adds three spaces per shop type character, then one more before the name, e.g. a
        // two-character type gives seven spaces and a null type gives one.
        for (int i = 0; shopType != null && i < shopType.length() ; i++){
            bl.append("   ");
        }
        holder.nameText.setText(bl+" "+searchResults.get(position).getGoodsName());
        // Both listeners look the entry up by position when tapped, so they act on whatever entry
        // sits at that position at tap time.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject params = new JSONObject();
                try {
                    params.put("goodsId",searchResults.get(position).getGoodsId());
                    // Quantity and channelId are fixed at "1", and siteId comes from
                    // ApiConfig.clientType. If any put throws, addToCart is skipped and the
                    // exception is printed.
                    params.put("nums","1");
                    params.put("memberId",SearchGoodsAdapter3.this.memberId);
                    params.put("channelId","1");
                    params.put("siteId", ApiConfig.clientType);
                    addToCart(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils2.DebugLog.logVerbose("商品id："+searchResults.get(position).getGoodsId());
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goodsId",""+searchResults.get(position).getGoodsId());
                SearchGoodsAdapter3.this.context.startActivity(intent);
            }
        });

        // The app price is shown raw, without formatting, after the currency sign. The original
        // price is blank when it is null or empty.
        holder.priceText.setText("￥"+searchResults.get(position).getAppPrice());
        holder.originalPriceText.setText(!TextUtils.isEmpty(searchResults.get(position).getPrice())?"￥"+searchResults.get(position).getPrice():"");
        // The strike-through is set on every bind, so the original price is struck on every row,
        // recycled or not.
        holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Glide ties the load to this ImageView, so a load started for the row's previous item is
        // replaced.
        Glide.with(context).load(searchResults.get(position).getBigPicUrl()).into(holder.image);
        final List<String> actTags = searchResults.get(position).getActTags();
        // Builds a new TagAdapter on each bind that inflates each tag string into its own
        // TextView; its position parameter shadows the outer one.
        holder.tagLayout.setAdapter(new TagAdapter<String>(actTags) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {

                TextView tv= (TextView) LayoutInflater.from(context).inflate(R.layout.item_label_tag_text,null);
                tv.setText(s);
                return tv;
            }
        });

        return view;
    }
    /**
     * POSTs params to ApiConfig.addGoodsIntoCartUrl(). A reply with code "0000" toasts success,
     * any other code toasts the server's msg, and a network failure toasts the net_err string.
     */
    private void addToCart(JSONObject params) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.addGoodsIntoCartUrl(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject arg0) {
                        LogUtils2.DebugLog.logVerbose(arg0.toString() + "        -----加入购物车返回");
                        // The reply is parsed through JsonUtils into AddShopCarHttpResponse; a
                        // null code in it would throw at equals.
                        AddShopCarHttpResponse response = JsonUtils.fromJson(arg0.toString(), AddShopCarHttpResponse.class);
                        if (response.getCode().equals("0000")) {
                            Toast.makeText(context, "成功加入购物车", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(context, context.getResources().getString(R.string.net_err), Toast.LENGTH_SHORT).show();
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

    /**
     * Shared by all getView calls and overwritten by each one, so it refers only to the row
     * currently being bound.
     */
    SearchGoodsViewHolder holder;
    private class SearchGoodsViewHolder {
        RadiusImageView image;
        TextView nameText;
        TextView subText;
        TextView priceText;
        TextView originalPriceText;
        RelativeLayout itemContainer;
        TextView shopTypeText;
        Button addButton;
        TagFlowLayout tagLayout;
    }
}
