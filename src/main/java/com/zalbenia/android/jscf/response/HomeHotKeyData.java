/*
 * Holds one hot-key entry's content and display type as read-only Strings, with no setters.
 */
package com.zalbenia.android.jscf.response;

public class HomeHotKeyData {
    private String tipGoods;//显示的内容
    private String showTips;//显示类型

    public String getShowTips() {
        return showTips;
    }

    public String getTipGoods() {
        return tipGoods;
    }

}
