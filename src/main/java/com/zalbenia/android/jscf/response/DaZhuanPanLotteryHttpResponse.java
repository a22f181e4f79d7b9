/*
 * Reply with a result code, a message and a nested DataBean that holds an awardName and a token as
 * strings.
 */
package com.zalbenia.android.jscf.response;

public class DaZhuanPanLotteryHttpResponse {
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
     * Static nested payload type, so it is created without an outer instance.
     */
    public static class DataBean {
        private String awardName;
        /**
         * Stored and returned unchanged; this class neither checks nor uses the token.
         */
        private String token;

        public String getAwardName() {
            return awardName;
        }

        public void setAwardName(String awardName) {
            this.awardName = awardName;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
