package com.zalbenia.android.jscf.response.myaddress;

public class DataItem {
    private String memberAddrId;

    public String getMemberAddrId() {
        return memberAddrId;
    }

    public void setMemberAddrId(String memberAddrId) {
        this.memberAddrId = memberAddrId;
    }
}
