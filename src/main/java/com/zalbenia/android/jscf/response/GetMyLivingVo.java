/*
 * Holds a code, msg and data, where data reuses StartLiveVo.DataBean, so any change to that nested
 * class changes what this holder carries.
 */
package com.zalbenia.android.jscf.response;

public class GetMyLivingVo {
    private String code;
    private StartLiveVo.DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public StartLiveVo.DataBean getData() {
        return data;
    }

    public void setData(StartLiveVo.DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
