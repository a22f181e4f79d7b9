/*
 * Plain mutable holder for one shopping-cart line with twenty-one private fields. Each field is
 * read and written only through its own getter and setter, with no validation, defaults or derived
 * values. Object fields stay null and the int and double fields stay 0 until a setter runs, so a
 * reader cannot tell an unset count or price from a real zero. Unlike several other holders in
 * this package, the class does not implement Serializable.
 */
package com.zalbenia.android.jscf.response;

public class ShopCarListHttpResponse04 {

    private String bargainFlag;
    private String bargainMsg;
    private String bigPic;
    private String bombGoods;
    private String bombLimit;
    private String bombPrice;
    private String buyType;
    private String caseType;
    private String goodsId;
    private String goodsName;
    private String JsOrXg;
    /**
     * Kept as a String while price is a double, so comparing or subtracting the two needs an
     * explicit parse of this value first. A null or non-numeric value fails at that parse, not
     * when it is stored here.
     */
    private String originalPrice;
    /**
     * Stored as an int here, while ShopCarListHttpResponse0401 holds a field of the same name as a
     * String, so copying between the two classes needs a conversion.
     */
    private int nums;
    /**
     * A double, so amounts such as 0.1 + 0.2 do not add up to exactly 0.3; round before displaying
     * or comparing totals.
     */
    private double price;
    private String state;
    private int stocks;
    private int siteId;
    private String standard;
    private String smtMergeMsg;
    private String thirdTjTips;
    private String tips;

    public String getBargainFlag() {
        return bargainFlag;
    }

    public String getBargainMsg() {
        return bargainMsg;
    }

    public String getBigPic() {
        return bigPic;
    }

    public String getBombGoods() {
        return bombGoods;
    }

    public String getBombLimit() {
        return bombLimit;
    }

    public String getBombPrice() {
        return bombPrice;
    }

    public String getBuyType() {
        return buyType;
    }

    public String getCaseType() {
        return caseType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getJsOrXg() {
        return JsOrXg;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public int getNums() {
        return nums;
    }

    public double getPrice() {
        return price;
    }

    public String getState() {
        return state;
    }

    public int getStocks() {
        return stocks;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getStandard() {
        return standard;
    }

    public String getSmtMergeMsg() {
        return smtMergeMsg;
    }

    public String getThirdTjTips() {
        return thirdTjTips;
    }

    public String getTips() {
        return tips;
    }

    public void setBargainFlag(String bargainFlag) {
        this.bargainFlag = bargainFlag;
    }

    public void setBargainMsg(String bargainMsg) {
        this.bargainMsg = bargainMsg;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public void setBombGoods(String bombGoods) {
        this.bombGoods = bombGoods;
    }

    public void setBombLimit(String bombLimit) {
        this.bombLimit = bombLimit;
    }

    public void setBombPrice(String bombPrice) {
        this.bombPrice = bombPrice;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare name
     * on the left already refers to the field and needs no this qualifier.
     */
    public void setJsOrXg(String jsOrXg) {
        JsOrXg = jsOrXg;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStocks(int stocks) {
        this.stocks = stocks;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public void setSmtMergeMsg(String smtMergeMsg) {
        this.smtMergeMsg = smtMergeMsg;
    }

    public void setThirdTjTips(String thirdTjTips) {
        this.thirdTjTips = thirdTjTips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
