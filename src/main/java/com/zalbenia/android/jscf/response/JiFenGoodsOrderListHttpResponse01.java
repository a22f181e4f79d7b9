/*
 * Flat record of eight strings for one entry, from orderCode to goodsType, each behind its own
 * getter and setter with no checks.
 */
package com.zalbenia.android.jscf.response;

public class JiFenGoodsOrderListHttpResponse01 {
    private String orderCode;
    private String orderStateName;
    private String goodsName;
    /**
     * goodsPrice and goodsNum are text, so a line total such as 3 at 2.50 needs both parsed before
     * multiplying to 7.50.
     */
    private String goodsPrice;
    private String goodsNum;
    /**
     * placeOrderTime stays a raw string; sorting entries by it as text is correct only when every
     * value shares one fixed-width format.
     */
    private String placeOrderTime;
    private String goodsPic;
    /**
     * goodsType is free text here, and no set of allowed values is enforced.
     */
    private String goodsType;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderStateName() {
        return orderStateName;
    }

    public void setOrderStateName(String orderStateName) {
        this.orderStateName = orderStateName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getPlaceOrderTime() {
        return placeOrderTime;
    }

    public void setPlaceOrderTime(String placeOrderTime) {
        this.placeOrderTime = placeOrderTime;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }
}
