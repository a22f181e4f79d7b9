package com.zalbenia.android.jscf.response;

import java.util.List;

/**
 * Wraps a response code, a message and a list of live-room beans. The fields are package-private,
 * and the class itself only reads them through getters.
 */
public class SubscribeListResponse {

    String code;
    String msg;
    List<LiveRoomBean> data;

    public String getCode() {
        return code;
    }

    public List<LiveRoomBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
