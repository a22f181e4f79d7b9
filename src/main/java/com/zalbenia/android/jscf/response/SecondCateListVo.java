/*
 * Holds a category entry whose id is an int rather than a string, so it defaults to 0 when never
 * set. The name is a plain string.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class SecondCateListVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int categoryId;
    private String name;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
