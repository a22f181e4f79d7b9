/*
 * Reply with a result code, a message and a LinkedList of DDPageInitHttpResponse1 entries, each of
 * which carries its own DDPageInitHttpResponse2 goods. The list is stored and returned by
 * reference.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class DDPageInitHttpResponse {
    private String code;
    private LinkedList<DDPageInitHttpResponse1> data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public LinkedList<DDPageInitHttpResponse1> getData() {
        return data;
    }

    public void setData(LinkedList<DDPageInitHttpResponse1> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
