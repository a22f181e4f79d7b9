/*
 * Holds a code, a message and a nested DataBean that wraps a linked list of MyOrderHttpResponse02
 * entries.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class MyOrderHttpResponse {
    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Only holds the list, so reaching entries takes getData().getList(). Either call returns null
     * if unset, so both need checking before iterating.
     */
    public static class DataBean {
        private LinkedList<MyOrderHttpResponse02> list;

        public LinkedList<MyOrderHttpResponse02> getList() {
            return list;
        }

        public void setList(LinkedList<MyOrderHttpResponse02> list) {
            this.list = list;
        }
    }
}
