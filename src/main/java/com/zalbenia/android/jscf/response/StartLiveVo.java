/*
 * Holds a reply of code, message and a DataBean whose five text fields name a chat room, a push
 * URL, a cid, a room name and a cjhRoomId. The DataBean is only present once setData has run, so
 * getData() may return null.
 */
package com.zalbenia.android.jscf.response;

public class StartLiveVo {
    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested bean; its fields are independent, start null, and no value is derived from
     * another, so each one must be set on its own.
     */
    public static class DataBean {
        private String chatRoomId;
        private String pushUrl;
        private String cid;
        private String roomName;
        private String cjhRoomId;

        public String getChatRoomId() {
            return chatRoomId;
        }

        public void setChatRoomId(String chatRoomId) {
            this.chatRoomId = chatRoomId;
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

        public String getCjhRoomId() {
            return cjhRoomId;
        }

        public void setCjhRoomId(String cjhRoomId) {
            this.cjhRoomId = cjhRoomId;
        }
    }
}
