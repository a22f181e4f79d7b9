/*
 * Namespace of outer classes with no fields; all state lives in GoodsListBean, a record of three
 * strings for name, price and picture.
 */
package com.zalbenia.android.jscf.response;

/**
 * Holder of the special-page goods type; only DataBean.GoodsListBean is used.
 */
public class GetLiveSpecialPageVo {

    /**
     * DataBean has no fields and only scopes GoodsListBean, which is static and so is created
     * without any DataBean instance.
     */
    public static class DataBean {

        public static class GoodsListBean {
            private String goodsName;
            /**
             * appPrice is a string; summing prices needs parsing, such as new
             * BigDecimal(appPrice), which fails on null.
             */
            private String appPrice;
            private String picUrl;

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getAppPrice() {
                return appPrice;
            }

            public void setAppPrice(String appPrice) {
                this.appPrice = appPrice;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }
    }
}
