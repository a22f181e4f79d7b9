package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class ShanGouHttpResponse04 implements Serializable {
    private static final long serialVersionUID = 1L;
    private String flag_code;

    public String getFlag_code() {
        return flag_code;
    }

    public void setFlag_code(String flag_code) {
        this.flag_code = flag_code;
    }
}
