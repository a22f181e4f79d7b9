/*
 * Mutable tree of values: the outer class holds a code, msg and one DataBean, and DataBean holds a
 * GoodsInfoBean, a MemberInfoBean and three strings. Both inner beans are static nested classes,
 * so each can be built alone and attached with its parent's setter, which stores the reference as
 * is. Nothing is validated or converted; a reader reaches goods or member values through getData()
 * and then getGoodsInfo() or getMemberInfo(), checking for null at each step.
 */
package com.zalbenia.android.jscf.response;

public class IWantExchangeGoodsBean {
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
        private GoodsInfoBean goodsInfo;
        /**
         * pickUpDay, pickUpBegTime and currentTime are all strings; comparing them as times needs
         * parsing with one shared format, because string order matches time order only for a
         * fixed-width layout, for instance "9:00" sorts after "10:00" as text.
         */
        private String pickUpDay;
        private String pickUpBegTime;
        private MemberInfoBean memberInfo;
        private String currentTime;

        public GoodsInfoBean getGoodsInfo() {
            return goodsInfo;
        }

        public void setGoodsInfo(GoodsInfoBean goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        public String getPickUpDay() {
            return pickUpDay;
        }

        public void setPickUpDay(String pickUpDay) {
            this.pickUpDay = pickUpDay;
        }

        public String getPickUpBegTime() {
            return pickUpBegTime;
        }

        public void setPickUpBegTime(String pickUpBegTime) {
            this.pickUpBegTime = pickUpBegTime;
        }

        public MemberInfoBean getMemberInfo() {
            return memberInfo;
        }

        public void setMemberInfo(MemberInfoBean memberInfo) {
            this.memberInfo = memberInfo;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }

        /**
         * Four independent strings describing one goods entry, filled only through its setters.
         */
        public static class GoodsInfoBean {
            private String goodsName;
            /**
             * nums and actPrice are strings, so a total such as 2 items at 3.50 needs both parsed
             * before multiplying to get 7.00.
             */
            private String nums;
            private String actPrice;
            private String bigPic;

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getNums() {
                return nums;
            }

            public void setNums(String nums) {
                this.nums = nums;
            }

            public String getActPrice() {
                return actPrice;
            }

            public void setActPrice(String actPrice) {
                this.actPrice = actPrice;
            }

            public String getBigPic() {
                return bigPic;
            }

            public void setBigPic(String bigPic) {
                this.bigPic = bigPic;
            }
        }

        /**
         * Groups takerAddress, shipName, takerName and takerTel as four independent strings; any
         * of them may be null when read.
         */
        public static class MemberInfoBean {
            private String takerAddress;
            private String shipName;
            private String takerName;
            private String takerTel;

            public String getTakerAddress() {
                return takerAddress;
            }

            public void setTakerAddress(String takerAddress) {
                this.takerAddress = takerAddress;
            }

            public String getShipName() {
                return shipName;
            }

            public void setShipName(String shipName) {
                this.shipName = shipName;
            }

            public String getTakerName() {
                return takerName;
            }

            public void setTakerName(String takerName) {
                this.takerName = takerName;
            }

            public String getTakerTel() {
                return takerTel;
            }

            public void setTakerTel(String takerTel) {
                this.takerTel = takerTel;
            }
        }
    }
}
