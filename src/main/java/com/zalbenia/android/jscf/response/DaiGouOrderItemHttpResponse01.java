/*
 * Describes one entry of the DaiGouOrderItemHttpResponse list: a state, a creation time, money
 * figures, codes, a contact number and the goods in it. Every value, amounts included, is kept as
 * the text that was set, and each getter returns the stored reference.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class DaiGouOrderItemHttpResponse01 {
    /**
     * The state and its display name (order_state_name) are stored separately, and nothing here
     * keeps them matched, so code that sets one should set the other.
     */
    private String order_state;
    private String create_time;
    private String order_state_name;
    /**
     * Goods lines of this entry, each a name plus a count. The list is null until set, so callers
     * iterate only after a null check.
     */
    private LinkedList<DaiGouOrderItemHttpResponse03> goods;
    /**
     * The money figures here are strings, and nothing checks that they hold numbers. A value such
     * as "12.50" must be parsed by the caller before any arithmetic, and null is possible.
     */
    private String total_price;
    private String pay_money;
    private String t_money;
    /**
     * This field alone is camelCase, so its getter and setter follow that spelling, and renaming
     * it renames the accessors.
     */
    private String orderType;
    private String ref_sn_money;
    private String pur_type;
    private String order_code;
    private String pur_order_id;
    private String taker_tel;
    private String oc_name;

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

    public String getOrder_state_name() {
        return order_state_name;
    }

    public void setOrder_state_name(String order_state_name) {
        this.order_state_name = order_state_name;
    }

    public LinkedList<DaiGouOrderItemHttpResponse03> getGoods() {
        return goods;
    }

    public void setGoods(LinkedList<DaiGouOrderItemHttpResponse03> goods) {
        this.goods = goods;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getT_money() {
        return t_money;
    }

    public void setT_money(String t_money) {
        this.t_money = t_money;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getRef_sn_money() {
        return ref_sn_money;
    }

    public void setRef_sn_money(String ref_sn_money) {
        this.ref_sn_money = ref_sn_money;
    }

    public String getPur_type() {
        return pur_type;
    }

    public void setPur_type(String pur_type) {
        this.pur_type = pur_type;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getPur_order_id() {
        return pur_order_id;
    }

    public void setPur_order_id(String pur_order_id) {
        this.pur_order_id = pur_order_id;
    }

    public String getTaker_tel() {
        return taker_tel;
    }

    public void setTaker_tel(String taker_tel) {
        this.taker_tel = taker_tel;
    }

    public String getOc_name() {
        return oc_name;
    }

    public void setOc_name(String oc_name) {
        this.oc_name = oc_name;
    }
}
