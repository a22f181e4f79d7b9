/*
 * Models a coupon list reply: a top-level code and message, plus one GetTicket holding a state
 * string and a list of Ticket records. Each Ticket carries coupon details such as amount, expiry,
 * shop, channel, tags and explanation lines, nearly all read-only through getters. The sample
 * above shows the expected shape, with tag and itemExplainList arriving as arrays of strings.
 */
package com.zalbenia.android.jscf.response;

import java.util.List;

public class GetTicketResponse {

    /**
     * data : {"list":[{"percent":0,"buttonFlag":0,"useType":"全场通用","received":1,"expireDay":14,"couponMode":"C-ENCODE","expireTime":"2016年10月20日","couponId":"6891993","amount":"50元","timeLimit":"单笔订单满2000元","goodsId":"3302","channel":"yz","couponNeedScoreShow":"91","typeName":"考驾照优惠券","couponNeedScore":"300","snCode":"48927182","shopId":"6992","itemDetail":"防疲劳启停暗恋","isOpen":1,"shopName":"","itemExplain":"在指定加油站加满免费洗车","lineType":"线上领取","shopType":"交个朋友","canUse":"优惠券仅可用于在线支付,在线支付怎么设置呀？ ","tag":["安全","快捷","便利"],"itemExplainList":["NIHAO"],"openTime":"2015-12-03---2015-12-26","canMutex":"优惠券1，优惠券2，具体待定","expireMark":"2015年10月12日","channelSource":"中石化","finance":"cnooc"},{"percent":50,"buttonFlag":1,"useType":"全场通用","received":1,"expireDay":180,"couponMode":"C-ENCODE","expireTime":"2017年03月17日","couponId":"6891996","amount":"50元","timeLimit":"单笔订单满2000元","goodsId":"3302","channel":"yz","couponNeedScoreShow":"91","typeName":"考驾照优惠券","couponNeedScore":"300","snCode":"48927181","shopId":"6992","itemDetail":"防疲劳启停暗恋","isOpen":1,"shopName":"","itemExplain":"在指定加油站加满免费洗车","lineType":"线上领取","shopType":"交个朋友","canUse":"优惠券仅可用于在线支付,在线支付怎么设置呀？ ","tag":["安全","快捷","便利"],"itemExplainList":["NIHAO"],"openTime":"2015-12-03---2015-12-26","canMutex":"优惠券1，优惠券2，具体待定","expireMark":"2015年9月12日","channelSource":"玫瑰东京","finance":"cnooc"}],"state":"10000"}
     * code : 000000
     * msg : 请求成功
     */

    private GetTicket data;
    /**
     * Code and message have getters only, so they reflect whatever populated the object and cannot
     * be reset here.
     */
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public GetTicket getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * GetTicket and Ticket are inner classes, not static ones, so a Ticket can only be created
     * through a GetTicket, which itself needs a GetTicketResponse.
     */
    public class GetTicket {

        /**
         * Returned as the same list object, so edits made through getList change this reply; null
         * when absent.
         */
        private List<Ticket> list;
        /**
         * A state string of its own, kept separate from the outer code.
         */
        private String state;

        public List<Ticket> getList() {
            return list;
        }

        public String getState() {
            return state;
        }

        public class Ticket {

            /**
             * percent, buttonFlag, received and isOpen are ints, so they read as 0 when absent.
             * Each of them has a setter, which lets a caller change it after the data arrives.
             */
            private int percent;
            private int buttonFlag;
            private String useType;
            private int received;
            private String expireDay;
            private String couponMode;
            private String expireTime;
            private String couponId;
            /**
             * Amounts, ids and scores are Strings; for example, amount in the sample carries a
             * currency suffix, so these values need parsing before any arithmetic.
             */
            private String amount;
            private String timeLimit;
            private String goodsId;
            /**
             * phoneNo, refMoney, refMoneyDesc and self_run do not appear in the sample above, so
             * they stay null unless the reply includes them.
             */
            private String phoneNo;
            private String channel;
            private String couponNeedScoreShow;
            private String typeName;
            private String couponNeedScore;
            private String snCode;
            private String shopId;
            private String itemDetail;
            private int isOpen;
            private String shopName;
            private String itemExplain;
            private String lineType;
            private String shopType;
            private String canUse;
            private String refMoney;
            private String refMoneyDesc;
            private String self_run;
            private String expireMark;
            private String openTime;
            /**
             * canMutex and openTime hold free text, as the sample shows, not structured ranges or
             * ids.
             */
            private String canMutex;

            public String getRefMoney() {
                return refMoney;
            }

            public String getRefMoneyDesc() {
                return refMoneyDesc;
            }

            public String getSelf_run() {
                return self_run;
            }

            /**
             * Reads itemExplainList, which is declared just below together with tag; the field
             * order does not matter to the getter.
             */
            public List<String> getItemExplainList() {
                return itemExplainList;
            }

            /**
             * These two lists are the only collection fields in a Ticket, and their getters return
             * the stored lists themselves.
             */
            private List<String> tag;
            private List<String> itemExplainList;

            public String getExpireMark() {
                return expireMark;
            }

            public String getOpenTime() {
                return openTime;
            }

            public List<String> getTag() {
                return tag;
            }

            public int getPercent() {
                return percent;
            }

            public int getButtonFlag() {
                return buttonFlag;
            }

            public String getUseType() {
                return useType;
            }

            public int getReceived() {
                return received;
            }

            public String getExpireDay() {
                return expireDay;
            }

            public String getCouponMode() {
                return couponMode;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public String getCouponId() {
                return couponId;
            }

            public String getAmount() {
                return amount;
            }

            public String getTimeLimit() {
                return timeLimit;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getPhoneNo() {
                return phoneNo;
            }

            public String getChannel() {
                return channel;
            }

            public String getCouponNeedScoreShow() {
                return couponNeedScoreShow;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getCouponNeedScore() {
                return couponNeedScore;
            }

            public String getSnCode() {
                return snCode;
            }

            public String getShopId() {
                return shopId;
            }

            public String getItemDetail() {
                return itemDetail;
            }

            public int getIsOpen() {
                return isOpen;
            }

            public String getShopName() {
                return shopName;
            }

            public String getItemExplain() {
                return itemExplain;
            }

            public String getLineType() {
                return lineType;
            }

            public String getShopType() {
                return shopType;
            }

            public String getCanUse() {
                return canUse;
            }

            public String getCanMutex() {
                return canMutex;
            }

            /**
             * The setters for the int fields overwrite the value directly with no range check, so
             * any int, including a negative one, is accepted.
             */
            public void setButtonFlag(int buttonFlag) {
                this.buttonFlag = buttonFlag;
            }

            public void setPercent(int percent) {
                this.percent = percent;
            }

            public void setIsOpen(int isOpen) {
                this.isOpen = isOpen;
            }

            public void setReceived(int received) {
                this.received = received;
            }

            /**
             * typeName is the only String field with a setter; all other String values stay as
             * they were filled.
             */
            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }
        }
    }
}
