/*
 * Wraps a response envelope made of a code string, a mag string and a HotKeyDetialVo payload, with
 * a getter and setter for each.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class HotKeyVo implements Serializable{

    private static final long serialVersionUID = -7321285391026858535L;
    private String code;
    private String mag;
    /**
     * Java serialization of this object succeeds only if data is null or its class is also
     * Serializable.
     */
    private HotKeyDetialVo data;


    public String getCode() {
        return code;
    }


    public HotKeyDetialVo getData() {
        return data;
    }

    public String getMag() {
        return mag;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public void setData(HotKeyDetialVo data) {
        this.data = data;
    }

    public void setMag(String mag) {
        this.mag = mag;
    }
}
