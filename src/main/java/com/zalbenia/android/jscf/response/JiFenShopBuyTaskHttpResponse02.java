/*
 * Holds one goodsNum string, which must be parsed before any numeric use.
 */
package com.zalbenia.android.jscf.response;

public class JiFenShopBuyTaskHttpResponse02 {
    private String goodsNum;

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }
}
