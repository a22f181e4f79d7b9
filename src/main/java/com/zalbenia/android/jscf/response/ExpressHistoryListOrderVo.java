/*
 * Holds one entry of the express history list: a creation time, a state with its display name, an
 * express name and order number, a site name, a code string and an id. All of them are strings
 * stored as set, with no parsing or validation.
 */
package com.zalbenia.android.jscf.response;

public class ExpressHistoryListOrderVo {
    private String createTime;
    /**
     * stateName and state are stored separately. Nothing keeps the name matched to the state, so
     * code that updates one should update both.
     */
    private String stateName;
    private String expName;
    private String expOrder;
    private String siteName;
    private String state;
    private String snCode;
    private String expColId;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getExpName() {
        return expName;
    }

    public void setExpName(String expName) {
        this.expName = expName;
    }

    public String getExpOrder() {
        return expOrder;
    }

    public void setExpOrder(String expOrder) {
        this.expOrder = expOrder;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSnCode() {
        return snCode;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public String getExpColId() {
        return expColId;
    }

    public void setExpColId(String expColId) {
        this.expColId = expColId;
    }
}
