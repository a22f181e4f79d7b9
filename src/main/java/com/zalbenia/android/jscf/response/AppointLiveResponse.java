/*
 * Read-only view of a response's code, msg and SubscribeNum data; none of the fields has a setter.
 */
package com.zalbenia.android.jscf.response;

public class AppointLiveResponse {

    String code;
    SubscribeNum data;

    public String getMsg() {
        return msg;
    }

    String msg;

    public String getCode() {
        return code;
    }

    public SubscribeNum getData() {
        return data;
    }

}
