/*
 * Response carrying UAV work information: a code, a message, separate success and failure
 * booleans, and a DataBean payload. DataBean holds a showUavWork string and a list of
 * UavWorkListBean entries. Each entry describes one work order with a distance, a driver status
 * and its display name, order and work codes, and an int progress. Most fields have setters, but
 * orderId, workCode and orderCode in each entry have getters only.
 */
package com.zalbenia.android.jscf.response.uav;

import java.util.List;

public class UavWorkInfo {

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

    /**
     * failure and success are stored independently and nothing here keeps them opposite, so
     * callers should read the one they need rather than infer it from the other.
     */
    public boolean isFailure() {
        return failure;
    }

    public void setFailure(boolean failure) {
        this.failure = failure;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    private String code;
    private DataBean data;
    private boolean failure;
    private String msg;
    private boolean success;

    /**
     * Static nested payload, so it can be created without an outer UavWorkInfo instance.
     */
    public static class DataBean {
        /**
         * Kept as a String, not a boolean; callers interpret its text.
         */
        private String showUavWork;
        private List<UavWorkListBean> uavWorkList;

        public String getShowUavWork() {
            return showUavWork;
        }

        public void setShowUavWork(String showUavWork) {
            this.showUavWork = showUavWork;
        }

        /**
         * Returns the stored list itself, so changes made through it affect this bean; it is null
         * when absent.
         */
        public List<UavWorkListBean> getUavWorkList() {
            return uavWorkList;
        }

        public void setUavWorkList(List<UavWorkListBean> uavWorkList) {
            this.uavWorkList = uavWorkList;
        }

        /**
         * One work entry; static, so it is built without an enclosing DataBean.
         */
        public static class UavWorkListBean {
            private String distance;
            private String driverStatus;
            private String driverStatusName;
            private String orderId;
            private String workCode;

            private String orderCode;
            /**
             * Primitive int, 0 until set, and the only numeric field in the entry.
             */
            private int progress;

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getDriverStatus() {
                return driverStatus;
            }

            public void setDriverStatus(String driverStatus) {
                this.driverStatus = driverStatus;
            }

            public String getDriverStatusName() {
                return driverStatusName;
            }

            public void setDriverStatusName(String driverStatusName) {
                this.driverStatusName = driverStatusName;
            }

            /**
             * orderId, workCode and orderCode have getters only, so they keep whatever value was
             * set from outside the class.
             */
            public String getOrderId() {
                return orderId;
            }



            public String getWorkCode() {
                return workCode;
            }



            public String getOrderCode() {
                return orderCode;
            }



            public int getProgress() {
                return progress;
            }

            public void setProgress(int progress) {
                this.progress = progress;
            }
        }
    }
}
