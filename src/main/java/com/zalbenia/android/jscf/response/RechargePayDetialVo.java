/*
 * Serializable payment-detail record holding the list of PayListVo payment entries, a total kept
 * as text, an order code and an integer total named totalWxAmt. Accessors only read and write
 * fields.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 充值用车币支付详情
 *
 */
public class RechargePayDetialVo implements Serializable {
    private static final long serialVersionUID = 9166782575662022707L;

    /** 财富支付 */
    private ArrayList<PayListVo> pay_list;
    
    /** 车币总数 */
    private String totalAmt;

    /**
     * 支付编号orderCode
     */
    private String orderCode;
    
    /**
     * Primitive int, so it reads as 0 when the response never sets it, while the String fields
     * stay null.
     */
    private int totalWxAmt;

    public String getOrderCode() {
        return orderCode;
    }

    public ArrayList<PayListVo> getPay_list() {
        return pay_list;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public int getTotalWxAmt() {
        return totalWxAmt;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setPay_list(ArrayList<PayListVo> pay_list) {
        this.pay_list = pay_list;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public void setTotalWxAmt(int totalWxAmt) {
        this.totalWxAmt = totalWxAmt;
    }

}
