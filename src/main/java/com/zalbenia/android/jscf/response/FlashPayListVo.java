package com.zalbenia.android.jscf.response;

import java.util.List;

/**
 * Holder of the shop entry type of the flash-pay reply; only ShopGoodsBean is used.
 */
public class FlashPayListVo {

    /**
     * One shop with its goods, in the form the order screen takes as "shopGoodsList":
     * [{"goodsList":[{"goodsId":"12","nums":"1"}],"shopId":"7"}].
     */
    public static class ShopGoodsBean {
        /**
         * shopId and goodsList stay null until set. An empty goodsList is kept empty.
         */
        private String shopId;
        /**
         * FlashPayVo.DataBean also uses this type, so field changes here change that type too.
         */
        private List<GoodsListBean> goodsList;

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * Static nested. nums is text and is never parsed here.
         */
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
