package com.zalbenia.android.jscf.response;

import java.util.List;

public class FlashPayListVo {

    public static class ShopGoodsBean {
        private String shopId;
        private List<FlashPayListVo.ShopGoodsBean.GoodsListBean> goodsList;

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public List<FlashPayListVo.ShopGoodsBean.GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<FlashPayListVo.ShopGoodsBean.GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public static class GoodsListBean {
            private String goodsId;
            private String nums;

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getNums() {
                return nums;
            }

            public void setNums(String nums) {
                this.nums = nums;
            }
        }
    }
}
