/*
 * Serializable return-goods detail: an order code, a numeric refund id, a boxed timestamp, the
 * list of returned goods, and a state code with its display name. Accessors copy nothing and check
 * nothing.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 退货详情
 *
 */
public class ReturnGoodsDetialVo implements Serializable {

    /**
     * Serialization version id; a new value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 5604104925196552378L;

    /** 订单编号 */
    private String order_code;

    /** 退款单id */
    private int order_refund_id;

    /** 操作手机时间 */
    private Long original_time;

    /** 退款商品信息 */
    private ArrayList<ReturnGoodsDetialsVo> returnGoods;

    /** 订单状态 */
    private String state;
    
    /** 订单状态中文 */
    private String stateName;

    public String getOrder_code() {
        return order_code;
    }

    /**
     * The field is a primitive int, so an absent id reads as 0 rather than null.
     */
    public int getOrder_refund_id() {
        return order_refund_id;
    }

    /**
     * Boxed Long can be null; assigning the result to a long without a null check throws
     * NullPointerException when the time was never set.
     */
    public Long getOriginal_time() {
        return original_time;
    }

    public ArrayList<ReturnGoodsDetialsVo> getReturnGoods() {
        return returnGoods;
    }

    public String getState() {
        return state;
    }

    /**
     * Display text kept apart from the state code; nothing here keeps the two in step.
     */
    public String getStateName() {
        return stateName;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public void setOrder_refund_id(int order_refund_id) {
        this.order_refund_id = order_refund_id;
    }

    public void setOriginal_time(Long original_time) {
        this.original_time = original_time;
    }

    public void setReturnGoods(ArrayList<ReturnGoodsDetialsVo> returnGoods) {
        this.returnGoods = returnGoods;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
    
}
