/*
 * Holds a name, a category id and a type logo, all as strings, and is Serializable with a fixed
 * version id. Unlike SecondCateListVo, the category id here is text, so comparing the two needs a
 * conversion.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class SecondClassfyDataHttpResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String categoryId;
    private String typeLogo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTypeLogo() {
        return typeLogo;
    }

    public void setTypeLogo(String typeLogo) {
        this.typeLogo = typeLogo;
    }
}
