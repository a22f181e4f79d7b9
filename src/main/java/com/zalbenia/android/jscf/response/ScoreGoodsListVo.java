/*
 * Holds a single goods name string with a plain getter and setter.
 */
package com.zalbenia.android.jscf.response;

public class ScoreGoodsListVo {
    private String goodsName;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
