/*
 * Wraps a reply of code, message and an ordered LinkedList of WuLiuListHttpResponse02 entries. The
 * list starts null, and getData returns the stored reference, so edits made through it change this
 * object.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class ExpressInfoVo {
    private String code;
    private LinkedList<WuLiuListHttpResponse02> data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public LinkedList<WuLiuListHttpResponse02> getData() {
        return data;
    }

    public void setData(LinkedList<WuLiuListHttpResponse02> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
