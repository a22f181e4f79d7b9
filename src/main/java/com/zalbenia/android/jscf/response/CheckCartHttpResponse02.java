/*
 * Groups one shop's goods: a bargain flag and message, a LinkedList of CheckCartHttpResponse03
 * goods, the shop id and name, and a total count and price, all strings apart from the list.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class CheckCartHttpResponse02 {
    private String bargainFlag;
    private String bargainMsg;
    private LinkedList<CheckCartHttpResponse03> goodsList;
    private String shopId;
    private String shopName;
    /**
     * Stored as text and never derived from goodsList here, so it can differ from the list's
     * actual size.
     */
    private String totalNum;
    /**
     * Also set directly rather than summed from the goods, so callers must parse it and cannot
     * assume it matches the list.
     */
    private String totalPrice;

    public String getBargainFlag() {
        return bargainFlag;
    }

    public String getBargainMsg() {
        return bargainMsg;
    }

    public LinkedList<CheckCartHttpResponse03> getGoodsList() {
        return goodsList;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setBargainFlag(String bargainFlag) {
        this.bargainFlag = bargainFlag;
    }

    public void setBargainMsg(String bargainMsg) {
        this.bargainMsg = bargainMsg;
    }

    public void setGoodsList(LinkedList<CheckCartHttpResponse03> goodsList) {
        this.goodsList = goodsList;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

}
