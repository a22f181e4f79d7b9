/*
 * A top-level category with its id and name and the SecondClass entries nested under it, which
 * together form a two-level category tree.
 */
package com.zalbenia.android.jscf.response.clazz;

import java.util.List;

public class FirstClass {

    private String categoryId;
    private String name;
    private List<SecondClass> secondCategoryList;

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public List<SecondClass> getSecondCategoryList() {
        return secondCategoryList;
    }
}
