/*
 * Serializable wrapper around one List of strings; Java serialization of it succeeds only when the
 * stored list's implementation is itself serializable.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.List;

public class HotKeyDetialVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
