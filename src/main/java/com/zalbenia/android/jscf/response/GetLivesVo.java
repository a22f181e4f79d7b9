/*
 * Mutable holder of a code and msg string plus a DataBean that groups a list of LiveListBean
 * entries, one ImAccoutMapBean with an account id and token, and an expLevel string. Each nested
 * class is static and linked to its parent only by the reference the parent's setter stores.
 * Nothing is copied or checked, so a reader walks getData(), then getLiveList() or
 * getImAccoutMap(), testing each step for null.
 */
package com.zalbenia.android.jscf.response;

import java.util.List;

public class GetLivesVo {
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

    public static class DataBean {
        /**
         * Declared as List, so whichever List implementation setLiveList receives is kept as is,
         * and it may be null or empty.
         */
        private List<LiveListBean> liveList;
        private ImAccoutMapBean imAccoutMap;
        /**
         * expLevel is stored as text; comparing levels needs numeric parsing first, since "10"
         * sorts before "9" as strings.
         */
        private String expLevel;

        public List<LiveListBean> getLiveList() {
            return liveList;
        }

        public void setLiveList(List<LiveListBean> liveList) {
            this.liveList = liveList;
        }

        public ImAccoutMapBean getImAccoutMap() {
            return imAccoutMap;
        }

        public void setImAccoutMap(ImAccoutMapBean imAccoutMap) {
            this.imAccoutMap = imAccoutMap;
        }

        public String getExpLevel() {
            return expLevel;
        }

        public void setExpLevel(String expLevel) {
            this.expLevel = expLevel;
        }

        /**
         * Holds an id and token pair read through getImAccid and getImToken; each is set on its
         * own, so one can be null while the other is not.
         */
        public static class ImAccoutMapBean {
            private String imAccid;
            private String imToken;

            public String getImAccid() {
                return imAccid;
            }

            public void setImAccid(String imAccid) {
                this.imAccid = imAccid;
            }

            public String getImToken() {
                return imToken;
            }

            public void setImToken(String imToken) {
                this.imToken = imToken;
            }
        }

        public static class LiveListBean {
            private String chatRoomId;
            private String rtmpPullUrl;
            private String roomName;
            private String liveRecordId;

            public String getChatRoomId() {
                return chatRoomId;
            }

            public void setChatRoomId(String chatRoomId) {
                this.chatRoomId = chatRoomId;
            }

            public String getRtmpPullUrl() {
                return rtmpPullUrl;
            }

            public void setRtmpPullUrl(String rtmpPullUrl) {
                this.rtmpPullUrl = rtmpPullUrl;
            }

            public String getRoomName() {
                return roomName;
            }

            public void setRoomName(String roomName) {
                this.roomName = roomName;
            }

            public String getLiveRecordId() {
                return liveRecordId;
            }

            public void setLiveRecordId(String liveRecordId) {
                this.liveRecordId = liveRecordId;
            }
        }
    }
}
