/*
 * Exposes one live room's subscription, invitation and activity values through getters only. Its
 * nine fields have package access and no setters, so they change only through direct writes from
 * code in this package or through reflection, and each getter returns its field unchanged.
 */
package com.zalbenia.android.jscf.response;

public class LiveRoomBean {

    String isSubscribe;//是否预约（0未预约   1预约）
    String subscribeNum;//预约人数
    String appointmentTime;
    String inviteUrl;//邀请链接
    String isInvite;//是否邀请人（0不是 1是）

    String liveActTitle;
    String activityId;
    String roomId;

    String roomName;

    public String getActivityId() {
        return activityId;
    }

    public String getAppointmentTime() {
        return appointmentTime;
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

    public String getLiveActTitle() {
        return liveActTitle;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSubscribeNum() {
        return subscribeNum;
    }
}
