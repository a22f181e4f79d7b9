/*
 * Holds a single String, pinf, with one getter and one setter and no other logic.
 */
package com.zalbenia.android.jscf.response;

public class SignPayInfoOfAliHttpResponse01 {
    private String pinf;

    public String getPinf() {
        return pinf;
    }

    public void setPinf(String pinf) {
        this.pinf = pinf;
    }
}
