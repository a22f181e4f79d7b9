/*
 * Holds seven strings, including a case ID, gift text, a name and several tip texts. Each has a
 * plain getter and setter, and toString lists every field.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class ZpItem implements Serializable {

    private String tipReach;
    private String zpGiftStr;
    private String zpCaseId;
    private String oneTip;
    private String twoTip;
    private String zpTip;
    private String zpName;

    public String getOneTip() {
        return oneTip;
    }

    public String getTipReach() {
        return tipReach;
    }

    public String getTwoTip() {
        return twoTip;
    }

    public String getZpCaseId() {
        return zpCaseId;
    }

    public String getZpGiftStr() {
        return zpGiftStr;
    }

    public String getZpName() {
        return zpName;
    }

    public String getZpTip() {
        return zpTip;
    }

    public void setOneTip(String oneTip) {
        this.oneTip = oneTip;
    }

    public void setTipReach(String tipReach) {
        this.tipReach = tipReach;
    }

    public void setTwoTip(String twoTip) {
        this.twoTip = twoTip;
    }

    public void setZpCaseId(String zpCaseId) {
        this.zpCaseId = zpCaseId;
    }

    public void setZpGiftStr(String zpGiftStr) {
        this.zpGiftStr = zpGiftStr;
    }

    public void setZpName(String zpName) {
        this.zpName = zpName;
    }

    public void setZpTip(String zpTip) {
        this.zpTip = zpTip;
    }

    /**
     * Builds a one-line dump in declaration order, with each value in single quotes. A null field
     * prints as the text null, so an empty item begins ZpItem{tipReach='null', zpGiftStr='null'. A
     * new field shows up here only if a matching entry is added.
     */
    @Override
    public String toString() {
        return "ZpItem{" +
                "tipReach='" + tipReach + '\'' +
                ", zpGiftStr='" + zpGiftStr + '\'' +
                ", zpCaseId='" + zpCaseId + '\'' +
                ", oneTip='" + oneTip + '\'' +
                ", twoTip='" + twoTip + '\'' +
                ", zpTip='" + zpTip + '\'' +
                ", zpName='" + zpName + '\'' +
                '}';
    }
}
