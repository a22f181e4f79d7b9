/*
 * Pairs a string code with a list of ShopCarListHttpResponse04_282 entries. The list is typed as
 * the List interface, so any list implementation can be set.
 */
package com.zalbenia.android.jscf.response;

import java.util.List;

public class MyLikeGoodsResponse {
    private String code;
    private List<ShopCarListHttpResponse04_282> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ShopCarListHttpResponse04_282> getData() {
        return data;
    }

    public void setData(List<ShopCarListHttpResponse04_282> data) {
        this.data = data;
    }
}
