/*
 * Holds a code and a LinkedList of TuiJianListHttpResponse01 entries, with no message; the list is
 * null, not empty, until setData runs.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class TuiJianListHttpResponse {
    private String code;
    private LinkedList<TuiJianListHttpResponse01> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public LinkedList<TuiJianListHttpResponse01> getData() {
        return data;
    }

    public void setData(LinkedList<TuiJianListHttpResponse01> data) {
        this.data = data;
    }
}
