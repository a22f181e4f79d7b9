/*
 * Wraps a string code and message around an ArrayList of MessageDataListVo entries.
 */
package com.zalbenia.android.jscf.response;

import java.util.ArrayList;

public class MessageDataVo {
    private String code;
    private String msg;
    private ArrayList<MessageDataListVo> data;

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

    /**
     * Hands back the stored list itself, not a copy, so changes through it affect this object. It
     * is null until setData runs.
     */
    public ArrayList<MessageDataListVo> getData() {
        return data;
    }

    public void setData(ArrayList<MessageDataListVo> data) {
        this.data = data;
    }
}
