/*
 * Holds a reply made of a status code, a message and an ordered list of
 * DaiGouOrderItemHttpResponse01 order entries. Every field starts null until its setter runs.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class DaiGouOrderItemHttpResponse {
    private String code;
    private LinkedList<DaiGouOrderItemHttpResponse01> data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this object.
     */
    public LinkedList<DaiGouOrderItemHttpResponse01> getData() {
        return data;
    }

    public void setData(LinkedList<DaiGouOrderItemHttpResponse01> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
