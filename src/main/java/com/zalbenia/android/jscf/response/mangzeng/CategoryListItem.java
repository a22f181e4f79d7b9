/*
 * One flat category entry: an int categoryId and parentId, and a string level and name. The int
 * ids read as 0 when unset, not null.
 */
package com.zalbenia.android.jscf.response.mangzeng;

public class CategoryListItem {
    private int categoryId;
    private String categoryLevel;
    private String categoryName;
    private int parentId;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryLevel() {
        return categoryLevel;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getParentId() {
        return parentId;
    }
}
