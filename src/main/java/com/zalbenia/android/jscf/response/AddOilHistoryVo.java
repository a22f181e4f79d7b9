/*
 * Reply wrapper that pairs a result code and a message with one AddOilHistoryDetialVo in data.
 * Every field starts null, and nothing is validated.
 */
package com.zalbenia.android.jscf.response;

public class AddOilHistoryVo {
    private String code;
    private AddOilHistoryDetialVo data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public AddOilHistoryDetialVo getData() {
        return data;
    }

    public void setData(AddOilHistoryDetialVo data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
