/*
 * Wraps a reply whose code and message sit beside a nested DataBean. That bean carries a list of
 * name-and-phone entries of type DazhuanpanDetailHttpResponse3 plus a token string.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class DazhuanpanDetailHttpResponse {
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
     * This bean is static, so it can be created without an outer instance. Both of its fields stay
     * null until set, and getLastLottUser returns the stored list, not a copy.
     */
    public static class DataBean {
        private LinkedList<DazhuanpanDetailHttpResponse3> lastLottUser;
        private String token;

        public LinkedList<DazhuanpanDetailHttpResponse3> getLastLottUser() {
            return lastLottUser;
        }

        public void setLastLottUser(LinkedList<DazhuanpanDetailHttpResponse3> lastLottUser) {
            this.lastLottUser = lastLottUser;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
