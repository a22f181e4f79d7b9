/*
 * One goods line of an order detail: a goods name and nums, both strings with no parsing or
 * checks.
 */
package com.zalbenia.android.jscf.response;

public class DaiGouOrderDetailHttpResponse03 {
    private String goodsName;
    private String nums;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }
}
