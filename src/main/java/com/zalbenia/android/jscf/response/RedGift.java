/*
 * Holds a flag and an amount, both as strings. The class neither parses the amount nor restricts
 * the flag to a fixed set of values.
 */
package com.zalbenia.android.jscf.response;

public class RedGift {
    private String flag;
    private String amount;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
