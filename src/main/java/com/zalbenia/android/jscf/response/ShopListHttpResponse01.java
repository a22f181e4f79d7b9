/*
 * One shop entry: name, intro, id and logo as text, plus a list of ShopListHttpResponse02 goods.
 * All values start null; the setters store what they get and the getters return the same object.
 */
package com.zalbenia.android.jscf.response;

import java.util.List;

public class ShopListHttpResponse01 {
    private String shop_name;
    private String shop_intro;
    private String shop_id;
    /**
     * The setter keeps the caller's list itself, not a copy, so later changes to that list show
     * through getGoodsList.
     */
    private List<ShopListHttpResponse02> goodsList;
    private String logo;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_intro() {
        return shop_intro;
    }

    public void setShop_intro(String shop_intro) {
        this.shop_intro = shop_intro;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public List<ShopListHttpResponse02> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<ShopListHttpResponse02> goodsList) {
        this.goodsList = goodsList;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
