/*
 * Serializable holder for one goods item in a listing. Every field is a String with a plain getter
 * and setter, and none is parsed or checked. Flag fields such as isBargain and isDiscount
 * therefore hold text, so callers must compare them with equals rather than numerically.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class ShopGoodsListDetialVo implements Serializable {
    /**
     * Pins the serialization version so stored or passed instances stay compatible across builds
     * while the field layout stays compatible.
     */
    private static final long serialVersionUID = 3542319198320908368L;
    private String appPrice;
    private String goodsId;
    private String goodsName;
    private String imgUrl;
    /**
     * appPrice and price are separate strings; nothing in this class relates one to the other or
     * chooses which is shown.
     */
    private String price;
    private String isBargain ; // 是否支持议价,0 不支持，1支持

    /**
     * Java lets a field be declared after the methods that use it, so reading isDiscount here is
     * valid even though it is declared further down.
     */
    public String getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    private String isDiscount; // 是否正在促销,0没有促销，1正在促销
    private String bargainFlag;  // 商品议价标签 1，议价标签
    private String bargainMsg;// 商品标签文案
    public String getAppPrice() {
        return appPrice;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setAppPrice(String appPrice) {
        this.appPrice = appPrice;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIsBargain() {
        return isBargain;
    }

    public void setIsBargain(String isBargain) {
        this.isBargain = isBargain;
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
