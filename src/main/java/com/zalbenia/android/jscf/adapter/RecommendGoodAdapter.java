/*
 * Binds recommended goods to a RecyclerView. Each item shows an image, type label, name, tip,
 * tags, prices and a favourite icon, and taps open the goods detail or shop screen, add the goods
 * to the cart, or toggle the favourite mark. The Context used for toasts, image loads, intents and
 * broadcasts comes from the parent in onCreateViewHolder, so it is unset until the first view
 * holder has been created. Favourite changes go through addCollection or cancelCollection, which
 * on code "0000" flip the item's hasMark and call notifyDataSetChanged so the icon is redrawn from
 * the model. A successful add to cart sends a broadcast whose extra is the negation of the flag
 * set with setRefreshShopCar.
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
import com.zalbenia.android.jscf.response.SimpleDetialVo;
import com.zalbenia.android.jscf.response.recommend.RecommendGood;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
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

public class RecommendGoodAdapter extends RecyclerView.Adapter<RecommendGoodAdapter.GoodViewHolder> {

    /**
     * Assigned only in onCreateViewHolder, and read by every helper below.
     */
    Context context;
    List<RecommendGood> goods;
    /**
     * Defaults to false, so if setRefreshShopCar is never called, the cart broadcast carries true.
     */
    boolean refreshShopCar;

    public RecommendGoodAdapter(List<RecommendGood> goods) {
        this.goods = goods;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public GoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten with the parent's context each time a holder is created.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_good_item, null);
        return new GoodViewHolder(view);
    }


    /**
     * Short toast built on the shared context, used by the request callbacks.
     */
    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Sends an implicit broadcast with action changeShopCarCountBroadCast and the given boolean
     * under the extra refreshShopCar. addToCart passes the negation of the field.
     */
    private void sendRefreshBroadcast(boolean refresh) {
        Intent broadCast = new Intent();
        broadCast.setAction("changeShopCarCountBroadCast");
        broadCast.putExtra("refreshShopCar", refresh);
        context.sendBroadcast(broadCast);
    }

    public void setRefreshShopCar(boolean refreshShopCar) {
        this.refreshShopCar = refreshShopCar;
    }

    @Override
    public void onBindViewHolder(GoodViewHolder holder, final int position) {

        // Held as a final local so the click listeners act on this item even after the holder is
        // bound to another position.
        final RecommendGood good = goods.get(position);
        List<String> taglist = good.getActTags();

        com.bumptech.glide.RequestBuilder imageRequest = com.bumptech.glide.Glide.with(context).load(good.getBigPic());
        imageRequest.placeholder(R.drawable.zhanwei_bg);
        imageRequest.into(holder.image);


        String typeText = good.getGoodsForType();
        holder.goodsType.setText(typeText);


        // Only the exact string "1" shows the bought tag; null or any other value hides it.
        if ("1".equals(good.getHasBuy())) {
            holder.hasBuyTag.setVisibility(View.VISIBLE);
        } else {
            holder.hasBuyTag.setVisibility(View.GONE);
        }


        StringBuilder builder = new StringBuilder();

        // Reads the visibility that was just set. A shown bought tag adds eight spaces, the type
        // adds three per character, and one more space is prefixed to the whole. With the tag
        // shown and a two-character type, the name is preceded by 1 + 8 + 6 = 15 spaces.
        if (holder.hasBuyTag.getVisibility() == View.VISIBLE) {
            builder.append("        ");
        }

        int typeLength = typeText.length();
        for (int i = 0; i < typeLength; i++) {
            builder.append("   ");
        }
        String name = good.getGoodsName();
        holder.goodsName.setText(" " + builder.append(name));


        String tipText = good.getZpTip();
        // TextUtils.isEmpty treats null and "" alike, so the tip view is hidden in both cases.
        if (TextUtils.isEmpty(tipText)) {
            holder.tipText.setVisibility(View.GONE);
        } else {
            holder.tipText.setVisibility(View.VISIBLE);
            holder.tipText.setText(tipText);
        }


        // Tags come straight from the item's actTags list, and each one is inflated from tag_tv.
        holder.tagLayout.setAdapter(new TagAdapter<String>(taglist) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tagText = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_tv, null);
                tagText.setText(s);
                return tagText;
            }
        });


        holder.appPrice.setText("￥" + good.getAppPrice());
        // A missing original price leaves that view empty instead of showing a bare yuan sign.
        holder.price.setText(TextUtils.isEmpty(good.getPrice()) ? "" : "￥" + good.getPrice());

        // Uses the raw strings without the currency signs, so "1299.00" and "1599.00" give 14 and
        // switch to the smaller sizes; a missing original price counts as zero characters.
        int length = good.getAppPrice().length() + (TextUtils.isEmpty(good.getPrice()) ? 0 : good.getPrice().length());

        if (length > 12) {
            holder.appPrice.setTextSize(14.0f);
            holder.price.setTextSize(9.0f);
        } else {
            holder.appPrice.setTextSize(18.0f);
            holder.price.setTextSize(10.0f);
        }

        // Draws the original price with a strike-through line.
        holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        // A hasMark of 0 means not collected; any other value shows the collected icon.
        if (good.getHasMark() == 0) {
            holder.markIcon.setBackgroundResource(R.drawable.uncollect_icon);
        } else {
            holder.markIcon.setBackgroundResource(R.drawable.collect_icon);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("smtMergeFlag", "" + good.getSmtMergeCode());
                intent.putExtra("goodsId", "" + good.getGoodsId());

                context.startActivity(intent);
            }
        });

        holder.addCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A channel above zero is treated as logged in here; otherwise the login screen
                // opens and no request is sent.
                if (Application.getInstance().getChannel() > 0) {
                    addToCart(good.getGoodsId());
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });

        holder.markIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The branch reads hasMark at tap time. The request callbacks update it on
                // success, so once each reply arrives the next tap does the opposite action.
                if (good.getHasMark() == 0) {
                    addCollection(good);
                } else {
                    cancelCollection(good);
                }
            }
        });

        holder.shopIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AllShopActivity.class);
                // The shop id is passed to AllShopActivity as a string.
                intent.putExtra("shopId", "" + good.getShopId());
                context.startActivity(intent);
            }
        });

    }

    /**
     * Cancels the favourite for one goods item. The body lists its single id in goodsIds, with all
     * set to "0". On "0000" the item's hasMark becomes 0 and the list is redrawn; other codes show
     * the server message, and a network error shows a failure toast.
     */
    private void cancelCollection(final RecommendGood good) {

        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            array.put(0, good.getGoodsId());
            jsonObject.put("memberId", Application.getInstance().getChannel());
            jsonObject.put("all", "0");
            jsonObject.put("goodsIds", array);
            jsonObject.put("siteId", ApiConfig.clientType);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        LogUtils2.DebugLog.logVerbose(jsonObject.toString() + "   ----");

        com.android.volley.toolbox.JsonObjectRequest cancelRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.dropMarkGoodsUrl(), jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtils2.DebugLog.logVerbose(jsonObject.toString() + "        -----");
                SimpleDetialVo responseResult = JsonUtils.fromJson(jsonObject.toString(), SimpleDetialVo.class);
                if (responseResult.getCode().equals("0000")) {
                    showToast("取消收藏成功");
                    good.setHasMark(0);
                    notifyDataSetChanged();
                } else {
                    showToast(responseResult.getMsg());
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("取消收藏失败");
                LogUtils2.DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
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

        Application.getInstance().getRequestQueue().add(cancelRequest);
    }

    /**
     * Posts the goods id, siteId and memberId to the add-to-cart URL. No custom headers are set
     * here, and errors are only printed.
     */
    private void addToCart(String id) {

        JSONObject object = new JSONObject();
        try {
            object.put("goodsId", id);
            object.put("siteId", ApiConfig.clientType);
            object.put("memberId", Application.getInstance().getChannel());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.android.volley.toolbox.JsonObjectRequest addRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.addGoodsIntoCartUrl(), object, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                String result = jsonObject.toString();
                LogUtils2.DebugLog.logVerbose("        -----加入购物车返回：" + result);

                AddShopCarHttpResponse responseResult = JsonUtils.fromJson(result, AddShopCarHttpResponse.class);
                // On success the broadcast carries the negation of refreshShopCar as it stands
                // when the reply arrives.
                if (responseResult.getCode().equals("0000")) {
                    showToast("添加购物车成功");
                    sendRefreshBroadcast(!refreshShopCar);
                } else {
                    showToast(responseResult.getMsg());
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
            }
        });


        Application.getInstance().getRequestQueue().add(addRequest);
    }


    /**
     * Adds the goods to favourites. On "0000" it sets hasMark to 1 and redraws the list; other
     * codes show the server message, and network errors are only logged, with no toast.
     */
    private void addCollection(final RecommendGood good) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", Application.getInstance().getChannel());
            jsonObject.put("goodsId", good.getGoodsId());
            jsonObject.put("siteId", ApiConfig.clientType);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        LogUtils2.DebugLog.logVerbose(jsonObject.toString() + "   ----");

        com.android.volley.toolbox.JsonObjectRequest shouCangRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.markGoodsUrl(), jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtils2.DebugLog.logVerbose(jsonObject.toString() + "        -----");
                AddCollectionVo responseResult = JsonUtils.fromJson(jsonObject.toString(), AddCollectionVo.class);
                if (responseResult.getCode().equals("0000")) {
                    showToast("已成功加入收藏夹");
                    good.setHasMark(1);
                    notifyDataSetChanged();
                } else {
                    showToast(responseResult.getMsg());
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils2.DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("Accept", "application/json");
                header.put("Content-Type", "application/json; charset=UTF-8");
                return header;
            }
        };

        Application.getInstance().getRequestQueue().add(shouCangRequest);

    }


    /**
     * Looks up the row's child views once per holder, so onBindViewHolder does not search the view
     * tree on every bind.
     */
    class GoodViewHolder extends RecyclerView.ViewHolder {

        RadiusImageView image;
        TextView goodsName;
        TextView tipText;
        TextView goodsType;

        TagFlowLayout tagLayout;

        TextView appPrice;
        TextView price;

        Button addCartButton;
        TextView hasBuyTag;

        ImageView markIcon;
        ImageView shopIcon;

        public GoodViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.goods_image);
            tipText = itemView.findViewById(R.id.tip_text);
            goodsName = itemView.findViewById(R.id.goods_name);
            goodsType = itemView.findViewById(R.id.goods_type);
            hasBuyTag = itemView.findViewById(R.id.buy_tag);

            tagLayout = itemView.findViewById(R.id.id_flowlayout);
            appPrice = itemView.findViewById(R.id.app_price);
            price = itemView.findViewById(R.id.price);
            addCartButton = itemView.findViewById(R.id.add_button);
            markIcon = itemView.findViewById(R.id.mark);
            shopIcon = itemView.findViewById(R.id.shop);
        }
    }
}
