/*
 * Holds the data for a points exchange order: the goods list, goods type, pickup window, shipping
 * name, recipient name and phone, exchange rules, current time and total points needed. Every
 * value, including times and scores, is a String, and each field has a plain getter and setter.
 * Unlike several sibling response classes, this one is not Serializable.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class JiFenShopBuyTaskHttpResponse01 {

    /**
     * currentTime is text; comparing it with pickupBegtime or working out a pickup deadline from
     * pickupDay is left to callers, who must parse all three.
     */
    private String currentTime;//当前时间

    private String exchangeRules;//兑换规则

    private LinkedList<JiFenShopBuyTaskHttpResponse02> goodsInfo;//商品详情集合

    private String goodsType;//商品类型

    private String pickupBegtime;//古玩可自取时间

    private String pickupDay;//古玩自取天数

    private String shipName;//物流名称

    private String takerName;//收货人名称

    private String takerTel;//收货人联系电话

    /**
     * totalScore is text, so checking it against a points balance means parsing it first and
     * handling null or non-numeric values.
     */
    private String totalScore;//兑换所需总积分

    public String getCurrentTime() {
        return currentTime;
    }

    public String getExchangeRules() {
        return exchangeRules;
    }

    public LinkedList<JiFenShopBuyTaskHttpResponse02> getGoodsInfo() {
        return goodsInfo;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getPickupBegtime() {
        return pickupBegtime;
    }

    public String getPickupDay() {
        return pickupDay;
    }

    public String getShipName() {
        return shipName;
    }

    public String getTakerName() {
        return takerName;
    }

    public String getTakerTel() {
        return takerTel;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setExchangeRules(String exchangeRules) {
        this.exchangeRules = exchangeRules;
    }

    public void setGoodsInfo(LinkedList<JiFenShopBuyTaskHttpResponse02> goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setPickupBegtime(String pickupBegtime) {
        this.pickupBegtime = pickupBegtime;
    }

    public void setPickupDay(String pickupDay) {
        this.pickupDay = pickupDay;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public void setTakerName(String takerName) {
        this.takerName = takerName;
    }

    public void setTakerTel(String takerTel) {
        this.takerTel = takerTel;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }
}
