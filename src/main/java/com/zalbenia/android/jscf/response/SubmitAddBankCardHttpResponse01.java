/*
 * Mutable holder for the reply to adding a bank card, with three Strings, each behind a plain
 * getter and setter. Nothing here checks or parses the values; they are stored and returned as
 * given.
 */
package com.zalbenia.android.jscf.response;

public class SubmitAddBankCardHttpResponse01 {
    private String accToken;
    private String bankAllInfo;
    private String bankInfo;

    public String getAccToken() {
        return accToken;
    }

    public String getBankAllInfo() {
        return bankAllInfo;
    }

    public String getBankInfo() {
        return bankInfo;
    }

    public void setAccToken(String accToken) {
        this.accToken = accToken;
    }

    public void setBankAllInfo(String bankAllInfo) {
        this.bankAllInfo = bankAllInfo;
    }

    public void setBankInfo(String bankInfo) {
        this.bankInfo = bankInfo;
    }
}
