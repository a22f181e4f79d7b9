/*
 * Holds a status code and a ProductDetial payload. Unlike most sibling responses, it has no
 * message field.
 */
package com.zalbenia.android.jscf.response;

public class ProductSearchVo {
    private String code;
    private ProductDetial data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ProductDetial getData() {
        return data;
    }

    public void setData(ProductDetial data) {
        this.data = data;
    }
}
