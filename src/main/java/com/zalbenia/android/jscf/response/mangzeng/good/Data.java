/*
 * Wraps the list of GoodsListItem entries and holds nothing else.
 */
package com.zalbenia.android.jscf.response.mangzeng.good;

import java.util.List;

public class Data {
    private List<GoodsListItem> goodsList;

    public List<GoodsListItem> getGoodsList() {
        return goodsList;
    }
}
