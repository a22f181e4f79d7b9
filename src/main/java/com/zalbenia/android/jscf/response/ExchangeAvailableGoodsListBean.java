/*
 * Models a reply of code, message and a DataBean holding one list of GoodsListBean entries, each a
 * goods item with an id, a price, a name, counts, a type, a picture and a shop type. Unlike the
 * LinkedList fields of the other replies here, the list is typed as the List interface, so any
 * List implementation can be stored.
 */
package com.zalbenia.android.jscf.response;

import java.util.List;

public class ExchangeAvailableGoodsListBean {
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
         * Null until set. getGoodsList returns this same list, so a caller that adds or removes
         * entries changes the bean.
         */
        private List<GoodsListBean> goodsList;

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * This class is static nested, so entries are created without any outer instance.
         */
        public static class GoodsListBean {
            private String goodsId;
            /**
             * The price is text. Turning "9.90" into a number is up to the caller, and nothing
             * here guarantees that it parses.
             */
            private String goodsPrice;
            private String goodsName;
            private String innNum;
            /**
             * goodsType and shopType are free strings, and this class enforces no allowed values
             * for them.
             */
            private String goodsType;
            /**
             * innNum and nums are two separate count strings. Nothing here relates them or checks
             * that they are numeric.
             */
            private String nums;
            private String bigPic;
            private String shopType;

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getInnNum() {
                return innNum;
            }

            public void setInnNum(String innNum) {
                this.innNum = innNum;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }

            public String getNums() {
                return nums;
            }

            public void setNums(String nums) {
                this.nums = nums;
            }

            public String getBigPic() {
                return bigPic;
            }

            public void setBigPic(String bigPic) {
                this.bigPic = bigPic;
            }

            public String getShopType() {
                return shopType;
            }

            public void setShopType(String shopType) {
                this.shopType = shopType;
            }
        }
    }
}
