/*
 * Wraps a reply of code, message and a DataBean that pairs a list of GetAppraiseListHttpResponse02
 * items with a tip string. The list starts null and is returned by reference, so callers check it
 * before iterating.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class GetAppraiseListHttpResponse {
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

    public static class DataBean {
        private LinkedList<GetAppraiseListHttpResponse02> list;
        /**
         * A single string kept apart from the list. It may be set while the list is null or empty.
         */
        private String tip;

        public LinkedList<GetAppraiseListHttpResponse02> getList() {
            return list;
        }

        public void setList(LinkedList<GetAppraiseListHttpResponse02> list) {
            this.list = list;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }
    }
}
