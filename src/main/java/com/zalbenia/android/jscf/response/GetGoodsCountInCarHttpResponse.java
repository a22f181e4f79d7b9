/*
 * Carries a code, msg and a DataBean with one count string; data and count both stay null until
 * set, so getData().getCount() needs null checks.
 */
package com.zalbenia.android.jscf.response;

public class GetGoodsCountInCarHttpResponse {
    private String code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The count is text: "5" must be parsed to 5 before it can be used as a number.
         */
        private String count;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
