/*
 * Holds one record's createTime, recordInfo, recordState and state strings, each exposed through a
 * plain getter and setter.
 */
package com.zalbenia.android.jscf.response;

public class BookCardHistoryHttpResponse3 {
    /**
     * Kept as a String, so any date parsing is left to callers.
     */
    private String createTime;
    private String recordInfo;
    /**
     * Stored apart from state below; the two are set independently and nothing here keeps them
     * consistent.
     */
    private String recordState;
    private String state;

    public String getCreateTime() {
        return createTime;
    }

    public String getRecordInfo() {
        return recordInfo;
    }

    public String getRecordState() {
        return recordState;
    }

    public String getState() {
        return state;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setRecordInfo(String recordInfo) {
        this.recordInfo = recordInfo;
    }

    public void setRecordState(String recordState) {
        this.recordState = recordState;
    }

    public void setState(String state) {
        this.state = state;
    }

}
