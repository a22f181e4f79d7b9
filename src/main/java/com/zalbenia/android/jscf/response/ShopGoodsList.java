/*
 * Serializable wrapper for a goods-list reply: a code string, a message string and an ArrayList of
 * ShopGoodsListDetialVo items, each with a plain getter and setter.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopGoodsList implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after recompiling, as long as the fields
     * remain compatible.
     */
    private static final long serialVersionUID = -6166826491936803827L;
    private String code;
    private ArrayList<ShopGoodsListDetialVo> data;
    private String msg;

    public String getCode() {
        return code;
    }

    /**
     * Returns the held list itself, or null if none was set.
     */
    public ArrayList<ShopGoodsListDetialVo> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ArrayList<ShopGoodsListDetialVo> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
