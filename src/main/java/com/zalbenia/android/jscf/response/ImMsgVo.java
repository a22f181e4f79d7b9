/*
 * Pairs a LiveGoodsVo payload, msg, with an optType string. Both have a plain getter and setter
 * and stay null until set.
 */
package com.zalbenia.android.jscf.response;

public class ImMsgVo {

    private LiveGoodsVo msg;
    private String optType;

    public LiveGoodsVo getMsg() {
        return msg;
    }

    public void setMsg(LiveGoodsVo msg) {
        this.msg = msg;
    }

    public String getOptType() {
        return optType;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }
}
