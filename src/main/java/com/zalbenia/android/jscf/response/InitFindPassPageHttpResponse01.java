/*
 * Holds four Strings: payToken, phone, phoneNo and service, each with a getter and setter.
 */
package com.zalbenia.android.jscf.response;

public class InitFindPassPageHttpResponse01 {

    private String payToken;

    /**
     * phone and phoneNo are separate fields that are filled independently; nothing here keeps them
     * equal or chooses between them.
     */
    private String phone;

    private String phoneNo;

    private String service;

    public String getPayToken() {
        return payToken;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getService() {
        return service;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setService(String service) {
        this.service = service;
    }


}
