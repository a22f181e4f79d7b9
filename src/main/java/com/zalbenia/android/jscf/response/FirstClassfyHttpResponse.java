/*
 * Wraps a reply of a code and a nested DataBean whose only field is a list of category entries.
 * Unlike most replies here it has no message field, so the code is the only status it carries.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class FirstClassfyHttpResponse {
    private String code;
    private DataBean data;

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

    public static class DataBean {
        private LinkedList<FirstClassfyDataHttpResponse> list;

        public LinkedList<FirstClassfyDataHttpResponse> getList() {
            return list;
        }

        public void setList(LinkedList<FirstClassfyDataHttpResponse> list) {
            this.list = list;
        }
    }
}
