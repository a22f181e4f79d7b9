/*
 * Details of one DaiGou order: price fields, order and reference codes, types, remarks, the
 * current state and two ordered lists. states holds DaiGouOrderDetailHttpResponse02 entries, each
 * with a state name, a memo and a creation time. goods holds DaiGouOrderDetailHttpResponse03
 * lines, each with a name and nums. Every scalar field is a string, and the class only stores and
 * returns values.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class DaiGouOrderDetailHttpResponse01 {
    /**
     * All four prices are strings; no relation among totalPrice, payPrice, snPrice and refundPrice
     * is computed or enforced here.
     */
    private String totalPrice;
    private String payPrice;
    private String snPrice;
    private String refundPrice;
    private String orderCode;
    private String purType;
    /**
     * payType and payTypeName are set independently and never cross-checked against each other.
     */
    private String payType;
    private String payTypeName;
    private String remarks;
    /**
     * refOrderCode is a second code alongside orderCode; the class does not link the two.
     */
    private String refOrderCode;
    private String orderState;
    private String purOrderId;
    /**
     * A LinkedList keeps entries in the order they were added; both lists are returned by
     * reference.
     */
    private LinkedList<DaiGouOrderDetailHttpResponse02> states;
    private LinkedList<DaiGouOrderDetailHttpResponse03> goods;

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getSnPrice() {
        return snPrice;
    }

    public void setSnPrice(String snPrice) {
        this.snPrice = snPrice;
    }

    public String getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getPurType() {
        return purType;
    }

    public void setPurType(String purType) {
        this.purType = purType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRefOrderCode() {
        return refOrderCode;
    }

    public void setRefOrderCode(String refOrderCode) {
        this.refOrderCode = refOrderCode;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getPurOrderId() {
        return purOrderId;
    }

    public void setPurOrderId(String purOrderId) {
        this.purOrderId = purOrderId;
    }

    public LinkedList<DaiGouOrderDetailHttpResponse02> getStates() {
        return states;
    }

    public void setStates(LinkedList<DaiGouOrderDetailHttpResponse02> states) {
        this.states = states;
    }

    public LinkedList<DaiGouOrderDetailHttpResponse03> getGoods() {
        return goods;
    }

    public void setGoods(LinkedList<DaiGouOrderDetailHttpResponse03> goods) {
        this.goods = goods;
    }
}
