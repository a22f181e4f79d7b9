/*
 * Wraps a string code and message around an ArrayList of NoticeTypeListDetialsVo entries. getData
 * returns the stored list itself, which is null until set.
 */
package com.zalbenia.android.jscf.response;

import java.util.ArrayList;

public class NoticeTypeDetialVo {
    private String code;
    private ArrayList<NoticeTypeListDetialsVo> data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<NoticeTypeListDetialsVo> getData() {
        return data;
    }

    public void setData(ArrayList<NoticeTypeListDetialsVo> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
