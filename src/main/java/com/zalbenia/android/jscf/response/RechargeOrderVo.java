/*
 * Wraps a status code, a message and a nested DataBean that holds an order id, an order code, a
 * total amount and a list of PayListVo entries. Both the outer class and DataBean implement
 * Serializable. When the list holds entries, PayListVo must be serializable as well, or
 * serializing the whole object fails.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

public class RechargeOrderVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so it needs no outer instance. It has its own serial version id and is
     * what getData returns.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String orderId;
        private String orderCode;
        /**
         * The total stays text. It is not computed from pay_list, and nothing here checks that the
         * two agree.
         */
        private String totalAmt;
        private ArrayList<PayListVo> pay_list;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getTotalAmt() {
            return totalAmt;
        }

        public void setTotalAmt(String totalAmt) {
            this.totalAmt = totalAmt;
        }

        public ArrayList<PayListVo> getPay_list() {
            return pay_list;
        }

        public void setPay_list(ArrayList<PayListVo> pay_list) {
            this.pay_list = pay_list;
        }
    }
}
