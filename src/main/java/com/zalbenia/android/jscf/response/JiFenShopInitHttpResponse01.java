/*
 * Holds the opening data of the points shop: a LinkedList of JiFenShopInitHttpResponse02 banners,
 * a LinkedList of JiFenShopInitHttpResponse03 hot exchange entries, the current score as a String,
 * and a JiFenShopInitHttpResponse05 share object. The lists are declared as LinkedList, so whoever
 * sets them must supply that concrete type. The getters return the stored lists themselves.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class JiFenShopInitHttpResponse01 {

    private LinkedList<JiFenShopInitHttpResponse02> advertTopData;

    private String curScoreData;

    private LinkedList<JiFenShopInitHttpResponse03> hotExchangeData;

    private JiFenShopInitHttpResponse05 share;

    public LinkedList<JiFenShopInitHttpResponse02> getAdvertTopData() {
        return advertTopData;
    }

    public String getCurScoreData() {
        return curScoreData;
    }

    public LinkedList<JiFenShopInitHttpResponse03> getHotExchangeData() {
        return hotExchangeData;
    }

    public JiFenShopInitHttpResponse05 getShare() {
        return share;
    }

    public void setAdvertTopData(LinkedList<JiFenShopInitHttpResponse02> advertTopData) {
        this.advertTopData = advertTopData;
    }

    public void setCurScoreData(String curScoreData) {
        this.curScoreData = curScoreData;
    }

    public void setHotExchangeData(LinkedList<JiFenShopInitHttpResponse03> hotExchangeData) {
        this.hotExchangeData = hotExchangeData;
    }

    public void setShare(JiFenShopInitHttpResponse05 share) {
        this.share = share;
    }

}
