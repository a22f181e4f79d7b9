/*
 * Groups the bottom tab bar entries: classify, discover, home, mine, pos and shopCar, each a
 * HomeMenuListHttpResponse02 with its icons and label, plus a csPhone string. Every field has a
 * getter, and every field except discover also has a setter.
 */
package com.zalbenia.android.jscf.response;

public class HomeMenuListHttpResponse01 {

    private HomeMenuListHttpResponse02 classify;

    private String csPhone;

    /**
     * discover has no setter, so it can only be filled by field-level mapping; an object built by
     * hand leaves it null.
     */
    private HomeMenuListHttpResponse02 discover;

    private HomeMenuListHttpResponse02 home;

    private HomeMenuListHttpResponse02 mine;

    private HomeMenuListHttpResponse02 pos;

    private HomeMenuListHttpResponse02 shopCar;

    public HomeMenuListHttpResponse02 getClassify() {
        return classify;
    }

    public String getCsPhone() {
        return csPhone;
    }

    public HomeMenuListHttpResponse02 getDiscover() {
        return discover;
    }

    public HomeMenuListHttpResponse02 getHome() {
        return home;
    }

    public HomeMenuListHttpResponse02 getMine() {
        return mine;
    }

    public HomeMenuListHttpResponse02 getPos() {
        return pos;
    }

    public HomeMenuListHttpResponse02 getShopCar() {
        return shopCar;
    }

    public void setClassify(HomeMenuListHttpResponse02 classify) {
        this.classify = classify;
    }

    public void setCsPhone(String csPhone) {
        this.csPhone = csPhone;
    }

    public void setHome(HomeMenuListHttpResponse02 home) {
        this.home = home;
    }

    public void setMine(HomeMenuListHttpResponse02 mine) {
        this.mine = mine;
    }

    public void setPos(HomeMenuListHttpResponse02 pos) {
        this.pos = pos;
    }

    public void setShopCar(HomeMenuListHttpResponse02 shopCar) {
        this.shopCar = shopCar;
    }
}
