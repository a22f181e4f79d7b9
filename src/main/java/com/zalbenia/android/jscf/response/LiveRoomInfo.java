/*
 * Holds a live room's description, timing, subscription and invitation values as strings, and is
 * Serializable so an instance can be written to a Java object stream. Only isSubscribe and
 * subscribeNum have setters, so subscription state is the one part callers can change after the
 * object is filled.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
 * removing fields changes it, and previously serialized copies then fail to read back.
 */
public class LiveRoomInfo implements Serializable {

    private String activityId;//直播间接口
    private String roomId;//直播间接口
    private String roomUrl;//直播间链接
    private String liveActTitle;//直播间标题标题
    private String liveActContent;//直播间介绍内容
    private String appointmentTime;//直播间时间
    /**
     * By these comments 0 means subscribed, the reverse of LiveRoomBean's isSubscribe, where 1
     * means subscribed; isInvite below is reversed the same way.
     */
    private String isSubscribe;	//是否已经预约（0：已预约，1：为预约）
    private String subscribeNum;//预约人数
    private String isInvite;//是否是被邀人 （0：被邀人，1：非被邀人）
    private String inviteUrl;//邀请链接
    private String logo;

    private String initAppointment;//起始预约数

    public String getActivityId() {
        return activityId;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public String getInitAppointment() {
        return initAppointment;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public String getIsInvite() {
        return isInvite;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public String getLiveActContent() {
        return liveActContent;
    }

    public String getLiveActTitle() {
        return liveActTitle;
    }

    public String getLogo() {
        return logo;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomUrl() {
        return roomUrl;
    }

    public String getSubscribeNum() {
        return subscribeNum;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setSubscribeNum(String subscribeNum) {
        this.subscribeNum = subscribeNum;
    }
}
