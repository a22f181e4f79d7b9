/*
 * Holds a reply of code, message and a DataBean; DataBean carries seven text values (aid, pid,
 * ppid, pkg, nst, tsp, sne) and a nested PostDataBean with one counter_url. The three levels are
 * reached in turn as getData().getPostData().getCounter_url(), and any level can be null, since
 * nothing here creates the nested objects.
 */
package com.zalbenia.android.jscf.response;

public class SignPayInfoHttpResponse {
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
     * Static nested, so it can be built without an outer SignPayInfoHttpResponse; all eight fields
     * begin null and are read back exactly as stored, with no format check on any of them.
     */
    public static class DataBean {
        private PostDataBean postData;
        private String aid;
        private String pid;
        private String ppid;
        private String pkg;
        private String nst;
        private String tsp;
        private String sne;

        public PostDataBean getPostData() {
            return postData;
        }

        public void setPostData(PostDataBean postData) {
            this.postData = postData;
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getPpid() {
            return ppid;
        }

        public void setPpid(String ppid) {
            this.ppid = ppid;
        }

        public String getPkg() {
            return pkg;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public String getNst() {
            return nst;
        }

        public void setNst(String nst) {
            this.nst = nst;
        }

        public String getTsp() {
            return tsp;
        }

        public void setTsp(String tsp) {
            this.tsp = tsp;
        }

        public String getSne() {
            return sne;
        }

        public void setSne(String sne) {
            this.sne = sne;
        }

        /**
         * Only the counter_url text; a caller must check getPostData() for null before reading it.
         */
        public static class PostDataBean {
            private String counter_url;

            public String getCounter_url() {
                return counter_url;
            }

            public void setCounter_url(String counter_url) {
                this.counter_url = counter_url;
            }
        }
    }
}
