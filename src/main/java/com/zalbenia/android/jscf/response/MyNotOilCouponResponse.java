/*
 * Models a coupon listing response as three nested levels: the outer object carries a code, a
 * message and a list of coupon groups, and each group carries its class, mode and a list of coupon
 * details. Apart from two detail setters only getters are exposed, so values come from whatever
 * fills the private fields, and any list may be null when absent. Both nested types are non-static
 * inner classes, so each instance belongs to an enclosing instance of the level above it.
 */
package com.zalbenia.android.jscf.response;

import java.util.List;

public class MyNotOilCouponResponse {

    /**
     * The result code is a String, so callers compare it by content with equals rather than by
     * reference.
     */
    private String code;
    /**
     * Coupon groups, or null when never populated, so check before iterating.
     */
    private List<MyNotOilCoupon> data;
    private String msg;

    public String getCode() {
        return code;
    }

    public List<MyNotOilCoupon> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * One coupon group; as an inner class it can only be created through an enclosing
     * MyNotOilCouponResponse instance, e.g. outer.new MyNotOilCoupon().
     */
    public class MyNotOilCoupon {


        private String couponClass;
        private List<MyNotOilCouponDetail> couponList;
        /**
         * The group has its own couponMode and each detail carries one too; nothing in this code
         * ties the two together.
         */
        private String couponMode;

        public String getCouponClass() {
            return couponClass;
        }

        public List<MyNotOilCouponDetail> getCouponList() {
            return couponList;
        }

        public String getCouponMode() {
            return couponMode;
        }

        /**
         * A single coupon; every value except isOpen and the two lists is a String, so
         * numeric-looking fields need parsing before arithmetic, and codes are compared with
         * equals.
         */
        public class MyNotOilCouponDetail {
            /**
             * amount : 100106072239001
             * phoneNo :
             * channel : 01
             * shopId : 000000000000
             * refMoney :
             * couponMode : 1
             * canMutex : 1
             * expireDay: 365
             * typeName : 非油品购物券
             * expireTime: 2017-02-16 00:00:00
             * openTime:
             * isOpen: 0
             * snCode: 2101001002162201
             * lineType:
             * shopName:
             * shopType: 0
             * useType: 1
             * self_run:
             * itemDetail:
             * itemExplain:
             * itemExplainList:
             * tag:
             * timeLimit:
             * expireMark:
             * couponId:
             * refMoneyDesc:
             * url:
             */

            private String couponId;
            private String amount;
            private String phoneNo;
            private String channel;
            private String shopId;
            private String refMoney;
            private String couponMode;
            private String canMutex;
            private String expireDay;
            private String typeName;
            private String expireTime;
            private String openTime;
            /**
             * Primitive int, so it reads 0 when never set, which cannot be told apart from an
             * explicit 0.
             */
            private int isOpen;
            private String snCode;
            private String lineType;
            private String shopName;
            private String shopType;
            private String useType;
            private String self_run;
            private String itemDetail;
            private String itemExplain;
            /**
             * Both list fields are null rather than empty when never populated.
             */
            private List<String> itemExplainList;
            private List<String> tag;
            private String timeLimit;
            private String expireMark;
            private String refMoneyDesc;
            private String url;


            public String getCouponId() {
                return couponId;
            }

            public String getAmount() {
                return amount;
            }

            public String getPhoneNo() {
                return phoneNo;
            }

            public String getChannel() {
                return channel;
            }

            public String getShopId() {
                return shopId;
            }

            public String getRefMoney() {
                return refMoney;
            }

            public String getCouponMode() {
                return couponMode;
            }

            public String getCanMutex() {
                return canMutex;
            }

            public String getExpireDay() {
                return expireDay;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public String getOpenTime() {
                return openTime;
            }

            public int getIsOpen() {
                return isOpen;
            }

            public String getSnCode() {
                return snCode;
            }

            public String getLineType() {
                return lineType;
            }

            public String getShopName() {
                return shopName;
            }

            public String getShopType() {
                return shopType;
            }

            public String getUseType() {
                return useType;
            }

            public String getSelf_run() {
                return self_run;
            }

            public String getItemDetail() {
                return itemDetail;
            }

            public String getItemExplain() {
                return itemExplain;
            }

            public List<String> getItemExplainList() {
                return itemExplainList;
            }

            public List<String> getTag() {
                return tag;
            }

            public String getTimeLimit() {
                return timeLimit;
            }

            public String getExpireMark() {
                return expireMark;
            }

            public String getRefMoneyDesc() {
                return refMoneyDesc;
            }

            public String getUrl() {
                return url;
            }

            /**
             * isOpen and shopName are the only fields with setters, so they are the only values
             * outside code can change after the object is filled.
             */
            public void setIsOpen(int isOpen) {
                this.isOpen = isOpen;
            }
            public void setShopName(String shopName) {
                this.shopName = shopName;
            }
            public String getTypeName() {
                return typeName;
            }
        }
    }

}
