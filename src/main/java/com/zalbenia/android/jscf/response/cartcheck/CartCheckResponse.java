/*
 * Pairs a code with a Data object of this package, with no message; both are null until their
 * setters run.
 */
package com.zalbenia.android.jscf.response.cartcheck;

public class CartCheckResponse {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
