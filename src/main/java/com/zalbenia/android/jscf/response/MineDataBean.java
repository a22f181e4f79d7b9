/*
 * Holds a profile reply: an envelope of code, msg and success around a Mine object that carries
 * many text fields, a menu list and a nested WangYiInfo. Only getters exist, so fields can be
 * filled only by reflection or by code inside this class, and nothing here validates or converts
 * values. Mine, MenuBean and WangYiInfo are inner classes rather than static ones, so each of
 * their instances is tied to an enclosing instance.
 */
package com.zalbenia.android.jscf.response;

import java.util.List;

public class MineDataBean {

    private String code;
    /**
     * This is null when the reply carries no data, so results of getData() need a check before
     * use.
     */
    private Mine data;
    private String msg;
    /**
     * This is text here, unlike the Boolean success in ManZheListHttpResponse, so a success check
     * compares strings and must handle null.
     */
    private String success;
    public Mine getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getSuccess() {
        return success;
    }

    /**
     * Mine is an inner class, not a static one. Outside code can create one only through an
     * existing MineDataBean, as bean.new Mine(), and each Mine keeps a reference to that bean.
     */
    public class Mine {
        private String authedWxBind;
        private String headPic;
        private String balance;
        private String couponNum;
        private String redPacket;
        /**
         * The element type MenuBean is itself an inner class of Mine. This field is null when
         * absent.
         */
        private List<MenuBean> menuList;

        public String getAuthedWxBind() {
            return authedWxBind;
        }

        /**
         * This reads showEwalletFlag, which is declared further down. Java lets methods use fields
         * declared anywhere in the class, so the scattered field order here has no effect.
         */
        public String getShowEwalletFlag() {
            return showEwalletFlag;
        }

        public String getBackendSupport() {
            return backendSupport;
        }

        /**
         * The flag is held as text, so callers compare its string value and must allow for null.
         */
        private String showEwalletFlag;
        private String daizhifu;
        private String daibeihuo;
        private String daiquhuo;
        private String daiqianshou;

        public String getDaiquhuo() {
            return daiquhuo;
        }

        private String daipingjia;
        private String purchasing;

        public String getPurchasing() {
            return purchasing;
        }

        private String tuihuo;
        private String regPhone;

        private String jtTypeImg;

        public String getJtExpireDay() {
            return jtExpireDay;
        }

        public String getJtTypeImg() {
            return jtTypeImg;
        }

        private String jtExpireDay;

        private String msgNums;
        private String memberExclusive;
        private String oilCoupon;
        private String rechargeMinus;
        private String backendSupport;
        private String expressDelivery;

        /**
         * This is also a text flag rather than Boolean, with the same string comparison and null
         * handling.
         */
        private String hasPaypwd;
        private String jtLegalRightUrl;
        private String score;
        private String cardTypeName;
        private String cardTypeImg;
        private String cardType;
        private String helloWord;
        private String csPhoneRemarks;

        /**
         * The field's type has package access. Code outside this package can call getWangyiInfo
         * but cannot name the returned type.
         */
        private WangYiInfo wangyiInfo;

        /**
         * The return type is written as Mine.WangYiInfo, which is the same type as the field's
         * WangYiInfo.
         */
        public Mine.WangYiInfo getWangyiInfo() {
            return wangyiInfo;
        }

        private String isBigV;
        public String getIsBigV() {
            return isBigV;
        }



        /**
         * MenuBean is an inner class of Mine with getters only, so creating one outside this class
         * needs a Mine instance.
         */
        public class MenuBean{
            private String appOpenId;
            private String bannerTip;
            private String icon;
            public String getAppOpenId() {
                return appOpenId;
            }

            public String getBannerTip() {
                return bannerTip;
            }

            public String getIcon() {
                return icon;
            }
        }

        private String shipName ;
        public String getShipName() {
            return shipName;
        }
        public String getCsPhoneRemarks() {
            return csPhoneRemarks;
        }
        public String getHelloWord() {
            return helloWord;
        }
        public String getCardType() {
            return cardType;
        }
        public String getCardTypeName() {
            return cardTypeName;
        }
        public String getCardTypeImg() {
            return cardTypeImg;
        }

        public String getOilCoupon() {
            return oilCoupon;
        }

        public String getRechargeMinus() {
            return rechargeMinus;
        }

        public String getMsgNums() {
            return msgNums;
        }
        public String getMemberExclusive() {
            return memberExclusive;
        }

        public String getScore() {
            return score;
        }

        public List<MenuBean> getMenuList() {
            return menuList;
        }

        public String getHasPaypwd() {
            return hasPaypwd;
        }
        public String getExpressDelivery() {
            return expressDelivery;
        }
        public String getJtLegalRightUrl() {
            return jtLegalRightUrl;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getBalance() {
            return balance;
        }

        public String getCouponNum() {
            return couponNum;
        }

        public String getRedPacket() {
            return redPacket;
        }

        public String getDaizhifu() {
            return daizhifu;
        }

        public String getDaibeihuo() {
            return daibeihuo;
        }

        public String getDaiqianshou() {
            return daiqianshou;
        }

        public String getDaipingjia() {
            return daipingjia;
        }

        public String getTuihuo() {
            return tuihuo;
        }

        public String getRegPhone() {
            return regPhone;
        }

        /**
         * WangYiInfo is a package-private inner class with getters only, and all four of its
         * fields are text.
         */
        class WangYiInfo{
            private String accid;
            private String token;

            private String anchorId;

            private String isAnchor;

            public String getAccid() {
                return accid;
            }

            public String getAnchorId() {
                return anchorId;
            }

            public String getIsAnchor() {
                return isAnchor;
            }

            public String getToken() {
                return token;
            }
        }


        /**
         * The getter comes before its field. As elsewhere in Mine, declaration order does not
         * matter to Java or to name-based mapping.
         */
        public String getReachSmtZpTip() {
            return reachSmtZpTip;
        }

        private String reachSmtZpTip;


        public String getShowSmtZpDetailBtn() {
            return showSmtZpDetailBtn;
        }

        private String showSmtZpDetailBtn;

        public String getReachSmtZpEndTime() {
            return reachSmtZpEndTime;
        }

        private String reachSmtZpEndTime;

    }
}
