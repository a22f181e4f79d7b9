/*
 * Serializable holder for one cart entry in a later response shape. Beyond the fields it shares
 * with ShopCarListHttpResponse04, it adds a stock-check result (loseStateCode with loseStateMsg),
 * a list of tip strings, a separate originPrice and six shop and selection fields. Every field is
 * reached only through its plain getter and setter. toString is the only method with logic and
 * builds a one-line dump for logging. Prices and stock are Strings here, while nums, siteId and
 * loseStateCode are ints that read 0 until set.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车解析
 */
public class ShopCarListHttpResponse04_282 implements Serializable {

    private String buyType;// "1": "普通购物车",     "2":"秒杀购物车",    "3": "拼团购物车",
    private String smtMergeMsg;// 当前商品是否可拼团（首单拼团）1是，0否
    private String goodsId;//    商品ID
    private String bigPic;// 商品大图
    /**
     * Held as text, unlike the double in ShopCarListHttpResponse04, so any arithmetic on it needs
     * a parse that handles null and non-numeric values.
     */
    private String price;// 商品销售价格
    /**
     * Independent of originalPrice further down: each has its own accessors, and setting one
     * leaves the other unchanged.
     */
    private String originPrice;// 商品原价
    /**
     * Stored and returned as the same list reference, so a caller that edits the list obtained
     * from getTipList changes this object's contents.
     */
    private List<String> tipList;
    private String standard;// 规格
    private int siteId; // 网站商品ID
    private int nums;// 商品数量
    private String state;//  商品状态  1 普通购物车商品   2 秒杀商品
    private String stocks;// 商品库存
    private String goodsName;// 商品名称
    private String JsOrXg;// j是京东   s是苏宁   x小贵商品   g公司商品
    private String bombPrice;//爆款限购金额
    private String bombGoods;//爆款商品
    private String bombLimit;//爆款限购数量
    private String caseType;//12001爆款商品
    private String bargainFlag; // 是否允许议价，1是;0否
    private String bargainMsg; // 商品议价标签文案
    private String tips; // 公司商品adv标签
    private String thirdTjTips; // 第三方adv标签
    private String originalPrice; //原价
    /**
     * An int, so a code that was never set reads 0, which is none of the four codes listed beside
     * it.
     */
    private int loseStateCode;//  库存检查 4:商品失效    3：商品数量为0失效   2：商品减少    1：正常
    private String loseStateMsg;// 失效信息

    /**
     * This field and the five after it are reached only through their accessors, and toString
     * leaves all six out of its output.
     */
    private String shopId;
    private String goodsType;
    private String shopModeF;
    private String isEdit;
    private String stocksMsg;
    private String checked;

    @Override
    public String toString() {
        // Quotes most String fields but prints price, originPrice and stocks bare, and prints
        // tipList through the list's own toString. A null prints as the text null in either form.
        // For example, price "9.90" prints as price=9.90, while goodsName "Tea" prints as
        // goodsName='Tea'.
        return "ShopCarListHttpResponse04_282{" +
                "buyType='" + buyType + '\'' +
                ", smtMergeMsg='" + smtMergeMsg + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", bigPic='" + bigPic + '\'' +
                ", price=" + price +
                ", originPrice=" + originPrice +
                ", tipList=" + tipList +
                ", standard='" + standard + '\'' +
                ", siteId=" + siteId +
                ", nums=" + nums +
                ", state='" + state + '\'' +
                ", stocks=" + stocks +
                ", goodsName='" + goodsName + '\'' +
                ", JsOrXg='" + JsOrXg + '\'' +
                ", bombPrice='" + bombPrice + '\'' +
                ", bombGoods='" + bombGoods + '\'' +
                ", bombLimit='" + bombLimit + '\'' +
                ", caseType='" + caseType + '\'' +
                ", bargainFlag='" + bargainFlag + '\'' +
                ", bargainMsg='" + bargainMsg + '\'' +
                ", tips='" + tips + '\'' +
                ", thirdTjTips='" + thirdTjTips + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                ", loseStateMsg='" + loseStateMsg + '\'' +
                ", loseStateCode=" + loseStateCode +
                '}';
    }

    /**
     * Returns 0 when the setter has never been called, because the field is a primitive int.
     */
    public int getLoseStateCode() {

        return loseStateCode;
    }

    public void setLoseStateCode(int loseStateCode) {
        this.loseStateCode = loseStateCode;
    }

    public String getLoseStateMsg() {
        return loseStateMsg;
    }

    public void setLoseStateMsg(String loseStateMsg) {
        this.loseStateMsg = loseStateMsg;
    }

    public String getOriginalPrice() {

        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getShopModeF() {
        return shopModeF;
    }

    public void setShopModeF(String shopModeF) {
        this.shopModeF = shopModeF;
    }

    public String getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(String isEdit) {
        this.isEdit = isEdit;
    }

    public String getStocksMsg() {
        return stocksMsg;
    }

    public void setStocksMsg(String stocksMsg) {
        this.stocksMsg = stocksMsg;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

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

    /**
     * Returns 0 if the quantity was never set, since nums is a primitive.
     */
    public int getNums() {
        return nums;
    }

    public String getPrice() {
        return price;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getSmtMergeMsg() {
        return smtMergeMsg;
    }

    public String getStandard() {
        return standard;
    }

    public String getState() {
        return state;
    }

    public String getStocks() {
        return stocks;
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

    public void setJsOrXg(String jsOrXg) {
        JsOrXg = jsOrXg;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setSmtMergeMsg(String smtMergeMsg) {
        this.smtMergeMsg = smtMergeMsg;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStocks(String stocks) {
        this.stocks = stocks;
    }

    public void setThirdTjTips(String thirdTjTips) {
        this.thirdTjTips = thirdTjTips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Reads originPrice, not originalPrice; getOriginalPrice is the accessor for the other,
     * separate field.
     */
    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public List<String> getTipList() {
        return tipList;
    }

    public void setTipList(List<String> tipList) {
        this.tipList = tipList;
    }
}
