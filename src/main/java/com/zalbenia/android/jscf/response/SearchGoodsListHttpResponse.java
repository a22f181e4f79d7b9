/*
 * Wraps a status code, a message and a SearchGoodsListHttpResponse01 payload, and is Serializable.
 * When the payload is set, serializing succeeds only if that payload is serializable too.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class SearchGoodsListHttpResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private String msg;
    private SearchGoodsListHttpResponse01 data;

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

    public SearchGoodsListHttpResponse01 getData() {
        return data;
    }

    public void setData(SearchGoodsListHttpResponse01 data) {
        this.data = data;
    }
}
