/*
 * Wraps code, msg and LuckDrawInfo data; with no setters, only same-package code or field mapping
 * can fill them.
 */
package com.zalbenia.android.jscf.response;

public class InitLuckDrawResponse {
    String code;
    String msg;
    LuckDrawInfo data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LuckDrawInfo getData() {
        return data;
    }
}
