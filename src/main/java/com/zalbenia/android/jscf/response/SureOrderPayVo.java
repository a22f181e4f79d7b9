/*
 * Carries the payment details of a confirmed order: amounts, order identifiers, a payment token
 * and type, and whether cash on delivery may be chosen. Every field has a plain getter and setter
 * with no validation. The object is Serializable so the whole set can be handed on together. The
 * WeChat amount is stored as an int, while the overall amount stays a string.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class SureOrderPayVo implements Serializable {

    /**
     * 微信交易金额
     */
    private int totalWxAmt;
    /**
     * 是否能选择货到付款
     */
    private String offlinePayAble;
    /**
     * 货品标签
     */
    private String goodsTag;
    /**
     * 总交易金额
     */
    private String totalAmt;
    /**
     * 订单ID(支付时使用)
     */
    private String orderId;
    /**
     * 订单码(支付时使用)
     */
    private String orderCode;
    /**
     * 用户支付凭证
     */
    private String payToken;
    /**
     * 支付方式
     */
    private String payType;

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = -7251563201630558541L;


    public String getGoodsTag() {
        return goodsTag;
    }

    public String getOfflinePayAble() {
        return offlinePayAble;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getPayType() {
        return payType;
    }

    /**
     * Returns the raw string. Unlike getTotalWxAmt, this value is not numeric and stays null until
     * it is set.
     */
    public String getTotalAmt() {
        return totalAmt;
    }

    /**
     * Returns 0 when the amount was never set, so a zero here cannot on its own tell an unset
     * amount from a real zero.
     */
    public int getTotalWxAmt() {
        return totalWxAmt;
    }

    public void setGoodsTag(String goodsTag) {
        this.goodsTag = goodsTag;
    }

    public void setOfflinePayAble(String offlinePayAble) {
        this.offlinePayAble = offlinePayAble;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public void setTotalWxAmt(int totalWxAmt) {
        this.totalWxAmt = totalWxAmt;
    }

    /**
     * Exposes the class's fixed serialization ID through a static accessor.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
