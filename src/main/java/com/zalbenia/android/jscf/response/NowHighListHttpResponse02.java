/*
 * Describes one goods entry with eleven string fields covering name, price, stock and sales,
 * picture, ids, an alarm flag and three time values. Nothing is parsed, so any comparison or
 * countdown is done by the caller.
 */
package com.zalbenia.android.jscf.response;

public class NowHighListHttpResponse02 {
    private String goodsName;
    private String minPrice;
    /**
     * nowTime is kept next to startTime and endTime so a caller can compare all three from one
     * record. The class itself does no comparison and keeps no clock.
     */
    private String nowTime;
    private String startTime;
    private String endTime;
    /**
     * A flag held as a string, not a boolean, so callers must compare its text. It is null when
     * never set.
     */
    private String isAlarm;
    private String hasSales;
    private String stocks;
    private String bigPic;
    /**
     * Two ids, caseTimegoId and goodsId, are stored separately and never linked or checked against
     * each other.
     */
    private String caseTimegoId;
    private String goodsId;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIsAlarm() {
        return isAlarm;
    }

    public void setIsAlarm(String isAlarm) {
        this.isAlarm = isAlarm;
    }

    public String getHasSales() {
        return hasSales;
    }

    public void setHasSales(String hasSales) {
        this.hasSales = hasSales;
    }

    public String getStocks() {
        return stocks;
    }

    public void setStocks(String stocks) {
        this.stocks = stocks;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public String getCaseTimegoId() {
        return caseTimegoId;
    }

    public void setCaseTimegoId(String caseTimegoId) {
        this.caseTimegoId = caseTimegoId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
