/*
 * Describes one goods entry with ten text values: id, name, innNum, minPrice, rate, bigPic,
 * selfSupport, goodsForType, bargainFlag and bargainMsg. Each has its own getter and setter and
 * none depends on another. Every value, including the price, rate and flags, is held as a String,
 * so callers must parse numbers or compare flag text themselves, and must allow for null when a
 * field was never set.
 */
package com.zalbenia.android.jscf.response;

public class ThemeCenterHttpResponse04 {
    private String goodsId;
    private String goodsName;
    private String innNum;
    private String minPrice;
    private String rate;
    private String bigPic;
    private String selfSupport;
    private String goodsForType;
    /**
     * Flag and message are stored apart; nothing here ties bargainMsg to the value of bargainFlag.
     */
    private String bargainFlag;
    private String bargainMsg;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getInnNum() {
        return innNum;
    }

    public void setInnNum(String innNum) {
        this.innNum = innNum;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public String getSelfSupport() {
        return selfSupport;
    }

    public void setSelfSupport(String selfSupport) {
        this.selfSupport = selfSupport;
    }

    public String getGoodsForType() {
        return goodsForType;
    }

    public void setGoodsForType(String goodsForType) {
        this.goodsForType = goodsForType;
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
}
