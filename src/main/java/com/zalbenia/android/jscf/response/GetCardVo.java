/*
 * Mutable holder pairing a code and msg string with one nested DataBean of six strings; every
 * field starts null and changes only through its setter, with no checks or conversion in between.
 */
package com.zalbenia.android.jscf.response;

public class GetCardVo {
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
     * Static nested class, so instances exist without an outer GetCardVo; getData returns the same
     * DataBean object that was passed to setData, so edits made to it after setting show through
     * the outer holder.
     */
    public static class DataBean {
        private String applyId;
        private String shipName;
        private String userName;
        private String takerTel;
        /**
         * planTakeTime and selectStartTime are kept as raw strings; any comparison or date
         * arithmetic needs the caller to parse them first.
         */
        private String planTakeTime;
        private String selectStartTime;

        public String getApplyId() {
            return applyId;
        }

        public void setApplyId(String applyId) {
            this.applyId = applyId;
        }

        public String getShipName() {
            return shipName;
        }

        public void setShipName(String shipName) {
            this.shipName = shipName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTakerTel() {
            return takerTel;
        }

        public void setTakerTel(String takerTel) {
            this.takerTel = takerTel;
        }

        public String getPlanTakeTime() {
            return planTakeTime;
        }

        public void setPlanTakeTime(String planTakeTime) {
            this.planTakeTime = planTakeTime;
        }

        public String getSelectStartTime() {
            return selectStartTime;
        }

        public void setSelectStartTime(String selectStartTime) {
            this.selectStartTime = selectStartTime;
        }
    }
}
