/*
 * Pairs a title and a string selection value with an ArrayList of coupon entries. The list getter
 * returns the stored reference, so a caller's edits change this object.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

public class couponSnFXDetialVo implements Serializable{
    /**
     * Unlike the MS detail holder, select here is a string and stays null until set.
     */
    private String select;
    private String title;
    private ArrayList<couponSnFXListVo> list;//列表

    private static final long serialVersionUID = 3698412059811454494L;

    public ArrayList<couponSnFXListVo> getList() {
        return list;
    }

    public String getSelect() {
        return select;
    }

    public String getTitle() {
        return title;
    }

    public void setList(ArrayList<couponSnFXListVo> list) {
        this.list = list;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
