/*
 * One page of recommendation results: the page value as a String and its list of RecommendGood
 * items.
 */
package com.zalbenia.android.jscf.response.recommend;

import java.util.List;

public class InnerData {

    private String page;
    private List<RecommendGood> list;

    public List<RecommendGood> getList() {
        return list;
    }

    public String getPage() {
        return page;
    }

}
