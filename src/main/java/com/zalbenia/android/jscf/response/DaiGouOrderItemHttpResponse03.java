/*
 * Holds one goods line of an order entry: the goods name and its count, with the count kept as
 * text rather than as a number.
 */
package com.zalbenia.android.jscf.response;

public class DaiGouOrderItemHttpResponse03 {
    private String goods_name;
    private String nums;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }
}
