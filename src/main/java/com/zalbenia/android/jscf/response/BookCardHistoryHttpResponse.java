/*
 * Reply with a result code, a message and a LinkedList of BookCardHistoryHttpResponse2 entries in
 * data. The list keeps the order it was filled in and is returned by reference, so callers share
 * it.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class BookCardHistoryHttpResponse {
    private String code;
    private LinkedList<BookCardHistoryHttpResponse2> data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public LinkedList<BookCardHistoryHttpResponse2> getData() {
        return data;
    }

    public void setData(LinkedList<BookCardHistoryHttpResponse2> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
