/*
 * Reply wrapper with a result code and an AdsDetialsVo payload; unlike its sibling replies, it has
 * no message field.
 */
package com.zalbenia.android.jscf.response;

public class AdsVo {
    private String code;
    private AdsDetialsVo data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public AdsDetialsVo getData() {
        return data;
    }

    public void setData(AdsDetialsVo data) {
        this.data = data;
    }
}
