/*
 * Static fields shared across the process, written by setters and read by getters. Each getter
 * returns null until its setter has run, and a value stays until it is set again.
 */
package com.netease.demo.live;

import android.content.Context;

import com.netease.demo.live.server.entity.RoomInfoEntity;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Process-wide state of the live module: the application context, the logged-in IM account, the
 * video token, the signed-in user and the room being broadcast.
 */
public class DemoCache {
    private static Context context;
    /**
     * LiveRoomActivity uses this as the nickname when entering a chat room.
     */
    private static String account;
    private static String vodtoken;
    private static UserInfo userInfo;
    private static RoomInfoEntity roomInfoEntity;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Keeps the application context rather than the caller's, so this static field does not
        // hold an activity alive; a null argument throws here.
        DemoCache.context = context.getApplicationContext();
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static String getVodtoken() {
        return vodtoken;
    }

    public static void setVodtoken(String vodtoken) {
        DemoCache.vodtoken = vodtoken;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        DemoCache.userInfo = userInfo;
    }

    public static RoomInfoEntity getRoomInfoEntity() {
        return roomInfoEntity;
    }

    public static void setRoomInfoEntity(RoomInfoEntity roomInfoEntity) {
        DemoCache.roomInfoEntity = roomInfoEntity;
    }
}
