/*
 * Wraps a category response: a code and a message string alongside a Clazz payload, each exposed
 * only through a getter.
 */
package com.zalbenia.android.jscf.response.clazz;

public class ClassResponse {

    private String code;
    private String msg;
    private Clazz data;

    public String getCode() {
        return code;
    }

    public Clazz getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
