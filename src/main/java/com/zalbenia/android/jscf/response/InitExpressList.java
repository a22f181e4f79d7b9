/*
 * Describes one express carrier by code, id and name, all Strings with plain getters and setters.
 * It is Serializable so it can be serialized inside InitExpressHttp's express list.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class InitExpressList implements Serializable{
    /**
     * Keep this value fixed so earlier serialized instances still deserialize.
     */
    private static final long serialVersionUID = -5154355264321262385L;
    private String expressCode;

    private String expressId;

    private String expressName;

    public String getExpressCode() {
        return expressCode;
    }

    public String getExpressId() {
        return expressId;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }


}
