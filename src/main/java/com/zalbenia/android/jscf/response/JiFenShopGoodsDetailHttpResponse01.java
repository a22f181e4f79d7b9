/*
 * Describes one points shop item: name, price, current score, validity, a store sale flag,
 * remaining stock, purchase limit, a picture list and share data. The share object uses the same
 * JiFenShopInitHttpResponse05 type that JiFenShopInitHttpResponse01 holds. Each field has a plain
 * getter and setter.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class JiFenShopGoodsDetailHttpResponse01 {

    /**
     * curScore, goodsPrice, remainInventNum and restrictedNum are Strings, so comparing a score
     * with a price, or a quantity with the stock or limit, needs numeric parsing first. Compared
     * as text, "1000" sorts before "800", so a score of 1000 would wrongly look smaller than a
     * price of 800.
     */
    private String curScore;

    private String exchangeValidity;

    private String goodsName;

    private String goodsPrice;

    /**
     * isSupportStoreSales is a String flag rather than a boolean, so callers compare its text.
     */
    private String isSupportStoreSales;

    private LinkedList<JiFenShopGoodsDetailHttpResponse02> picList;

    private String remainInventNum;

    private String restrictedNum;

    private JiFenShopInitHttpResponse05 share;

    public String getCurScore() {
        return curScore;
    }

    public String getExchangeValidity() {
        return exchangeValidity;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getIsSupportStoreSales() {
        return isSupportStoreSales;
    }

    public LinkedList<JiFenShopGoodsDetailHttpResponse02> getPicList() {
        return picList;
    }

    public String getRemainInventNum() {
        return remainInventNum;
    }

    public String getRestrictedNum() {
        return restrictedNum;
    }

    public JiFenShopInitHttpResponse05 getShare() {
        return share;
    }

    public void setCurScore(String curScore) {
        this.curScore = curScore;
    }

    public void setExchangeValidity(String exchangeValidity) {
        this.exchangeValidity = exchangeValidity;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setIsSupportStoreSales(String isSupportStoreSales) {
        this.isSupportStoreSales = isSupportStoreSales;
    }

    public void setPicList(LinkedList<JiFenShopGoodsDetailHttpResponse02> picList) {
        this.picList = picList;
    }

    public void setRemainInventNum(String remainInventNum) {
        this.remainInventNum = remainInventNum;
    }

    public void setRestrictedNum(String restrictedNum) {
        this.restrictedNum = restrictedNum;
    }

    public void setShare(JiFenShopInitHttpResponse05 share) {
        this.share = share;
    }

}
