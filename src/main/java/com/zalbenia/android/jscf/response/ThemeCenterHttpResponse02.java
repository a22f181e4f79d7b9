/*
 * One category: a name, an int id and a LinkedList of ThemeCenterHttpResponse04 goods entries.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class ThemeCenterHttpResponse02 {
    private String categoryName;
    /**
     * Unlike the other values it is a primitive int, so it reads 0, not null, when never set.
     */
    private int categoryId;
    /**
     * The setter keeps the given list itself rather than a copy.
     */
    private LinkedList<ThemeCenterHttpResponse04> themeMuseumBeans;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public LinkedList<ThemeCenterHttpResponse04> getThemeMuseumBeans() {
        return themeMuseumBeans;
    }

    public void setThemeMuseumBeans(LinkedList<ThemeCenterHttpResponse04> themeMuseumBeans) {
        this.themeMuseumBeans = themeMuseumBeans;
    }
}
