/*
 * Pairs a string code and message with one LaunchDistributionHttpResponse1 payload. Each value is
 * held as set and is null until its setter is called.
 */
package com.zalbenia.android.jscf.response;

public class LaunchDistributionHttpResponse {
    private String code;
    private LaunchDistributionHttpResponse1 data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public LaunchDistributionHttpResponse1 getData() {
        return data;
    }

    public void setData(LaunchDistributionHttpResponse1 data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
