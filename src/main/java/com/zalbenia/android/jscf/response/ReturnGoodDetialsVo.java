/*
 * Holds the memo, reason and total price of a return as strings, and renders itself as JSON
 * through Gson in toString.
 */
package com.zalbenia.android.jscf.response;

import com.google.gson.Gson;

import java.io.Serializable;

public class ReturnGoodDetialsVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String backMemo;
    private String backReason;
    private String totalPrice;

    public String getBackMemo() {
        return backMemo;
    }

    public void setBackMemo(String backMemo) {
        this.backMemo = backMemo;
    }

    public String getBackReason() {
        return backReason;
    }

    public void setBackReason(String backReason) {
        this.backReason = backReason;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /** The details as JSON: ApplyReturnGoodsActivity sends this text as the refund submission. */
    @Override
    public String toString() {
        // A new Gson is built on each call. Its default output omits null fields, so an unset memo
        // is left out of the text rather than written as null. The static serialVersionUID is also
        // skipped by default, so only the three instance fields can appear.
        return new Gson().toJson(this);
    }
}
