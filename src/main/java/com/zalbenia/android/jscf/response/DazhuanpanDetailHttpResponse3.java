/*
 * Holds one entry of the lastLottUser list: a name and a phone number, both plain strings with no
 * format check.
 */
package com.zalbenia.android.jscf.response;

public class DazhuanpanDetailHttpResponse3 {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
