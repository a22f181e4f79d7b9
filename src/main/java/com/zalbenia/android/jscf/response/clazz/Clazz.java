/*
 * One page of top-level categories: the FirstClass list plus page and total values, which are held
 * as strings rather than numbers.
 */
package com.zalbenia.android.jscf.response.clazz;

import java.util.List;

public class Clazz {

    private List<FirstClass> list;
    private String page;
    private String total;

    public List<FirstClass> getList() {
        return list;
    }

    public String getPage() {
        return page;
    }

    public String getTotal() {
        return total;
    }
}
