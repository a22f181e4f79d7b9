/*
 * Serializable holder for an order's detail view: order identifiers, price totals, buyer and
 * shipping names, lists of goods and sites, and two coupon lists of SnAccessList entries. All
 * scalar values, including amounts and counts, are Strings. Every member is a plain getter or
 * setter with no computation or checks. The list getters hand back the stored ArrayList itself, so
 * changes a caller makes to it show up in this object.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopOrderDetialVo implements Serializable {
    /**
     * Fixed serialization version, so serialized instances stay readable after recompiling while
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 3947084072112172434L;
    private String orderCode;
    private String snMsg;
    /**
     * This class neither computes nor enforces any relation between totalPrice, totalMinus and
     * payPrice. Each holds only what its setter was given, and any arithmetic on them needs each
     * string parsed first.
     */
    private String totalPrice;
    // 优惠金额
    private String totalMinus;
    private String payPrice;
    private String totalNums;
    private String payType;
    private String userName;
    private String regPhone;
    private String shipName;
    /**
     * Serializing this object also writes both of these lists, so the PurGoodsList and PurSiteList
     * element classes must be Serializable for writeObject to succeed on non-empty lists.
     */
    private ArrayList<PurGoodsList> list;
    private ArrayList<PurSiteList> sites;
    private String currentTime;
    private String purOrderId;
    /**
     * 优惠券有效标识, 1有效, 0失效
     */
    private String couponIsUsable;
    /**
     * 繁星券td
     */
    private ArrayList<SnAccessList> couponSnAccessList;
    /**
     * vivo/华为/OPPO
     */
    private ArrayList<SnAccessList> couponPlatSnAccessList;
    /**
     * Held as its own string rather than derived from the sizes of the two coupon lists, so it can
     * differ from them when it is set on its own.
     */
    private String accessSnCount;

    public String getAccessSnCount() {
        return accessSnCount;
    }

    public String getCouponIsUsable() {
        return couponIsUsable;
    }

    /**
     * Both coupon lists use the SnAccessList type. Which list an entry sits in is the only thing
     * that tells the two kinds apart in this class.
     */
    public ArrayList<SnAccessList> getCouponPlatSnAccessList() {
        return couponPlatSnAccessList;
    }

    public ArrayList<SnAccessList> getCouponSnAccessList() {
        return couponSnAccessList;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public ArrayList<PurGoodsList> getList() {
        return list;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getPayType() {
        return payType;
    }

    public String getPurOrderId() {
        return purOrderId;
    }

    public String getRegPhone() {
        return regPhone;
    }

    public String getShipName() {
        return shipName;
    }

    public ArrayList<PurSiteList> getSites() {
        return sites;
    }


    public String getSnMsg() {
        return snMsg;
    }

    public String getTotalMinus() {
        return totalMinus;
    }

    public String getTotalNums() {
        return totalNums;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccessSnCount(String accessSnCount) {
        this.accessSnCount = accessSnCount;
    }

    public void setCouponIsUsable(String couponIsUsable) {
        this.couponIsUsable = couponIsUsable;
    }

    public void setCouponPlatSnAccessList(ArrayList<SnAccessList> couponPlatSnAccessList) {
        this.couponPlatSnAccessList = couponPlatSnAccessList;
    }

    public void setCouponSnAccessList(ArrayList<SnAccessList> couponSnAccessList) {
        this.couponSnAccessList = couponSnAccessList;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setList(ArrayList<PurGoodsList> list) {
        this.list = list;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPurOrderId(String purOrderId) {
        this.purOrderId = purOrderId;
    }

    public void setRegPhone(String regPhone) {
        this.regPhone = regPhone;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public void setSites(ArrayList<PurSiteList> sites) {
        this.sites = sites;
    }

    public void setSnMsg(String snMsg) {
        this.snMsg = snMsg;
    }

    public void setTotalMinus(String totalMinus) {
        this.totalMinus = totalMinus;
    }

    public void setTotalNums(String totalNums) {
        this.totalNums = totalNums;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
