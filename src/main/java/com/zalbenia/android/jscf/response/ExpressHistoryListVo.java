/*
 * Wraps a reply of code, message and an ordered list of ExpressHistoryListOrderVo entries. The
 * list is null until set, and getData returns it by reference, not as a copy.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class ExpressHistoryListVo {
    private String code;
    private LinkedList<ExpressHistoryListOrderVo> data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public LinkedList<ExpressHistoryListOrderVo> getData() {
        return data;
    }

    public void setData(LinkedList<ExpressHistoryListOrderVo> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
