/*
 * Holds a code, a message and a nested DataBean that carries a single invite code string.
 */
package com.zalbenia.android.jscf.response;

public class MyAwardListHttpResponse {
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
     * Whatever the outer name suggests, its payload is only an invite code, reached through
     * getData().getInviteCode(). Either step returns null when its field is unset.
     */
    public static class DataBean {
        private String inviteCode;

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }
    }
}
