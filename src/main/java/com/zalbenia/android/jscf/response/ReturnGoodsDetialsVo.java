/*
 * Holds one goods row of a return as six Serializable string fields: text, goods_name, act_price,
 * unit_price, nums and big_pic.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class ReturnGoodsDetialsVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String text;
    private String goods_name;
    /**
     * Both act_price and unit_price are kept as text. This class does not relate them to each
     * other or to nums, so any total is left to the caller.
     */
    private String act_price;
    private String unit_price;
    /**
     * The count is a string. Parsing it is up to the caller, which must handle empty or
     * non-numeric values.
     */
    private String nums;
    private String big_pic;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getAct_price() {
        return act_price;
    }

    public void setAct_price(String act_price) {
        this.act_price = act_price;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getBig_pic() {
        return big_pic;
    }

    public void setBig_pic(String big_pic) {
        this.big_pic = big_pic;
    }
}
