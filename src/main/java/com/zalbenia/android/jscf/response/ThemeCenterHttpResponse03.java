/*
 * A category id and name, both text; here the id is a String, while ThemeCenterHttpResponse02
 * holds its categoryId as an int.
 */
package com.zalbenia.android.jscf.response;

public class ThemeCenterHttpResponse03 {
    private String categoryId;
    private String name;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
