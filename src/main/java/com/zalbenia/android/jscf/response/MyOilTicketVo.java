/*
 * Wraps a string code and message around an ArrayList of MyOilTicketDetialsVo records. getData
 * returns that stored list itself, which is null until setData runs.
 */
package com.zalbenia.android.jscf.response;

import java.util.ArrayList;

public class MyOilTicketVo {
    private String code;
    private String msg;
    private ArrayList<MyOilTicketDetialsVo> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<MyOilTicketDetialsVo> getData() {
        return data;
    }

    public void setData(ArrayList<MyOilTicketDetialsVo> data) {
        this.data = data;
    }
}
