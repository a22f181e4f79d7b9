package com.zalbenia.android.jscf.response;

public class OrderSubmitDetial {
    private OrderSubmitDetial.DataBean data;
    private String code;
    private String msg;

    public OrderSubmitDetial.DataBean getData() {
        return data;
    }

    public void setData(OrderSubmitDetial.DataBean data) {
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

    public static class DataBean {
        private String totalAmt;
        private String orderId;
        private String orderCode;
        private String offlinePayAble;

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

        public String isOfflinePayAble() {
            return offlinePayAble;
        }

        public void setOfflinePayAble(String offlinePayAble) {
            this.offlinePayAble = offlinePayAble;
        }
    }
}
