/*
 * Serializable holder for a single phone number string, with a fixed serial version id and no
 * validation.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class ReChargeBarphoneListVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
