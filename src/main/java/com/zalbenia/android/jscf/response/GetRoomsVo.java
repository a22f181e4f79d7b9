/*
 * Holds a code, msg and a List of DataBean entries, each a three-string record of cjhRoomId,
 * roomName and roomPic; the list is stored by reference and stays null until setData runs.
 */
package com.zalbenia.android.jscf.response;

import java.util.List;

public class GetRoomsVo {
    private String code;
    /**
     * Here data is a list directly, with no wrapper bean around it; an empty list and a null list
     * are distinct states a reader has to handle.
     */
    private List<DataBean> data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {
        private String cjhRoomId;
        private String roomName;
        private String roomPic;

        public String getCjhRoomId() {
            return cjhRoomId;
        }

        public void setCjhRoomId(String cjhRoomId) {
            this.cjhRoomId = cjhRoomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getRoomPic() {
            return roomPic;
        }

        public void setRoomPic(String roomPic) {
            this.roomPic = roomPic;
        }
    }
}
