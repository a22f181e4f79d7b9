package com.zalbenia.android.jscf.response;

/**
 * One goods entry of a shop in the cart check reply. The list is sent back as JSON in the
 * order request, so it keeps the two keys the order screen reads: goodsId and nums.
 */
public class CheckCartHttpResponse03 {
    private String goodsId;
    /**
     * Both fields stay strings. Renaming goodsId or nums would change the keys written into the
     * order request.
     */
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
