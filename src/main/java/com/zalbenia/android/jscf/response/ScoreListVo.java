/*
 * Wraps a status code, a message and a LinkedList of JiFenShopInitHttpResponse03 entries. getData
 * hands back the same list that was set, so a caller's edits change this object's data.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class ScoreListVo {
    private String code;
    private LinkedList<JiFenShopInitHttpResponse03> data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public LinkedList<JiFenShopInitHttpResponse03> getData() {
        return data;
    }

    public void setData(LinkedList<JiFenShopInitHttpResponse03> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
