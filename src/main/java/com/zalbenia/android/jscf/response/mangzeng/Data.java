/*
 * Pairs one SmtZp record with a list of CategoryListItem entries, each read through its own
 * getter.
 */
package com.zalbenia.android.jscf.response.mangzeng;

import java.util.List;

public class Data {
    private SmtZp smtZp;
    private List<CategoryListItem> categoryList;

    public SmtZp getSmtZp() {
        return smtZp;
    }

    public List<CategoryListItem> getCategoryList() {
        return categoryList;
    }
}
