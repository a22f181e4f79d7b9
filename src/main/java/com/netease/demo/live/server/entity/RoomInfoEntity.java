/*
 * A serializable bean with getters and setters for one room: an integer chat room id plus the push
 * address, channel id and room name as strings. It holds no logic. Because it is Serializable, it
 * can be put into an Intent or a Bundle.
 */
package com.netease.demo.live.server.entity;

import java.io.Serializable;

/**
 * The room an anchor broadcasts in: chat room id, push address, channel id and name.
 */
public class RoomInfoEntity implements Serializable {
    private int roomid;
    private String pushUrl;
    private String cid;
    private String roomName;

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
