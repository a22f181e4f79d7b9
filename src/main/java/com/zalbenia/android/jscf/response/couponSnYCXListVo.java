/*
 * Describes one YCX coupon entry as twelve strings with plain getters and setters, including a
 * coupon type. The values pass through unchanged, with no parsing or checks. The class is
 * Serializable so entries can be stored or passed on whole.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class couponSnYCXListVo implements Serializable{

    /**
     * The fixed serialization ID keeps earlier serialized entries readable as long as the field
     * set stays compatible.
     */
    private static final long serialVersionUID = 7368984101358142930L;
    private String couponSnId;//交易码
    private String shipName;//渔船名称
    /**
     * The amount is text, so any sum or comparison needs parsing first. For example, "100" and
     * "99" compared as strings rank "100" lower, although numerically it is higher.
     */
    private String amount;//总金额
    private String refChannels;//券来源
    private String access;//是否授权
    private String openTime;// 开船时间
    private String deadline;// 有效期
    private String minDown ;//最低消费
    private String phoneEnd;//手机号尾数
    private String snCode;//券码
    private String itemType;//使用项目
    /**
     * The coupon type is free text; nothing in this class checks it against a fixed set of values.
     */
    private String couponType;//券类型

    public String getAccess() {
        return access;
    }

    public String getAmount() {
        return amount;
    }

    public String getCouponSnId() {
        return couponSnId;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getItemType() {
        return itemType;
    }

    public String getMinDown() {
        return minDown;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getPhoneEnd() {
        return phoneEnd;
    }

    public String getRefChannels() {
        return refChannels;
    }

    public String getShipName() {
        return shipName;
    }

    public String getSnCode() {
        return snCode;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCouponSnId(String couponSnId) {
        this.couponSnId = couponSnId;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setMinDown(String minDown) {
        this.minDown = minDown;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setPhoneEnd(String phoneEnd) {
        this.phoneEnd = phoneEnd;
    }

    public void setRefChannels(String refChannels) {
        this.refChannels = refChannels;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

}
