/*
 * Wraps a status code, a message and a list of ReChargeDetialsVo entries. getData returns the same
 * ArrayList instance that was set, so a caller's changes to it show through here.
 */
package com.zalbenia.android.jscf.response;

import java.util.ArrayList;

public class ReChargeDetialListVo {
    private String code;
    private ArrayList<ReChargeDetialsVo> data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<ReChargeDetialsVo> getData() {
        return data;
    }

    public void setData(ArrayList<ReChargeDetialsVo> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
