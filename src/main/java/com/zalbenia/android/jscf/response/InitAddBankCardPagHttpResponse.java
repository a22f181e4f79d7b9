/*
 * Holds a code, msg and a DataBean of five strings, customerNm, certifTp, protocol, certifId and
 * phoneNo; each level is mutable and null until its setter runs.
 */
package com.zalbenia.android.jscf.response;

public class InitAddBankCardPagHttpResponse {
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
     * Static nested record; setData stores the given instance, so changes made to it later are
     * seen through getData.
     */
    public static class DataBean {
        private String customerNm;
        private String certifTp;
        private String protocol;
        /**
         * certifId and phoneNo are kept as strings rather than numbers, which keeps leading zeros
         * and any non-digit characters that parsing to a long would lose or reject.
         */
        private String certifId;
        private String phoneNo;

        public String getCustomerNm() {
            return customerNm;
        }

        public void setCustomerNm(String customerNm) {
            this.customerNm = customerNm;
        }

        public String getCertifTp() {
            return certifTp;
        }

        public void setCertifTp(String certifTp) {
            this.certifTp = certifTp;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public String getCertifId() {
            return certifId;
        }

        public void setCertifId(String certifId) {
            this.certifId = certifId;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }
    }
}
