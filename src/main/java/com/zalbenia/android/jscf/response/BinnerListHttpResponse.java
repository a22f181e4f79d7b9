/*
 * Reply with a result code and a single BinnerListHttpResponse1 payload; it has no message field,
 * and neither value is checked.
 */
package com.zalbenia.android.jscf.response;

public class BinnerListHttpResponse {
    private String code;
    private BinnerListHttpResponse1 data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public BinnerListHttpResponse1 getData() {
        return data;
    }

    public void setData(BinnerListHttpResponse1 data) {
        this.data = data;
    }
}
