/*
 * Serializable holder of a code and an InitExpressHttp data object; serializing it with non-null
 * data throws NotSerializableException unless that object's class is serializable.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class InitExpressHttpResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private InitExpressHttp data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public InitExpressHttp getData() {
        return data;
    }

    public void setData(InitExpressHttp data) {
        this.data = data;
    }
}
