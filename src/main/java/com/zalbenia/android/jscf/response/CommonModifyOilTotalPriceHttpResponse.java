/*
 * Reply with a result code, a message and one ModifyOilPriceHttpResponse payload in data. Fields
 * are stored as given, so a missing payload stays null.
 */
package com.zalbenia.android.jscf.response;

public class CommonModifyOilTotalPriceHttpResponse {
    private String code;
    private ModifyOilPriceHttpResponse data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ModifyOilPriceHttpResponse getData() {
        return data;
    }

    public void setData(ModifyOilPriceHttpResponse data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
