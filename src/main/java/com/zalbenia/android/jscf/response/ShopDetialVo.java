/*
 * Wraps a ShopOrderDetialVo payload, a status code and a message, and is Serializable. When the
 * payload is set, serializing works only if ShopOrderDetialVo is serializable too.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class ShopDetialVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private ShopOrderDetialVo data;
    private String code;
    private String msg;

    public ShopOrderDetialVo getData() {
        return data;
    }

    public void setData(ShopOrderDetialVo data) {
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
