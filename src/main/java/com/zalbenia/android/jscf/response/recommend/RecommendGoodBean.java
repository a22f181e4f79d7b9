/*
 * Serves as both a response envelope and a display item for recommended goods. The envelope side
 * (code, msg and data holding an InnerData page) has getters only, so it is filled from outside
 * the class. The display side (image, name, flag strings, prices, button text and labels) is set
 * through the constructor or setters. The flag fields such as isSelf and isBuy are Strings, not
 * booleans, so callers compare their text. Labels are the one display field the constructor does
 * not take.
 */
package com.zalbenia.android.jscf.response.recommend;

import java.util.List;

public class RecommendGoodBean {

    /**
     * Page of RecommendGood items; the constructor never sets it, so a bean built for display
     * returns null here.
     */
    private InnerData data;

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }
    /**
     * Set only through setLabels, so it is null after construction until that is called.
     */
    private List<String> labels;

    private String imgUrl;
    private String name;
    private String isSelf;
    private String isFlash;
    private String isSkell;
    private String isBuy;
    private String isManJian;

    public String getGroupGoods() {
        return groupGoods;
    }

    public void setGroupGoods(String groupGoods) {
        this.groupGoods = groupGoods;
    }

    public String getFirstOrder() {
        return firstOrder;
    }

    public void setFirstOrder(String firstOrder) {
        this.firstOrder = firstOrder;
    }

    private String firstOrder;
    private String groupGoods;

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getBeforePrice() {
        return beforePrice;
    }

    public void setBeforePrice(String beforePrice) {
        this.beforePrice = beforePrice;
    }

    private String currentPrice;
    private String beforePrice;

    public String getGeneralLabel() {
        return generalLabel;
    }

    public void setGeneralLabel(String generalLabel) {
        this.generalLabel = generalLabel;
    }

    private String generalLabel;

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    private String buttonText;

    private String msg;

    private String code;

    /**
     * Copies all thirteen arguments straight into the matching fields without checks, so null
     * arguments stay null. The first seven are the image, the name and the five flag strings; then
     * come first-order, group, the two prices, button text and general label.
     */
    public RecommendGoodBean(String imgUrl, String name, String isSelf, String isFlash, String isSkell, String isBuy, String isManJian,
                             String firstOrder, String groupGoods,String currentPrice, String beforePrice, String buttonText, String generalLabel) {
        this.imgUrl = imgUrl;
        this.name = name;
        this.isSelf = isSelf;
        this.isFlash = isFlash;
        this.isSkell = isSkell;
        this.isBuy = isBuy;
        this.isManJian = isManJian;
        this.firstOrder = firstOrder;
        this.groupGoods = groupGoods;
        this.currentPrice = currentPrice;
        this.beforePrice = beforePrice;
        this.buttonText = buttonText;
        this.generalLabel = generalLabel;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }

    public String getIsFlash() {
        return isFlash;
    }

    public void setIsFlash(String isFlash) {
        this.isFlash = isFlash;
    }

    public String getIsSkell() {
        return isSkell;
    }

    public void setIsSkell(String isSkell) {
        this.isSkell = isSkell;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public String getIsManJian() {
        return isManJian;
    }

    public void setIsManJian(String isManJian) {
        this.isManJian = isManJian;
    }



    public InnerData getData() {
        return data;
    }



    /**
     * The message and code have no setter and no constructor argument, so they are null unless
     * filled from outside the class.
     */
    public String getMsg() {
        return msg;
    }



    public String getCode() {
        return code;
    }


}
