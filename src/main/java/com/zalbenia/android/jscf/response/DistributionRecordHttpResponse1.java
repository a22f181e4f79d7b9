/*
 * Holds one record of the distribution list: a creation time, order text, a title, record text and
 * an order state, all as strings.
 */
package com.zalbenia.android.jscf.response;

public class DistributionRecordHttpResponse1 {
    /**
     * The time is kept as text and is not parsed here. Any date handling, such as ordering records
     * by time, must parse it first.
     */
    private String createtime;
    private String orderMsg;
    private String title;
    private String recordInfo;
    private String orderState;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getOrderMsg() {
        return orderMsg;
    }

    public void setOrderMsg(String orderMsg) {
        this.orderMsg = orderMsg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRecordInfo() {
        return recordInfo;
    }

    public void setRecordInfo(String recordInfo) {
        this.recordInfo = recordInfo;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }
}
