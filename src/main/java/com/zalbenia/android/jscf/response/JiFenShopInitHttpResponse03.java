/*
 * Describes one goods entry by name, picture, price and id, all kept as strings and null until
 * their setters run.
 */
package com.zalbenia.android.jscf.response;

public class JiFenShopInitHttpResponse03 {
    private String goodsName;
    private String goodsPic;
    /**
     * The price is stored as text with no parsing, so any numeric formatting, comparison or
     * arithmetic is left to the caller.
     */
    private String goodsPrice;
    private String goodsId;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
