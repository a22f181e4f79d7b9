/*
 * Serializable holder of a single mindKey string with a plain getter and setter.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class AssociateSearchListVo implements Serializable {

    private static final long serialVersionUID = -3225352381334106015L;
    /**
     * Null until setMindKey is called.
     */
    private String mindKey;

    public String getMindKey() {
        return mindKey;
    }

    public void setMindKey(String mindKey) {
        this.mindKey = mindKey;
    }

}
