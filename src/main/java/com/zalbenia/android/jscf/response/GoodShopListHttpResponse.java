/*
 * Holds a code, msg and a LinkedList of FirstClassfyDataHttpResponse entries as data; the list is
 * kept by reference, may be null or empty, and is best walked by iterator because LinkedList index
 * access is linear.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class GoodShopListHttpResponse {
    private String code;
    private LinkedList<FirstClassfyDataHttpResponse> data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public LinkedList<FirstClassfyDataHttpResponse> getData() {
        return data;
    }

    public void setData(LinkedList<FirstClassfyDataHttpResponse> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
