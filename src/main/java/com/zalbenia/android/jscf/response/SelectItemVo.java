/*
 * Pairs an item String with an isSelect String; both start as null and the setters store values as
 * given, with no parsing of the flag.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class SelectItemVo implements Serializable {

    private static final long serialVersionUID = -2656318547718059460L;


    private String isSelect;
    private String item;
    public String getIsSelect() {
        return isSelect;
    }
    public String getItem() {
        return item;
    }
    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
    public void setItem(String item) {
        this.item = item;
    }
}
