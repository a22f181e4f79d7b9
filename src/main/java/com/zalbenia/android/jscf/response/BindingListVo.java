/*
 * Reply with a result code, a message and an ArrayList of BindingAListDetialVo entries. The list
 * reference is handed out as is, so any change made through getData alters this object's data.
 */
package com.zalbenia.android.jscf.response;

import java.util.ArrayList;

public class BindingListVo {
    private String code;
    private ArrayList<BindingAListDetialVo> data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<BindingAListDetialVo> getData() {
        return data;
    }

    public void setData(ArrayList<BindingAListDetialVo> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
