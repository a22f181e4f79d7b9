/*
 * Reply with a result code, a message and one CouponUseGoodsListResponse01 in data. Getters return
 * the stored references, so a caller that changes the payload changes it here too.
 */
package com.zalbenia.android.jscf.response;

public class CouponUseGoodsListResponse {
    private String code;
    private CouponUseGoodsListResponse01 data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public CouponUseGoodsListResponse01 getData() {
        return data;
    }

    public void setData(CouponUseGoodsListResponse01 data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
