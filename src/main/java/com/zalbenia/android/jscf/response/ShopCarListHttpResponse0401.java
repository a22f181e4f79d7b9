/*
 * Smaller mutable holder for a cart line with fourteen fields, each with a plain getter and setter
 * that neither checks nor converts its value. Some fields share names with
 * ShopCarListHttpResponse04 but have different types: goodsId is an int here and nums a String,
 * while stocks stays an int. Data moved between the two classes therefore needs conversion field
 * by field.
 */
package com.zalbenia.android.jscf.response;

public class ShopCarListHttpResponse0401 {

    /**
     * Primitive, so an id that was never set reads as 0 rather than null, and 0 cannot be told
     * apart from a missing id.
     */
    private int goodsId;
    private String bigPic;
    private double price;
    private String standard;
    private int siteId;
    /**
     * A String while stocks is an int, so checking the quantity against stock means parsing this
     * value first, which fails for null or non-digit text.
     */
    private String nums;
    private String state;
    private int stocks;
    private String goodsName;
    private String JsOrXg;
    private String bombPrice;
    private String bombGoods;
    private String bombLimit;
    private String caseType;

    public int getGoodsId() {
        return goodsId;
    }

    public String getBigPic() {
        return bigPic;
    }

    public double getPrice() {
        return price;
    }

    public String getStandard() {
        return standard;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getNums() {
        return nums;
    }

    public String getState() {
        return state;
    }

    public int getStocks() {
        return stocks;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getJsOrXg() {
        return JsOrXg;
    }

    public String getBombPrice() {
        return bombPrice;
    }

    public String getBombGoods() {
        return bombGoods;
    }

    public String getBombLimit() {
        return bombLimit;
    }

    public String getCaseType() {
        return caseType;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStocks(int stocks) {
        this.stocks = stocks;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setJsOrXg(String jsOrXg) {
        // Assigns the capitalised field directly, because the lower-case parameter name does not
        // shadow it.
        JsOrXg = jsOrXg;
    }

    public void setBombPrice(String bombPrice) {
        this.bombPrice = bombPrice;
    }

    public void setBombGoods(String bombGoods) {
        this.bombGoods = bombGoods;
    }

    public void setBombLimit(String bombLimit) {
        this.bombLimit = bombLimit;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }
}
