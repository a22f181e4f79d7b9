/*
 * Flat record of eleven values for one entry: eight strings, a long, an int and an ArrayList of
 * strings, each held in a private field behind a getter and setter pair with no validation.
 */
package com.zalbenia.android.jscf.response;

import java.util.ArrayList;

public class GetDisPlayAppraiseListHttpResponse02 {
    private String head_pic;
    private String reg_phone;
    private String reply_user;
    private String reply_memo;
    /**
     * reply_time and pay_time are strings while evaluation_Time is a long, so these time values
     * cannot be compared with each other without parsing the strings first.
     */
    private String reply_time;
    private String pay_time;
    private String specifications;
    private String assess_memo;
    /**
     * Primitive fields default to 0, not null, so an unset evaluation_Time or assess_stars reads
     * as 0 and cannot be told apart from a real 0.
     */
    private long evaluation_Time;
    private int assess_stars;
    /**
     * setImgs_path keeps the passed list itself, so the caller and this object share one list; a
     * null argument is stored as is.
     */
    private ArrayList<String> imgs_path;

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getReg_phone() {
        return reg_phone;
    }

    public void setReg_phone(String reg_phone) {
        this.reg_phone = reg_phone;
    }

    public String getReply_user() {
        return reply_user;
    }

    public void setReply_user(String reply_user) {
        this.reply_user = reply_user;
    }

    public String getReply_memo() {
        return reply_memo;
    }

    public void setReply_memo(String reply_memo) {
        this.reply_memo = reply_memo;
    }

    public String getReply_time() {
        return reply_time;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getAssess_memo() {
        return assess_memo;
    }

    public void setAssess_memo(String assess_memo) {
        this.assess_memo = assess_memo;
    }

    public long getEvaluation_Time() {
        return evaluation_Time;
    }

    public void setEvaluation_Time(long evaluation_Time) {
        this.evaluation_Time = evaluation_Time;
    }

    public int getAssess_stars() {
        return assess_stars;
    }

    public void setAssess_stars(int assess_stars) {
        this.assess_stars = assess_stars;
    }

    public ArrayList<String> getImgs_path() {
        return imgs_path;
    }

    public void setImgs_path(ArrayList<String> imgs_path) {
        this.imgs_path = imgs_path;
    }
}
