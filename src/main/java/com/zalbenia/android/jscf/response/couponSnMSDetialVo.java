/*
 * Pairs a title and an int selection with an ArrayList of MS coupon entries. Each value is read
 * and replaced as a whole.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

public class couponSnMSDetialVo implements Serializable{
    /**
     * Being an int, select reads 0 when never set, whereas the FX and YCX holders keep select as a
     * string that starts out null.
     */
    private int select;
    private String title;
    private ArrayList<couponSnMSListVo> list;//列表

    private static final long serialVersionUID = -4280385402331869907L;

    public ArrayList<couponSnMSListVo> getList() {
        return list;
    }

    public int getSelect() {
        return select;
    }

    public String getTitle() {
        return title;
    }

    public void setList(ArrayList<couponSnMSListVo> list) {
        this.list = list;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
