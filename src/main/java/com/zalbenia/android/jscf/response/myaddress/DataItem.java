package com.zalbenia.android.jscf.response.myaddress;

/**
 * One address of the address list. The list is handed to the address page as JSON, and the
 * page answers with the memberAddrId of the chosen one.
 */
public class DataItem {
    /**
     * This is the value the address page answers with, so store it and compare it as the same
     * text.
     */
    private String memberAddrId;

    public String getMemberAddrId() {
        return memberAddrId;
    }

    public void setMemberAddrId(String memberAddrId) {
        this.memberAddrId = memberAddrId;
    }
}
