/*
 * Wraps a status code, a message and a nested DataBean that carries only an order id.
 */
package com.zalbenia.android.jscf.response;

public class ReturnGoodsSubmitVo {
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
     * Static nested class and not Serializable, unlike the DataBean in RechargeOrderVo. It holds
     * nothing but the order id string.
     */
    public static class DataBean {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
