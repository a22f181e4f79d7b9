/*
 * Holds one goods entry as seven strings: name, preference, image URL, high price, goods id, doc
 * text and stock. It is Serializable with a fixed version id.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class ReduceThePriceGoodsListHttpResponse02 implements Serializable {
    private static final long serialVersionUID = 1L;
    private String goodsname;
    private String preference;
    private String imgurl;
    /**
     * The high price is stored as text. Nothing here parses it or compares it with preference, so
     * any numeric use needs parsing by the caller.
     */
    private String highprice;
    private String goodsid;
    private String doc;
    /**
     * Stock is a string too, so an empty or non-numeric value is stored as is and only fails when
     * a caller parses it.
     */
    private String stocks;

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getPreference() {
        return preference;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getHighprice() {
        return highprice;
    }

    public void setHighprice(String highprice) {
        this.highprice = highprice;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getDoc() {
        return doc;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public String getStocks() {
        return stocks;
    }

    public void setStocks(String stocks) {
        this.stocks = stocks;
    }
}
