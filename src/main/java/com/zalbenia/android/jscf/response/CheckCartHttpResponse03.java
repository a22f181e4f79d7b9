package com.zalbenia.android.jscf.response;

public class CheckCartHttpResponse03 {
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
