/*
 * Minimal holder for two Strings, big_pic and goods_id, whose accessor names keep the underscores
 * of the field names (getBig_pic, getGoods_id).
 */
package com.zalbenia.android.jscf.response;

public class ShopListHttpResponse02 {

    private String big_pic;
    private String goods_id;

    public String getBig_pic() {
        return big_pic;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setBig_pic(String big_pic) {
        this.big_pic = big_pic;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }
}
