/*
 * Lists goods usable with a coupon. Each row shows the name converted to half-width characters,
 * the app price, a shop-type label and an image loaded with Picasso. The cart button posts a JSON
 * request adding one unit of that row's goods for the member given to the constructor. A code of
 * "0000" toasts success, any other code toasts the server message, and network errors toast the
 * net_err string. ToDBC is a static helper that needs no adapter instance.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.AddShopCarHttpResponse;
import com.zalbenia.android.jscf.response.SearchGoodsListHttpResponse02;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.logs.L;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券可用商品列表
 * 
 */
public class CouponUseGoodsListAdapter extends BaseAdapter {

    private Context context;
    private LinkedList<SearchGoodsListHttpResponse02> listData;
    MyHolder mHolder;
    /**
     * Supplied by the caller and sent unchanged in every add-to-cart request.
     */
    private String memberId;

    public CouponUseGoodsListAdapter(Context context, LinkedList<SearchGoodsListHttpResponse02> listData, String memberId) {
        this.context = context;
        this.listData = listData;
        this.memberId = memberId;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 全角转换为半角
     */
    public static String ToDBC(String input) {
        // Works on a char array copy; input must not be null, or toCharArray throws
        // NullPointerException.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the ideographic (full-width) space and becomes an ordinary space (32);
            // continue skips the range check for it.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Full-width forms 65281 to 65374 shift down by 65248 onto ASCII 33 to 126. For
            // example, full-width 'Ａ' (65313) becomes 65 'A', and a full-width colon (65306)
            // becomes 58 ':'. Other characters pass through unchanged.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.coupon_use_goods_listview_item, null);
            mHolder = new MyHolder();

            mHolder.goodsName = (TextView) view.findViewById(R.id.goodsName);
            mHolder.image = (ImageView) view.findViewById(R.id.image);
            mHolder.tv_shop = (TextView) view.findViewById(R.id.tv_shop);
            mHolder.tv_shopcar = (TextView) view.findViewById(R.id.tv_shopcar);
            mHolder.new_price = (TextView) view.findViewById(R.id.new_price);
            view.setTag(mHolder);
        } else {
            mHolder = (MyHolder) view.getTag();
        }
        // Half-width conversion runs on every bind; a null goods name throws NullPointerException
        // inside ToDBC.
        mHolder.goodsName.setText(ToDBC(listData.get(position).getGoodsName()));

        // A new listener is set on every bind. It captures this row's final position and reads the
        // goods id from listData at click time.
        mHolder.tv_shopcar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // One unit ("1") per click, with channelId "1" and the constant site id. If
                    // any put throws, the exception is printed and no request is sent, because
                    // addShopCarTask is called inside the try block.
                    jsonObject.put("goodsId", listData.get(position).getGoodsId());
                    jsonObject.put("nums", "1");
                    jsonObject.put("memberId", memberId);
                    jsonObject.put("channelId", "1");
                    jsonObject.put("siteId", Constants.SITE_ID);
                    addShopCarTask(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Concatenating "" turns the price value into text for setText.
        mHolder.new_price.setText(listData.get(position).getAppPrice() + "");

        // An image is loaded only for a non-empty URL. Otherwise the row shows the default image.
        if (listData.get(position).getBigPicUrl() != null && !"".equals(listData.get(position).getBigPicUrl())) {
            Picasso.with(context).load(listData.get(position).getBigPicUrl()).placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img).into(mHolder.image);
        } else {
            // Cancelling first stops a pending Picasso load from the view's previous item from
            // landing on this recycled row after the default image is set.
            Picasso.with(context).cancelRequest(mHolder.image);
            mHolder.image.setImageResource(R.drawable.default_bg_img);
        }

        String shopStr = listData.get(position).getShopType();

        // Null or empty hides the label. INVISIBLE rather than GONE keeps its space so row layouts
        // stay aligned, and the text is cleared so stale text never reappears.
        if (shopStr != null && shopStr.length() > 0) {
            mHolder.tv_shop.setVisibility(View.VISIBLE);
            mHolder.tv_shop.setText(shopStr);
        } else {
            mHolder.tv_shop.setVisibility(View.INVISIBLE);
            mHolder.tv_shop.setText("");
        }

        return view;
    }

    private class MyHolder {
        TextView goodsName;
        ImageView image;
        TextView tv_shop;
        TextView tv_shopcar;
        TextView new_price;
    }

    // 添加购物车
    private void addShopCarTask(JSONObject jsonObject) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, Constants.ADD_SHOP_CAR_SERVER_URL(), jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                L.e(response.toString() + "        -----加入购物车返回");
                AddShopCarHttpResponse httpResponse01 = JsonUtils.fromJson(response.toString(), AddShopCarHttpResponse.class);
                // "0000" is the only success code checked; any other code shows the message
                // returned by the server.
                if (httpResponse01.getCode().equals("0000")) {
                    Toast.makeText(context, "成功加入购物车", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, httpResponse01.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, such as a timeout or an HTTP error, shows the generic
                // network-error string.
                Toast.makeText(context, context.getResources().getString(R.string.net_err), Toast.LENGTH_SHORT).show();
            }
        }) {

            // Declares JSON with UTF-8 for both the request body and the expected response.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> mHeaders = new HashMap<String, String>();
                mHeaders.put("Accept", "application/json");
                mHeaders.put("Content-Type", "application/json; charset=UTF-8");
                return mHeaders;
            }
        };
        // Queued on the shared application queue; the toasts appear asynchronously once the
        // response arrives.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
}
