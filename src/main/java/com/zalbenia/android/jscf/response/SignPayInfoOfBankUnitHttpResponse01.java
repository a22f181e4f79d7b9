/*
 * Holds two Strings, ptd and rul, each with a plain getter and setter; neither value is checked or
 * transformed.
 */
package com.zalbenia.android.jscf.response;

public class SignPayInfoOfBankUnitHttpResponse01 {

    private String ptd;
    private String rul;

    public String getPtd() {
        return ptd;
    }

    public String getRul() {
        return rul;
    }

    public void setPtd(String ptd) {
        this.ptd = ptd;
    }

    public void setRul(String rul) {
        this.rul = rul;
    }
}
