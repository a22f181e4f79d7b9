/*
 * Describes one exchange entry: goods and shop ids, an amount with a minDown threshold, a coupon
 * name with the score it needs, a validity value, flag strings and explanatory text. Every field
 * is a string that starts null, so each numeric value must be parsed by the code that uses it.
 */
package com.zalbenia.android.jscf.response;

public class ExchangeDelialConsVo {
    private String goodsId;
    /**
     * amount and minDown are both text, so checking whether "50" reaches "100" needs numeric
     * parsing. A string compare puts "50" after "100".
     */
    private String amount;
    private String minDown;
    private String refExpId;
    private String selfSupport;
    private String lineType;
    /**
     * Held as text. This class stores the value as it was set, so any date arithmetic based on it
     * is left to the caller.
     */
    private String validityDay;
    /**
     * Flag strings such as buttonFlag and selfSupport have no allowed values enforced here, so
     * callers must handle any text, including null.
     */
    private String buttonFlag;
    private String itemExplain;
    private String couponNeedScore;
    private String shopId;
    private String couponName;
    private String shopType;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMinDown() {
        return minDown;
    }

    public void setMinDown(String minDown) {
        this.minDown = minDown;
    }

    public String getRefExpId() {
        return refExpId;
    }

    public void setRefExpId(String refExpId) {
        this.refExpId = refExpId;
    }

    public String getSelfSupport() {
        return selfSupport;
    }

    public void setSelfSupport(String selfSupport) {
        this.selfSupport = selfSupport;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public String getValidityDay() {
        return validityDay;
    }

    public void setValidityDay(String validityDay) {
        this.validityDay = validityDay;
    }

    public String getButtonFlag() {
        return buttonFlag;
    }

    public void setButtonFlag(String buttonFlag) {
        this.buttonFlag = buttonFlag;
    }

    public String getItemExplain() {
        return itemExplain;
    }

    public void setItemExplain(String itemExplain) {
        this.itemExplain = itemExplain;
    }

    public String getCouponNeedScore() {
        return couponNeedScore;
    }

    public void setCouponNeedScore(String couponNeedScore) {
        this.couponNeedScore = couponNeedScore;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }
}
