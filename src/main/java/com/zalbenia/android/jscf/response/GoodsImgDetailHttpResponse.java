/*
 * Holds only a code string, with no msg or data field.
 */
package com.zalbenia.android.jscf.response;

public class GoodsImgDetailHttpResponse {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
