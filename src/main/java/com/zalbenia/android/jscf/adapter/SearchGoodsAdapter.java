/*
 * Shows search results in a RecyclerView, one card per product, and handles the card's actions
 * itself. Binding loads the picture through Glide, pads the name so it starts after the type and
 * bought labels, lays out activity tags and prices, and sets the favourite icon from hasMark. The
 * favourite icon and cart button send JSON POSTs through the application's shared Volley queue; a
 * successful favourite change updates the item's hasMark and redraws the list, and a successful
 * cart add sends a broadcast. The context taken in onCreateViewHolder serves every later toast,
 * intent and broadcast.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.AllShopActivity;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.AddCollectionVo;
import com.zalbenia.android.jscf.response.AddShopCarHttpResponse;
import com.zalbenia.android.jscf.response.SearchGoodsListHttpResponse02;
import com.zalbenia.android.jscf.response.SimpleDetialVo;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.RadiusImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchGoodsAdapter extends RecyclerView.Adapter<SearchGoodsAdapter.GoodsViewHolder> {
    List<SearchGoodsListHttpResponse02> goods;
    /**
     * Set in each onCreateViewHolder from the parent; binding, toasts and broadcasts use it, so it
     * is null until the first holder has been created.
     */
    Context context;
    public SearchGoodsAdapter(List<SearchGoodsListHttpResponse02> goods) {
        this.goods = goods;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).
                inflate(R.layout.search_goods_item, null);
        GoodsViewHolder holder = new GoodsViewHolder(view);
        return holder;
    }

    /**
     * Volley delivers responses on the main thread, so the request callbacks can call this
     * directly.
     */
    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the server to drop this one product from the member's favourites: goodsIds is a
     * one-element array and all is "0". If building the JSON throws, the exception is printed and
     * the request is still sent with the fields set so far. On code "0000" hasMark becomes 0 and
     * the whole list is redrawn; any other code shows the server message, and a network error
     * shows a failure toast.
     */
    private void removeCollection(SearchGoodsListHttpResponse02 item) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(0,item.getGoodsId());
            jsonObject.put("memberId", Application.getInstance().getMemberId());
            jsonObject.put("all", "0");
            jsonObject.put("goodsIds", jsonArray);
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsonObject.toString() + "   ----");
        com.android.volley.toolbox.JsonObjectRequest jsonObjectRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST
                , ApiConfig.dropMarkGoodsUrl()
                , jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose(response.toString() + "        -----");
                SimpleDetialVo vo = JsonUtils.fromJson(response.toString(),SimpleDetialVo.class);
                if (vo.getCode().equals("0000")) {
                    showToast("取消收藏成功");
                    item.setHasMark(0);
                    notifyDataSetChanged();
                } else {
                    showToast(vo.getMsg());
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("取消收藏失败");
                DebugLog.logVerbose(error.getMessage() + "   --------error");
            }
        }) {
            // JSON Accept and Content-Type headers for this request only; addToCart uses Volley's
            // defaults.
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder,int position){
        // item is effectively final and captured by the click listeners below, so each listener
        // acts on the entry bound at this position.
        SearchGoodsListHttpResponse02 item = goods.get(position);
        List<String> actTagsList = item.getActTags();
        com.bumptech.glide.RequestBuilder imageRequestBuilder = com.bumptech.glide.Glide.with(context).load(item.getBigPic());
        imageRequestBuilder.placeholder(R.mipmap.loading_small);
        imageRequestBuilder.into(holder.image);

        String goodsForType = item.getGoodsForType();
        holder.typeLabel.setText(goodsForType);

        if ("1".equals(item.getHasBuy())) {
            holder.boughtLabel.setVisibility(View.VISIBLE);//已购买标识
        } else {
            holder.boughtLabel.setVisibility(View.GONE);
        }

        // The labels sit over the start of the name, so the name is pushed right with spaces:
        // eight when the bought label shows, plus three per character of the type label. With the
        // bought label visible and a two-character type, 8 + 6 spaces and the leading one give 15
        // before the name.
        StringBuilder stringBuilder = new StringBuilder();
        if (holder.boughtLabel.getVisibility() == View.VISIBLE) {
            stringBuilder.append("        ");
        }
        for (int i = 0, length = goodsForType.length(); i < length; i++) {
            stringBuilder.append("   ");
        }
        stringBuilder.append(item.getGoodsName());

        holder.nameView.setText(" " + stringBuilder.toString());

        // A new TagAdapter is set on every bind; each tag string is inflated into its own TextView
        // from the tag item layout.
        holder.tagLayout.setAdapter(new TagAdapter<String>(actTagsList) {
            @Override
            public View getView(FlowLayout flowLayout, int i, String tags) {
                TextView tag = (TextView) LayoutInflater.from(context).
                        inflate(R.layout.custom_flow_layout_tag_item, null);
                tag.setText(tags);
                return tag;
            }
        });

        holder.priceView.setText("￥" + item.getAppPrice());
        // An empty original price leaves that field blank instead of showing a bare currency sign.
        holder.originalPriceView.setText(TextUtils.isEmpty(item.getPrice()) ? "" : "￥" + item.getPrice());
        // Font sizes shrink when the two price strings together exceed 12 characters: "1299.00"
        // and "1599.00" give 7 + 7 = 14, so 14 and 9 are used; "9.90" and "12.00" give 9, so 18
        // and 10.
        if (("" + item.getAppPrice()).length() + ("" + item.getPrice()).length() > 12) {
            holder.priceView.setTextSize(14);
            holder.originalPriceView.setTextSize(9);
        } else {
            holder.priceView.setTextSize(18);
            holder.originalPriceView.setTextSize(10);
        }

        holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // hasMark 0 means not a favourite and any other value draws the selected icon; the
        // favourite click tests the same value, so icon and action stay in step after
        // notifyDataSetChanged.
        if (item.getHasMark() == 0) {
            holder.collectIcon.setBackgroundResource(R.mipmap.collect);
        } else {
            holder.collectIcon.setBackgroundResource(R.mipmap.collect_select);
        }

        holder.shopNameView.setText(item.getShopName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // The merge code goes out under the key smtMergeFlag; both extras are turned into
                // strings by concatenation with "".
                intent.putExtra("smtMergeFlag",""+item.getSmtMergeCode());//smtMergeCode
                intent.putExtra("goodsId",""+item.getGoodsId());//goodsId
                context.startActivity(intent);
            }
        });

        holder.cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A member id above zero is taken as logged in; otherwise the login screen opens
                // and nothing is added.
                if (Application.getInstance().getMemberId() > 0) {
                    addToCart("" + item.getGoodsId());
                } else {
                    context.startActivity(new Intent(context,LoginActivity.class));
                }
            }
        });

        holder.collectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the current hasMark value, so taps alternate between add and remove
                // once each request has succeeded.
                if (item.getHasMark() == 0) {//如果未收藏
                    addCollection(item);
                } else {
                    removeCollection(item);
                }
            }
        });

        // The shop icon and the shop row both open the same shop page, passing the shop id as a
        // string.
        holder.shopIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AllShopActivity.class);
                intent.putExtra("shopId",""+item.getShopId());
                context.startActivity(intent);
            }
        });

        holder.shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AllShopActivity.class);
                intent.putExtra("shopId",""+item.getShopId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Posts goodsId, siteId and memberId to the cart endpoint. Code "0000" shows a toast and
     * broadcasts the cart change; other codes show the server message, and network errors are only
     * printed.
     */
    private void addToCart(String goodsId) {
        JSONObject jsonObjectRequest = new JSONObject();
        try {
            jsonObjectRequest.put("goodsId", goodsId);
            jsonObjectRequest.put("siteId", ApiConfig.clientType);
            jsonObjectRequest.put("memberId", Application.getInstance().getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.android.volley.toolbox.JsonObjectRequest jsonRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.addGoodsIntoCartUrl(),
                jsonObjectRequest, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String responseString = response.toString();
                DebugLog.logVerbose("        -----加入购物车返回：" + responseString);
                AddShopCarHttpResponse addShopCarHttpResponse =
                        JsonUtils.fromJson(responseString, AddShopCarHttpResponse.class);
                if (addShopCarHttpResponse.getCode().equals("0000")) {
                    showToast("添加购物车成功");
                    notifyCartChanged();
                } else {
                    showToast(addShopCarHttpResponse.getMsg());
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        Application.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Sent with only an action string, so any receiver registered for changeShopCarCountBroadCast
     * can refresh the cart count.
     */
    private void notifyCartChanged() {
        Intent intent = new Intent();
        intent.setAction("changeShopCarCountBroadCast");
        context.sendBroadcast(intent);
    }

    /**
     * Mirror of removeCollection with a single goodsId field and the mark endpoint; success sets
     * hasMark to 1 and redraws, while a network error is only logged, with no toast.
     */
    private void addCollection(SearchGoodsListHttpResponse02 item) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", Application.getInstance().getMemberId());
            jsonObject.put("goodsId", item.getGoodsId());
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsonObject.toString() + "   ----");
        com.android.volley.toolbox.JsonObjectRequest jsonObjectRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST
                , ApiConfig.markGoodsUrl()
                , jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose(response.toString() + "        -----");
                AddCollectionVo vo = JsonUtils.fromJson(response.toString(),AddCollectionVo.class);
                if (vo.getCode().equals("0000")) {//请求成功
                    showToast("已成功加入收藏夹");
                    item.setHasMark(1);
                    notifyDataSetChanged();
                } else {
                    showToast(vo.getMsg());
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVerbose(error.getMessage() + "   --------error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Looks up every view a card binds once per holder; the cart button is bound to btn_favorite
     * and the favourite icon to btn_like.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder{
        RadiusImageView image;
        TextView typeLabel, boughtLabel, nameView, shopNameView;
        TagFlowLayout tagLayout;
        TextView priceView,originalPriceView;
        Button cartButton;
        ImageView collectIcon,shopIcon;
        LinearLayout shopLayout;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            typeLabel = itemView.findViewById(R.id.txt_tag);//商品类型标签
            boughtLabel = itemView.findViewById(R.id.txt_bought_tag);//已够标签
            nameView = itemView.findViewById(R.id.txt_name);
            priceView = itemView.findViewById(R.id.txt_price);
            originalPriceView = itemView.findViewById(R.id.txt_primary_price);
            tagLayout = itemView.findViewById(R.id.flow_layout);
            cartButton = itemView.findViewById(R.id.btn_favorite);
            collectIcon = itemView.findViewById(R.id.btn_like);
            shopIcon = itemView.findViewById(R.id.img_shop_icon);
            shopNameView = itemView.findViewById(R.id.txt_shop_name);
            shopLayout = itemView.findViewById(R.id.layout_shop);
        }
    }
}
