/*
 * Holds the values of a login response: identifiers, account flags, counters and a RedGift object,
 * each behind a getter and setter named exactly after the field, underscores included. The scores,
 * the member id and consume_fee are ints, while invite_amt and the remaining values are strings,
 * so amounts arrive in two different types.
 */
package com.zalbenia.android.jscf.response;

public class LoginResponse {


    private String st;
    private String wdMemberCode;
    private String state;
    private String uuid;
    /**
     * An int field defaults to 0, so a value that was never set can't be told apart from a real 0;
     * the same holds for used_score, member_id and consume_score.
     */
    private int consume_fee;
    private String accept_push;
    private int used_score;
    private int member_id;
    private int consume_score;
    private String user_name;
    /**
     * Unlike consume_fee, this amount is a String, so combining the two needs a parse first.
     */
    private String invite_amt;
    private String reg_phone;
    /**
     * Stays null until setNovice_gift is called; getNovice_gift then returns the same RedGift
     * object that was set, not a copy.
     */
    private RedGift novice_gift;
    private String ship_name;

    public String getAccept_push() {
        return accept_push;
    }

    public int getConsume_fee() {
        return consume_fee;
    }

    public int getConsume_score() {
        return consume_score;
    }

    public String getInvite_amt() {
        return invite_amt;
    }

    public int getMember_id() {
        return member_id;
    }

    public RedGift getNovice_gift() {
        return novice_gift;
    }

    public String getReg_phone() {
        return reg_phone;
    }

    public String getShip_name() {
        return ship_name;
    }

    public String getSt() {
        return st;
    }

    public String getState() {
        return state;
    }

    public int getUsed_score() {
        return used_score;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUuid() {
        return uuid;
    }

    public String getWdMemberCode() {
        return wdMemberCode;
    }

    public void setAccept_push(String accept_push) {
        this.accept_push = accept_push;
    }

    public void setConsume_fee(int consume_fee) {
        this.consume_fee = consume_fee;
    }

    public void setConsume_score(int consume_score) {
        this.consume_score = consume_score;
    }

    public void setInvite_amt(String invite_amt) {
        this.invite_amt = invite_amt;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public void setNovice_gift(RedGift novice_gift) {
        this.novice_gift = novice_gift;
    }

    public void setReg_phone(String reg_phone) {
        this.reg_phone = reg_phone;
    }

    public void setShip_name(String ship_name) {
        this.ship_name = ship_name;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUsed_score(int used_score) {
        this.used_score = used_score;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
