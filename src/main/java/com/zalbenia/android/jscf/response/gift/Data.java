/*
 * A page of GiftListItem entries. Page and total are ints, so they read as 0 when never set.
 */
package com.zalbenia.android.jscf.response.gift;

import java.util.List;

public class Data {
    private List<GiftListItem> list;
    private int total;
    private int page;



    public List<GiftListItem> getList(){
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }
}
