/*
 * Holds a parentId and a name as strings. The parent id is only stored, and nothing here links the
 * entry to a parent.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class ShanGouHttpResponse07 implements Serializable {
    private static final long serialVersionUID = 1L;
    private String parentId;
    private String name;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
