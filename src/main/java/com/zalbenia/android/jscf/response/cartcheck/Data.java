/*
 * Read-only holder for a cart check result: a total price and a total count, both kept as strings,
 * plus a list of ZpItem entries.
 */
package com.zalbenia.android.jscf.response.cartcheck;

import com.zalbenia.android.jscf.response.ZpItem;

import java.util.List;

public class Data {
    private String totalPrice;
    private List<ZpItem> zpTipList;

    public String getTotalNums() {
        return totalNums;
    }

    private String totalNums;

    public String getTotalPrice() {
        return totalPrice;
    }

    public List<ZpItem> getZpTipList() {
        return zpTipList;
    }
}
