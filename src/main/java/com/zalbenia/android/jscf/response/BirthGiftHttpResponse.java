/*
 * Reply with a result code, a message and a nested DataBean payload that holds a picture and a
 * day, both as strings.
 */
package com.zalbenia.android.jscf.response;

public class BirthGiftHttpResponse {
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
     * Static nested type, so it is created without an enclosing BirthGiftHttpResponse instance.
     */
    public static class DataBean {
        private String pic;
        /**
         * day is plain text; no date parsing is done here.
         */
        private String day;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }
    }
}
