/*
 * Holds one order's detail as plain mutable data: many text fields for codes, times, amounts,
 * flags, sharing and invoice data, plus goodsList, a LinkedList of OrderDetailHttpResponse02
 * entries that can each carry their own nested list. Every accessor only reads or writes its own
 * field, with no checks, conversion or copying, so setters can be called in any order and values
 * come back exactly as stored. Until they are set, object fields are null, invoiceStyle is 0 and
 * offlinePayAble is false.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class OrderDetailHttpResponse01 {

    private String orderCode;
    private String orderType;
    /**
     * Times are kept as the text they were set with. Nothing here parses them or checks their
     * order against payTime, cancelTime or finishTime, so a reader must handle both null and
     * whatever format arrives.
     */
    private String createTime;
    private String payTime;
    private String payType;
    /**
     * orderState and orderStateName are independent fields. Setting one never updates the other,
     * so a caller that changes the state must set both to keep them matching.
     */
    private String orderState;
    /**
     * Amounts are Strings and this class does no arithmetic on them. No relation between
     * totalPrice, deliveryPrice, disCountAmount and actPayMoney is computed or enforced; a caller
     * that sums them must parse each one and handle null or non-numeric text.
     */
    private String totalPrice;
    private String shopName;
    /**
     * The underscore is kept in the field and in its accessors getShop_id and setShop_id, unlike
     * the camel-case names around it.
     */
    private String shop_id;
    private String companyName;
    private String shipName;
    /**
     * Yes/no style values such as this one, isShowPay, isDelete and isPincode are plain text
     * rather than booleans. They must be compared as strings, and they are null when never set.
     */
    private String isBackOrder;
    private String deliveryPrice;
    private String disCountAmount;
    private String actPayMoney;
    private String takerName;
    private String takerTel;
    private String refundCode;

    /**货到付款开启/关闭*/
    private String deliverWay;
    /**红包抵扣金额*/
    private String balanceMoney;
    /**优惠券支付金额*/
    private String couponPayMoney;
    /**油票支付金额*/
    private String oilCouponPayMoney;
    /**原价*/
    private String originPrice;
    /**使用积分数*/
    private String scoreUsed;
    /**使用优惠券张数*/
    private String couponNums;


    private String orderStateName;

    private String snCode;
    /**是否含有美食*/
    private String hasMS;
    /**
     * This flag has no link to payType or offlinePayAble in this class; each one is stored and
     * read on its own.
     */
    private String isShowPay;
    /**入库完成时间*/
    private String stockupTime;
    /**计划取货时间*/
    private String planTakeTime;
    /**实际取货时间*/
    private String realTakeTime;
    /**是否显示分享按钮*/
    private String isShowShare;
    /**分享内容*/
    private String showShareTitle;
    /**
     * This value is stored apart from showShareTitle, and each is read only through its own
     * accessor.
     */
    private String showShareContent;
    /**配送方式*/
    private String isDelivery;

    /**
     * This field is held as opaque text; no value of it is checked or interpreted here.
     */
    private String auxShowType;
    private String cancelTime;
    private String isPincode;


    private String finishTime;

    /**用户备注*/
    private String remarks;

    /**兑换积分*/
    private String sumScore;

    private String isDelete;

    private String reduce;

    /**
     * This is a primitive int, unlike the other invoice fields, so it reads 0 instead of null when
     * never set. An explicit 0 cannot be told apart from a missing value.
     */
    private int invoiceStyle;
    private String invoiceType;
    private String invoiceContent;
    private String invoiceHead;
    private String invoiceState;
    private String mutexCode;
    /**外呼信息*/
    private String dock;
    /**
     * This is a primitive boolean, so it defaults to false. Its getter is named isOfflinePayAble,
     * following the boolean accessor convention rather than get.
     */
    private boolean offlinePayAble;
    /**储位信息*/
    private String storePosition;
    /**显示标签*/
    private String showSign;
    /**
     * This is a boxed Boolean that stays null until set. Writing if (getShowInvoice()) unboxes it
     * and throws NullPointerException when it is null; Boolean.TRUE.equals(getShowInvoice())
     * treats null as false.
     */
    private Boolean showInvoice;

    /**
     * The order-level bargain fields have the same names as the ones on each
     * OrderDetailHttpResponse02 item. Nothing here links or copies values between the two levels.
     */
    private String  bargainFlag;
    private String  bargainMsg;


    /**
     * This list is null until setGoodsList is called. The setter stores the caller's own list
     * object, so it holds that list rather than a copy of it.
     */
    private LinkedList<OrderDetailHttpResponse02> goodsList;
	/**订单tips说明*/
	private String orderTips;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getShipName() {
        return shipName;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public String getIsBackOrder() {
        return isBackOrder;
    }

    public void setIsBackOrder(String isBackOrder) {
        this.isBackOrder = isBackOrder;
    }

    public String getDeliveryPrice() {
        return deliveryPrice;
    }

    public void setDeliveryPrice(String deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public String getDisCountAmount() {
        return disCountAmount;
    }

    public void setDisCountAmount(String disCountAmount) {
        this.disCountAmount = disCountAmount;
    }

    public String getActPayMoney() {
        return actPayMoney;
    }

    public void setActPayMoney(String actPayMoney) {
        this.actPayMoney = actPayMoney;
    }

    /**
     * This getter returns the stored list itself, or null. Adding or removing items through the
     * result changes what this object holds.
     */
    public LinkedList<OrderDetailHttpResponse02> getGoodsList() {
        return goodsList;
    }

    /**
     * The list is stored without copying. Later changes the caller makes to the same LinkedList
     * show up through getGoodsList.
     */
    public void setGoodsList(LinkedList<OrderDetailHttpResponse02> goodsList) {
        this.goodsList = goodsList;
    }

    public String getTakerName() {
        return takerName;
    }

    public void setTakerName(String takerName) {
        this.takerName = takerName;
    }

    public String getTakerTel() {
        return takerTel;
    }

    public void setTakerTel(String takerTel) {
        this.takerTel = takerTel;
    }

    public String getRefundCode() {
        return refundCode;
    }

    public void setRefundCode(String refundCode) {
        this.refundCode = refundCode;
    }

    public String getDeliverWay() {
        return deliverWay;
    }

    public void setDeliverWay(String deliverWay) {
        this.deliverWay = deliverWay;
    }

    public String getBalanceMoney() {
        return balanceMoney;
    }

    public void setBalanceMoney(String balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public String getCouponPayMoney() {
        return couponPayMoney;
    }

    public void setCouponPayMoney(String couponPayMoney) {
        this.couponPayMoney = couponPayMoney;
    }

    public String getOilCouponPayMoney() {
        return oilCouponPayMoney;
    }

    public void setOilCouponPayMoney(String oilCouponPayMoney) {
        this.oilCouponPayMoney = oilCouponPayMoney;
    }

    public String getOriginPrice() {
		return originPrice;
	}

	public void setOriginPrice(String originPrice) {
		this.originPrice = originPrice;
	}

	public String getScoreUsed() {
        return scoreUsed;
    }

    public void setScoreUsed(String scoreUsed) {
        this.scoreUsed = scoreUsed;
    }

    /**
     * The count is a String. Integer.parseInt on it throws NumberFormatException for null, empty
     * or non-numeric text, so the caller must guard before converting.
     */
    public String getCouponNums() {
        return couponNums;
    }

    public void setCouponNums(String couponNums) {
        this.couponNums = couponNums;
    }

    public String getOrderStateName() {
        return orderStateName;
    }

    public void setOrderStateName(String orderStateName) {
        this.orderStateName = orderStateName;
    }

    public String getSnCode() {
        return snCode;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public String getHasMS() {
        return hasMS;
    }

    public void setHasMS(String hasMS) {
        this.hasMS = hasMS;
    }

    public String getIsShowPay() {
        return isShowPay;
    }

    public void setIsShowPay(String isShowPay) {
        this.isShowPay = isShowPay;
    }

    public String getStockupTime() {
        return stockupTime;
    }

    public void setStockupTime(String stockupTime) {
        this.stockupTime = stockupTime;
    }

    public String getPlanTakeTime() {
        return planTakeTime;
    }

    public void setPlanTakeTime(String planTakeTime) {
        this.planTakeTime = planTakeTime;
    }

    public String getRealTakeTime() {
        return realTakeTime;
    }

    public void setRealTakeTime(String realTakeTime) {
        this.realTakeTime = realTakeTime;
    }

    public String getIsShowShare() {
        return isShowShare;
    }

    public void setIsShowShare(String isShowShare) {
        this.isShowShare = isShowShare;
    }

    public String getShowShareTitle() {
        return showShareTitle;
    }

    public void setShowShareTitle(String showShareTitle) {
        this.showShareTitle = showShareTitle;
    }

    public String getShowShareContent() {
        return showShareContent;
    }

    public void setShowShareContent(String showShareContent) {
        this.showShareContent = showShareContent;
    }

    public String getIsDelivery() {
        return isDelivery;
    }

    public void setIsDelivery(String isDelivery) {
        this.isDelivery = isDelivery;
    }

    public String getAuxShowType() {
        return auxShowType;
    }

    public void setAuxShowType(String auxShowType) {
        this.auxShowType = auxShowType;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getIsPincode() {
        return isPincode;
    }

    public void setIsPincode(String isPincode) {
        this.isPincode = isPincode;
    }

    /**
     * This value is returned as stored. No check ties it to orderState or cancelTime.
     */
    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSumScore() {
        return sumScore;
    }

    public void setSumScore(String sumScore) {
        this.sumScore = sumScore;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getReduce() {
        return reduce;
    }

    public void setReduce(String reduce) {
        this.reduce = reduce;
    }

    /**
     * This getter returns 0 both for an order whose invoiceStyle was set to 0 and for one where it
     * was never set.
     */
    public int getInvoiceStyle() {
        return invoiceStyle;
    }

    public void setInvoiceStyle(int invoiceStyle) {
        this.invoiceStyle = invoiceStyle;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public String getInvoiceHead() {
        return invoiceHead;
    }

    public void setInvoiceHead(String invoiceHead) {
        this.invoiceHead = invoiceHead;
    }

    public String getInvoiceState() {
        return invoiceState;
    }

    public void setInvoiceState(String invoiceState) {
        this.invoiceState = invoiceState;
    }

    public String getMutexCode() {
        return mutexCode;
    }

    public void setMutexCode(String mutexCode) {
        this.mutexCode = mutexCode;
    }

    public String getDock() {
        return dock;
    }

    public void setDock(String dock) {
        this.dock = dock;
    }

    /**
     * This getter returns false until setOfflinePayAble(true) is called.
     */
    public boolean isOfflinePayAble() {
        return offlinePayAble;
    }

    public void setOfflinePayAble(boolean offlinePayAble) {
        this.offlinePayAble = offlinePayAble;
    }

    public String getStorePosition() {
        return storePosition;
    }

    public void setStorePosition(String storePosition) {
        this.storePosition = storePosition;
    }

    public String getShowSign() {
        return showSign;
    }

    public void setShowSign(String showSign) {
        this.showSign = showSign;
    }

    /**
     * This getter may return null, and callers that need a boolean must handle that case before
     * unboxing.
     */
    public Boolean getShowInvoice() {
        return showInvoice;
    }

    public void setShowInvoice(Boolean showInvoice) {
        this.showInvoice = showInvoice;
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

	/**
	 * orderTips is returned as stored, so it is null when the response carried no value.
	 */
	public String getOrderTips() {
		return orderTips;
	}

	public void setOrderTips(String orderTips) {
		this.orderTips = orderTips;
	}

}
