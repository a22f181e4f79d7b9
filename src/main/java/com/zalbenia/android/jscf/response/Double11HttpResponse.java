/*
 * Models a reply whose code and message sit beside a nested DataBean with four parts: a goods list
 * of Double11HttpResponse03, a WeChatBean of picture, title, description and URL strings, a
 * purchase history list of Double11HttpResponse04, and a rule text. The nested beans are static,
 * so each can be built on its own and attached through its setter.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class Double11HttpResponse {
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
     * Every field here starts null until its setter runs, so the result of each getter needs a
     * null check before use.
     */
    public static class DataBean {
        /**
         * The lists are returned by reference, not copied, so changes made through a getter show
         * up in this bean.
         */
        private LinkedList<Double11HttpResponse03> goodsList;
        private WeChatBean weChat;
        private LinkedList<Double11HttpResponse04> purHistory;
        private String actRule;

        public LinkedList<Double11HttpResponse03> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(LinkedList<Double11HttpResponse03> goodsList) {
            this.goodsList = goodsList;
        }

        public WeChatBean getWeChat() {
            return weChat;
        }

        public void setWeChat(WeChatBean weChat) {
            this.weChat = weChat;
        }

        public LinkedList<Double11HttpResponse04> getPurHistory() {
            return purHistory;
        }

        public void setPurHistory(LinkedList<Double11HttpResponse04> purHistory) {
            this.purHistory = purHistory;
        }

        public String getActRule() {
            return actRule;
        }

        public void setActRule(String actRule) {
            this.actRule = actRule;
        }

        /**
         * Holds four strings with no checks. The url is kept as given and is not parsed or
         * validated here.
         */
        public static class WeChatBean {
            private String pic;
            private String title;
            private String desc;
            private String url;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
