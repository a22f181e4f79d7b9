/*
 * One step in a state history: a state name, a memo and a creation time, all strings. createTime
 * is never parsed, so ordering by time relies on list order or on parsing by callers.
 */
package com.zalbenia.android.jscf.response;

public class DaiGouOrderDetailHttpResponse02 {
    private String memo;
    private String stateName;
    private String createTime;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
