/*
 * One gift entry with five text values: goods id, name, picture, nums and tips, each kept exactly
 * as set.
 */
package com.zalbenia.android.jscf.response.gift;

public class Gift {
    private String goodsId;
    private String goodsName;
    private String goodsPic;
    /**
     * The count is a String, so a caller must parse it, and allow for null or non-numeric text,
     * before using it as a number.
     */
    private String nums;
    private String tips;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
