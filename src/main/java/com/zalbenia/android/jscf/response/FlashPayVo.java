/*
 * Wraps a reply of code, message and a DataBean that describes a pay order: a state, per-shop
 * goods lists, a pos code, a site id, a coupon id, a total amount and an order code. The goods
 * lists reuse FlashPayListVo.ShopGoodsBean, so each shop entry holds a shop id and its pairs of
 * goods id and count.
 */
package com.zalbenia.android.jscf.response;

import java.util.List;

public class FlashPayVo {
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

    public static class DataBean {
        /**
         * Null until set, like every field of this bean, and no allowed values are enforced for
         * it.
         */
        private String state;
        /**
         * Typed as a List of FlashPayListVo.ShopGoodsBean, so changes to that nested type change
         * what this list holds. The list is returned by reference.
         */
        private List<FlashPayListVo.ShopGoodsBean> shopGoodsList;
        private String posCode;
        private String siteId;
        private String platCouponSnId;
        /**
         * The total amount as text, for example "25.00". Callers parse it before any arithmetic,
         * and nothing here checks it against the goods lists.
         */
        private String totalAmt;
        private String orderCode;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public List<FlashPayListVo.ShopGoodsBean> getShopGoodsList() {
            return shopGoodsList;
        }

        public void setShopGoodsList(List<FlashPayListVo.ShopGoodsBean> shopGoodsList) {
            this.shopGoodsList = shopGoodsList;
        }

        public String getPosCode() {
            return posCode;
        }

        public void setPosCode(String posCode) {
            this.posCode = posCode;
        }

        public String getSiteId() {
            return siteId;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public String getPlatCouponSnId() {
            return platCouponSnId;
        }

        public void setPlatCouponSnId(String platCouponSnId) {
            this.platCouponSnId = platCouponSnId;
        }

        public String getTotalAmt() {
            return totalAmt;
        }

        public void setTotalAmt(String totalAmt) {
            this.totalAmt = totalAmt;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }
    }
}
