/*
 * Holds a code, a message and a nested DataBean that describes one submitted order by total
 * amount, order id, order code and an offline-payment flag.
 */
package com.zalbenia.android.jscf.response;

public class OrderSubmitDetial {
    private DataBean data;
    private String code;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * It is static nested, so it can be created without an outer instance. It is reached through
     * getData(), which is null until setData runs.
     */
    public static class DataBean {
        private String totalAmt;
        private String orderId;
        private String orderCode;
        /**
         * A primitive boolean, so it reads false when never set, and a missing value looks the
         * same as an explicit false.
         */
        private boolean offlinePayAble;

        public String getTotalAmt() {
            return totalAmt;
        }

        public void setTotalAmt(String totalAmt) {
            this.totalAmt = totalAmt;
        }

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

        public boolean isOfflinePayAble() {
            return offlinePayAble;
        }

        public void setOfflinePayAble(boolean offlinePayAble) {
            this.offlinePayAble = offlinePayAble;
        }
    }
}
