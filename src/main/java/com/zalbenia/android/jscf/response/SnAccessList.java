/*
 * Serializable holder for one coupon entry, used as the element type of both coupon lists in
 * ShopOrderDetialVo. Every field is a String with a plain getter and setter, including amounts,
 * day counts and coded values. Comparisons therefore use String equality, and arithmetic needs
 * each value parsed first. Nothing in this class validates the values.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class SnAccessList implements Serializable {
    /**
     * Fixed serialization version, so serialized coupons stay readable across builds while the
     * fields remain compatible.
     */
    private static final long serialVersionUID = -712785864175731917L;
    private String couponSnId;
    private String access;// 优惠券code
    private String snCode;// 优惠券支持码
    /**
     * Text rather than a number; parsing fails on null or non-numeric values, so callers must
     * handle those before adding discounts together.
     */
    private String amount;// 优惠金额
    private String phoneEnd;// 感恩券码
    private String dayLeave;// 剩余有效天数
    private String deadline;// 有效期
    private String minDown;
    /**
     * Compared as text, so a code must match the exact string: "0" equals "0" but not "00" or "
     * 0".
     */
    private String shop_Id;// 0为全平台有效、10326是公司商品可用、63周边供应商
    private String self_run;// 0为不区分，10326是公司商品
    private String refChannels;
    private String itemType;// 商品类型 1 橙券 2  红券 3 钻石券 4平台券  5特权商城券  -1 终端专属商品券  ,10红卡专享券 ,11金卡专享券 ,12银卡专享券   ,13铂金卡以上专享券 ,14钻石卡以上券,15金卡以上券,16红卡以上券,17银卡以上券,18零售小店券,19普通券,20大宗券,21极光券等
    private String lineType;// (新增此字段，区分优惠券是否通用)1表示专用金卡及以上使用	0表示普通券
    private String openTime; // 繁星券使用时间
    private String canMutex; // 平台券是否可与繁星券互斥使用 10 可以互斥使用  20 不可以互斥使用
    /**
     * Holds whatever string was last set; no fixed set of values is enforced here.
     */
    private String checked;

    public String getAccess() {
        return access;
    }

    public String getAmount() {
        return amount;
    }

    public String getCanMutex() {
        return canMutex;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getCouponSnId() {
        return couponSnId;
    }

    public String getDayLeave() {
        return dayLeave;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getItemType() {
        return itemType;
    }

    public String getLineType() {
        return lineType;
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

    public String getSelf_run() {
        return self_run;
    }

    public String getShop_Id() {
        return shop_Id;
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

    public void setCanMutex(String canMutex) {
        this.canMutex = canMutex;
    }

    public void setCouponSnId(String couponSnId) {
        this.couponSnId = couponSnId;
    }

    /**
     * coupon_type is declared below these accessors; Java resolves field names across the whole
     * class body, so the order has no effect.
     */
    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    private String coupon_type; //  1:单品    2:品类    3:门店

    public void setDayLeave(String dayLeave) {
        this.dayLeave = dayLeave;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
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

    public void setSelf_run(String self_run) {
        this.self_run = self_run;
    }

    public void setShop_Id(String shop_Id) {
        this.shop_Id = shop_Id;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }
}
