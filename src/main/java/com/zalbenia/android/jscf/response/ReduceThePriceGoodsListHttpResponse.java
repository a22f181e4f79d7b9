/*
 * Holds a status code and a ReduceThePriceGoodsListHttpResponse01 payload. There is no message
 * field, and the payload stays null until it is set.
 */
package com.zalbenia.android.jscf.response;

public class ReduceThePriceGoodsListHttpResponse {
    private String code;
    private ReduceThePriceGoodsListHttpResponse01 data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ReduceThePriceGoodsListHttpResponse01 getData() {
        return data;
    }

    public void setData(ReduceThePriceGoodsListHttpResponse01 data) {
        this.data = data;
    }
}
