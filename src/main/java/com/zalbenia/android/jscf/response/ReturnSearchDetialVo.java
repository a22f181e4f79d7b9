/*
 * Serializable record of a return request's progress as the server reports it: applicant and card
 * data, order and refund identifiers, totals, and for each step (accept, not-pass, receive,
 * refund, reject) a flag string paired with a time string, plus create and finish times. Every
 * field is a String and every accessor is a plain read or write.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

/**
 * 退货查询详情
 *
 */
public class ReturnSearchDetialVo implements Serializable {

    /**
     * Version id for Java serialization; altering it stops previously serialized instances from
     * being read back, with InvalidClassException.
     */
    private static final long serialVersionUID = -2142083637041068529L;
    
    /** true 接受 false 拒绝 */
    private String accept_cs;
    
    /** 受理时间 */
    private String accept_time;
    
    /** 退货原因 */
    private String back_reason;

    /** 银行卡号 */
    private String bank_card;

    /** 持卡人姓名 */
    private String card_name;

    /** 申请时间 */
    private String create_time;

    /** 完成时间 */
    private String finish_time;

    /** true 接受 false 拒绝 */
    private String notpass_cs;
    
    /** 审核不通过时间（申请审批不通过） */
    private String notpass_time;
    
    /** 订单编号 */
    private String order_code;
    
    /** 退款单id */
    private String order_refund_id;
    
    /** true 接受 false 拒绝 */
    private String receive_cs;
    
    /** 收货时间 */
    private String receive_time;
    
    /** true 接受 false 拒绝 */
    private String refund_cs;
    
    /** 退款时间 */
    private String refund_time;
    
    /** true 接受 false 拒绝 */
    private String reject_cs;
    
    /** 拒收时间 */
    private String reject_time;
    
    /** shop */
    private String shop_id;
    
    /** 状态待审核 等 */
    private String state;

    /** 商品总积分 */
    private String sum_score;

    /** 总价 */
    private String total_price;
    
    /**
     * The *_cs flags are Strings documented as true or false, so test them with
     * "true".equals(getAccept_cs()) rather than as booleans; that test gives false for a null
     * flag, while calling a method on the null value throws NullPointerException.
     */
    public String getAccept_cs() {
        return accept_cs;
    }

    /**
     * Times come back exactly as received, with no parsing or format check; callers that compare
     * or sort them must parse the text first.
     */
    public String getAccept_time() {
        return accept_time;
    }

    public String getBack_reason() {
        return back_reason;
    }

    /**
     * Bank card number and cardholder name are held as plain text in this object and in its
     * default serialized form.
     */
    public String getBank_card() {
        return bank_card;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getNotpass_cs() {
        return notpass_cs;
    }

    public String getNotpass_time() {
        return notpass_time;
    }

    public String getOrder_code() {
        return order_code;
    }

    /**
     * Here the refund id is a String, whereas ReturnGoodsDetialVo keeps it as an int, so moving
     * the value between the two needs a conversion such as Integer.parseInt, which throws
     * NumberFormatException on non-numeric text or null.
     */
    public String getOrder_refund_id() {
        return order_refund_id;
    }

    public String getReceive_cs() {
        return receive_cs;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public String getRefund_cs() {
        return refund_cs;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public String getReject_cs() {
        return reject_cs;
    }

    public String getReject_time() {
        return reject_time;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getState() {
        return state;
    }

    /**
     * Score and price are text; numeric use needs parsing, for example new BigDecimal("12.50")
     * keeps both decimals exactly, where a float could round them.
     */
    public String getSum_score() {
        return sum_score;
    }

    public String getTotal_price() {
        return total_price;
    }

    /**
     * Setters store the argument as given, null included, and never update the paired time or
     * flag.
     */
    public void setAccept_cs(String accept_cs) {
        this.accept_cs = accept_cs;
    }

    public void setAccept_time(String accept_time) {
        this.accept_time = accept_time;
    }

    public void setBack_reason(String back_reason) {
        this.back_reason = back_reason;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public void setNotpass_cs(String notpass_cs) {
        this.notpass_cs = notpass_cs;
    }

    public void setNotpass_time(String notpass_time) {
        this.notpass_time = notpass_time;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public void setOrder_refund_id(String order_refund_id) {
        this.order_refund_id = order_refund_id;
    }

    public void setReceive_cs(String receive_cs) {
        this.receive_cs = receive_cs;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public void setRefund_cs(String refund_cs) {
        this.refund_cs = refund_cs;
    }

    public void setRefund_time(String refund_time) {
        this.refund_time = refund_time;
    }

    public void setReject_cs(String reject_cs) {
        this.reject_cs = reject_cs;
    }

    public void setReject_time(String reject_time) {
        this.reject_time = reject_time;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSum_score(String sum_score) {
        this.sum_score = sum_score;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

}
