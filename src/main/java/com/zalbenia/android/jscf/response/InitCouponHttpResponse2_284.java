/*
 * Describes one coupon: id, name, amount or percent, validity window, usage limits, shop details
 * and state. Nearly all of these are Strings, plus an itemExplainList of text lines and a boolean
 * isOpen. The class is Serializable with a fixed serialVersionUID; the List field serializes only
 * if the list implementation supplied is serializable. Every field has a getter and setter, and
 * the boolean uses the isOpen and setOpen names.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.List;

public class InitCouponHttpResponse2_284 implements Serializable{

    /**
     * Changing this value makes earlier serialized coupon instances fail to deserialize.
     */
    private static final long serialVersionUID = -7774353524905759507L;

    /**
     * amount, percent, minDown, nums and limitNums are all Strings, so callers must parse them and
     * handle null or non-numeric text.
     */
    private String amount;

    private String couponId;

    private String couponName;

    /**
     * endTime and startTime are also Strings; nothing here checks their format or that the start
     * comes before the end.
     */
    private String endTime;

    private String itemExplain;

    /**
     * itemExplainList sits beside the single itemExplain string; the two are set independently and
     * nothing keeps them in step.
     */
    private List<String> itemExplainList;

    private String itemType;

    private String level;

    private String limitNums;

    private String lineType;

    private String minDown;

    private String nums;

    private String percent;

    private String received;

    private String shopId;

    private String shopName;

    private String shopType;

    private String startTime;

    private String state;

    /**
     * Unlike the String fields, isOpen is a primitive and reads false until setOpen is called or a
     * mapper fills it.
     */
    private boolean isOpen;

    public String getAmount() {
        return amount;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getItemExplain() {
        return itemExplain;
    }
    public List<String> getItemExplainList() {
        return itemExplainList;
    }

    public String getItemType() {
        return itemType;
    }

    public String getLevel() {
        return level;
    }

    public String getLimitNums() {
        return limitNums;
    }

    public String getLineType() {
        return lineType;
    }

    public String getMinDown() {
        return minDown;
    }

    public String getNums() {
        return nums;
    }

    public String getPercent() {
        return percent;
    }

    public String getReceived() {
        return received;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopType() {
        return shopType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getState() {
        return state;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setItemExplain(String itemExplain) {
        this.itemExplain = itemExplain;
    }

    public void setItemExplainList(List<String> itemExplainList) {
        this.itemExplainList = itemExplainList;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLimitNums(String limitNums) {
        this.limitNums = limitNums;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public void setMinDown(String minDown) {
        this.minDown = minDown;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    /**
     * The setter is named setOpen, not setIsOpen, so bean-style tools see a property called open.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setReceived(String received) {
        this.received = received;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(String state) {
        this.state = state;
    }
}
