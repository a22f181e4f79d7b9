package com.zalbenia.android.jscf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order confirmation as the older cart (HomeActivityShopCarFragment) opens it: with the checked
 * goods of one shop in "goodsListJson" and "fromWhere" 1. The order itself is built by
 * NewSubmitGoodsActivity, which takes a list of shops each with its goods, so the goods are passed
 * on as one shop's list and this screen closes.
 */
public class SubmitGoodsActivity extends Activity {
    /** How the goods are taken: "0" self pickup, "2" delivery; PickGoodsModeActivity sets it. */
    public static String deliveryMode = "0";

    /**
     * Closed at once, so going back from the order screen skips this screen, which shows nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays empty if the extra is missing or is not a JSON array. The empty list "[]" is then
        // still passed on.
        JSONArray shopGoodsList = new JSONArray();
        try {
            JSONArray goods = new JSONArray(getIntent().getStringExtra("goodsListJson"));
            JSONObject shop = new JSONObject();
            shop.put("goodsList", goods);
            // The shop id comes from the first item only, so all goods count as one shop's. With
            // no goods, or a first item without shopId, the shop holds only goodsList.
            if (goods.length() > 0 && goods.getJSONObject(0).has("shopId")) {
                shop.put("shopId", goods.getJSONObject(0).get("shopId"));
            }
            shopGoodsList.put(shop);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, NewSubmitGoodsActivity.class);
        intent.putExtra("shopGoodsList", shopGoodsList.toString());
        // Falls back to 1 (the older cart) when the caller passed none.
        intent.putExtra("fromWhere", getIntent().getIntExtra("fromWhere", 1));
        startActivity(intent);
        finish();
    }
}
