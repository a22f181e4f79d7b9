/*
 * Pairs a title and a string selection with an ArrayList whose elements are couponSnAccessVo
 * records, the eleven-field form without a coupon type.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

public class couponSnYCXDetialVo implements Serializable{
    private String select;
    private String title;
    private ArrayList<couponSnAccessVo> list;//列表
    private static final long serialVersionUID = 3820586848018217491L;

    /**
     * Returns the stored list itself, so changes made through it show up in this holder.
     */
    public ArrayList<couponSnAccessVo> getList() {
        return list;
    }

    public String getSelect() {
        return select;
    }

    public String getTitle() {
        return title;
    }

    public void setList(ArrayList<couponSnAccessVo> list) {
        this.list = list;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
