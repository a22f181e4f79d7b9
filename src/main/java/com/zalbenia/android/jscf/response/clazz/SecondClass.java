/*
 * A leaf of the category tree, holding just a string id and a name.
 */
package com.zalbenia.android.jscf.response.clazz;

public class SecondClass {

    private String categoryId;
    private String name;

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }
}
