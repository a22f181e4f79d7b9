/*
 * Read-only response holding a code, a msg and a Birthday data object with amount and coupon_id
 * strings.
 */
package com.zalbenia.android.jscf.response;

public class BirthdayCoupon {
    private String code;
    private  Birthday data;
    private String msg;

    public String getCode() {
        return code;
    }

    public Birthday getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * A non-static inner class, so each Birthday instance is tied to an enclosing BirthdayCoupon
     * instance.
     */
    public   class Birthday{
        String amount;
        String coupon_id;

        public String getAmount() {
            return amount;
        }

        public String getCoupon_id() {
            return coupon_id;
        }
    }
}
