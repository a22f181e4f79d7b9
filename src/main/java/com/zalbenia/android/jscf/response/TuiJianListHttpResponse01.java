/*
 * One goods entry with nine text values: name, id, sales count, picture URL, bargain flag and
 * message, minimum and maximum price and good percent. All are Strings and start null; getters
 * return exactly what the setters stored.
 */
package com.zalbenia.android.jscf.response;

public class TuiJianListHttpResponse01 {
    private String goodsName;
    private String goodsId;
    /**
     * The sales count is text as well, so sorting by it needs parsing first.
     */
    private String hasSales;
    private String picUrl;
    private String bargainFlag;
    private String bargainMsg;
    /**
     * minPrice and maxPrice are separate texts; nothing here checks that the minimum is not above
     * the maximum, or that either is a number.
     */
    private String minPrice;
    /**
     * Kept as text exactly as stored, with no range check.
     */
    private String goodPercent;
    private String maxPrice;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getHasSales() {
        return hasSales;
    }

    public void setHasSales(String hasSales) {
        this.hasSales = hasSales;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getBargainFlag() {
        return bargainFlag;
    }

    public void setBargainFlag(String bargainFlag) {
        this.bargainFlag = bargainFlag;
    }

    public String getBargainMsg() {
        return bargainMsg;
    }

    public void setBargainMsg(String bargainMsg) {
        this.bargainMsg = bargainMsg;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getGoodPercent() {
        return goodPercent;
    }

    public void setGoodPercent(String goodPercent) {
        this.goodPercent = goodPercent;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }
}
