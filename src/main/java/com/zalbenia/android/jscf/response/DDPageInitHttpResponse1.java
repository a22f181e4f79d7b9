/*
 * One entry of a DDPageInitHttpResponse list: uavOrderId, orderCode, the numMsg and stateMsg
 * texts, a btnState string and a LinkedList of DDPageInitHttpResponse2 goods.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class DDPageInitHttpResponse1 {
    private String uavOrderId;
    private String orderCode;
    private String numMsg;
    private String stateMsg;
    /**
     * btnState is a string, not a number or an enum; whatever its values mean is up to the code
     * that reads it.
     */
    private String btnState;
    /**
     * The goods stay in insertion order and are returned by reference, so callers share the list
     * with this object.
     */
    private LinkedList<DDPageInitHttpResponse2> goodsList;

    public String getUavOrderId() {
        return uavOrderId;
    }

    public void setUavOrderId(String uavOrderId) {
        this.uavOrderId = uavOrderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getNumMsg() {
        return numMsg;
    }

    public void setNumMsg(String numMsg) {
        this.numMsg = numMsg;
    }

    public String getStateMsg() {
        return stateMsg;
    }

    public void setStateMsg(String stateMsg) {
        this.stateMsg = stateMsg;
    }

    public String getBtnState() {
        return btnState;
    }

    public void setBtnState(String btnState) {
        this.btnState = btnState;
    }

    public LinkedList<DDPageInitHttpResponse2> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(LinkedList<DDPageInitHttpResponse2> goodsList) {
        this.goodsList = goodsList;
    }
}
