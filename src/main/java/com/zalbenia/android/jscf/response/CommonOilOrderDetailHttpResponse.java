/*
 * Serializable reply with an OilOrderDataHttpResponse payload, a result code and a message.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class CommonOilOrderDetailHttpResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Serializing this object also serializes data, so OilOrderDataHttpResponse must be
     * Serializable as well unless data is null.
     */
    private OilOrderDataHttpResponse data;
    private String code;
    private String msg;

    public OilOrderDataHttpResponse getData() {
        return data;
    }

    public void setData(OilOrderDataHttpResponse data) {
        this.data = data;
    }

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
}
