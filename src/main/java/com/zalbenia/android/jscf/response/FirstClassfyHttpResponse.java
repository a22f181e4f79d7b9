package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class FirstClassfyHttpResponse {
    private String code;
    private FirstClassfyHttpResponse.DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public FirstClassfyHttpResponse.DataBean getData() {
        return data;
    }

    public void setData(FirstClassfyHttpResponse.DataBean data) {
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
