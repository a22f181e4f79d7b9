/*
 * Describes one ticket record with twelve string fields and one list of string tags. Every value
 * is stored exactly as set, so amounts, times and day counts stay text and are neither parsed nor
 * checked here.
 */
package com.zalbenia.android.jscf.response;

import java.util.List;

public class MyOilTicketDetialsVo {
    /**
     * Three expiry values sit side by side: expireMark, expireTime and expireDay. The class keeps
     * them independent and never derives one from another.
     */
    private String expireMark;
    private String typeName;
    private String timeLimit;
    /**
     * Amount and refMoney are plain strings, so comparing or summing them needs parsing by the
     * caller.
     */
    private String amount;
    /**
     * Tags arrive as a List of strings. The getter returns the stored list itself, and it is null,
     * not empty, when never set.
     */
    private List<String> tag;
    private String expireTime;
    private String openTime;
    private String refMoney;
    private String itemName;
    private String shipNo;
    /**
     * Held as text, so leading zeros or symbols in the number are kept exactly as given.
     */
    private String phoneNo;
    private String channel;
    private String expireDay;

    public String getExpireMark() {
        return expireMark;
    }

    public void setExpireMark(String expireMark) {
        this.expireMark = expireMark;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getRefMoney() {
        return refMoney;
    }

    public void setRefMoney(String refMoney) {
        this.refMoney = refMoney;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getShipNo() {
        return shipNo;
    }

    public void setShipNo(String shipNo) {
        this.shipNo = shipNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getExpireDay() {
        return expireDay;
    }

    public void setExpireDay(String expireDay) {
        this.expireDay = expireDay;
    }
}
