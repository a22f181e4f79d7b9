/*
 * Holds only a string code and one MustBuyGoodsListHttpResponse01 payload. Unlike most reply types
 * here, it has no message field.
 */
package com.zalbenia.android.jscf.response;

public class MustBuyGoodsListHttpResponse {
    private String code;
    private MustBuyGoodsListHttpResponse01 data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public MustBuyGoodsListHttpResponse01 getData() {
        return data;
    }

    public void setData(MustBuyGoodsListHttpResponse01 data) {
        this.data = data;
    }
}
