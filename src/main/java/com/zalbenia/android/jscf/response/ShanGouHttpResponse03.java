/*
 * Holds a list of ShanGouHttpResponse06 goods together with a case id and now, start and end times
 * as strings. It is Serializable with a fixed version id.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.LinkedList;

public class ShanGouHttpResponse03 implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * If this list holds entries, ShanGouHttpResponse06 must be serializable too, or serializing
     * an instance throws NotSerializableException.
     */
    private LinkedList<ShanGouHttpResponse06> goodsList;
    private String caseId;
    /**
     * All three times are text. Nothing here orders them or checks that start precedes end.
     */
    private String nowTime;
    private String startTime;
    private String endTime;

    public LinkedList<ShanGouHttpResponse06> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(LinkedList<ShanGouHttpResponse06> goodsList) {
        this.goodsList = goodsList;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
