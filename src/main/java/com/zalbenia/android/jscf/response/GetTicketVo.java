/*
 * The outer class holds no state; its static DataBean holds three strings, hasCoupon, residue and
 * couponPic.
 */
package com.zalbenia.android.jscf.response;

/**
 * Holder of the coupon entry type; only DataBean is used.
 */
public class GetTicketVo {

    public static class DataBean {
        /**
         * hasCoupon is a string, not a boolean, so a yes or no test needs an equals comparison on
         * the text; calling equals on the constant avoids a NullPointerException when unset.
         */
        private String hasCoupon;
        private String residue;
        private String couponPic;

        public String getHasCoupon() {
            return hasCoupon;
        }

        public void setHasCoupon(String hasCoupon) {
            this.hasCoupon = hasCoupon;
        }

        public String getResidue() {
            return residue;
        }

        public void setResidue(String residue) {
            this.residue = residue;
        }

        public String getCouponPic() {
            return couponPic;
        }

        public void setCouponPic(String couponPic) {
            this.couponPic = couponPic;
        }
    }
}
