/*
 * Holds a more string and a LinkedList of CheckCartHttpResponse02 shop groups, each with a plain
 * getter and setter.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class CheckCartHttpResponse01 {
    /**
     * A string rather than a boolean, so callers must compare its text to decide anything from it.
     */
    private String more;
    private LinkedList<CheckCartHttpResponse02> shopList;

    public String getMore() {
        return more;
    }

    public LinkedList<CheckCartHttpResponse02> getShopList() {
        return shopList;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setShopList(LinkedList<CheckCartHttpResponse02> shopList) {
        this.shopList = shopList;
    }

}
