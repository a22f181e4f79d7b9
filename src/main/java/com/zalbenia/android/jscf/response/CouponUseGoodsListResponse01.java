/*
 * Serializable page of goods holding a LinkedList of SearchGoodsListHttpResponse02 entries, an int
 * page and an snName string.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.LinkedList;

public class CouponUseGoodsListResponse01 implements Serializable {
    private static final long serialVersionUID = -1090863919911323372L;
    /**
     * Serializing this object also serializes each element, so every list entry must itself be
     * serializable.
     */
    private LinkedList<SearchGoodsListHttpResponse02> goodsList;
    /**
     * An int that reads 0 until setPage is called.
     */
    private int page;
    private String snName;

    public LinkedList<SearchGoodsListHttpResponse02> getGoodsList() {
        return goodsList;
    }

    public int getPage() {
        return page;
    }

    public String getSnName() {
        return snName;
    }

    public void setGoodsList(LinkedList<SearchGoodsListHttpResponse02> goodsList) {
        this.goodsList = goodsList;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSnName(String snName) {
        this.snName = snName;
    }

}
