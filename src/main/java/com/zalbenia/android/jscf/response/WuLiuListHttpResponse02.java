/*
 * One record of three text values: an accept time, a remark and an accept station. The time stays
 * unparsed text, so ordering records by it is left to the caller; every field is null until set.
 */
package com.zalbenia.android.jscf.response;

public class WuLiuListHttpResponse02 {
    private String acceptTime;
    private String remark;
    private String acceptStation;

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAcceptStation() {
        return acceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        this.acceptStation = acceptStation;
    }
}
