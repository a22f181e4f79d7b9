/*
 * Holds a code, msg and a DataBean wrapping one GetEveryAppraiseCountHttpResponse02; reading the
 * counts takes getData().getList(), and either step returns null if its setter never ran.
 */
package com.zalbenia.android.jscf.response;

public class GetEveryAppraiseCountHttpResponse {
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
        /**
         * Despite its name, this holds a single object rather than a collection.
         */
        private GetEveryAppraiseCountHttpResponse02 list;

        public GetEveryAppraiseCountHttpResponse02 getList() {
            return list;
        }

        public void setList(GetEveryAppraiseCountHttpResponse02 list) {
            this.list = list;
        }
    }
}
