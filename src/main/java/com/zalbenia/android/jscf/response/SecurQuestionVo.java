/*
 * Wraps a status code, a message and an ArrayList of SecurQuestionListVo entries. The getter
 * returns the stored list itself, so a caller's edits alter this object.
 */
package com.zalbenia.android.jscf.response;

import java.util.ArrayList;

public class SecurQuestionVo {
    private String code;
    private ArrayList<SecurQuestionListVo> data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<SecurQuestionListVo> getData() {
        return data;
    }

    public void setData(ArrayList<SecurQuestionListVo> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
