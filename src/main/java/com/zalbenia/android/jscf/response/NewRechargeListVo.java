/*
 * Describes one record by state, creation time, phone, total price and memo, each as a string. It
 * can be passed through Java serialization.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class NewRechargeListVo implements Serializable {
    /**
     * Fixed at 1L. Changing it makes instances serialized under the old value fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * These field names use underscores, unlike the camel-case fields elsewhere, and the getters
     * and setters keep the same spelling.
     */
    private String order_state;
    private String create_time;
    private String vpay_phone;
    private String total_price;
    private String memo;

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getVpay_phone() {
        return vpay_phone;
    }

    public void setVpay_phone(String vpay_phone) {
        this.vpay_phone = vpay_phone;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
