/*
 * Reply with a result code, a message and one LiveGoodsVo in data; the class does nothing beyond
 * storing and returning these three references.
 */
package com.zalbenia.android.jscf.response;

public class CanEnterDetailResponse {
    private String code;
    private LiveGoodsVo data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public LiveGoodsVo getData() {
        return data;
    }

    public void setData(LiveGoodsVo data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
