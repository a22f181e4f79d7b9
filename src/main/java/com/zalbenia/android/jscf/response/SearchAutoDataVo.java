/*
 * Search keyword made of an id and content, both starting as empty strings; each setter returns
 * this so calls chain, e.g. new SearchAutoDataVo().setId("7").setContent("oil"), and a null
 * argument replaces the empty default.
 */
package com.zalbenia.android.jscf.response;

/**
 * 搜索关键字
 *
 */
public class SearchAutoDataVo {

    private String id = "";
    private String content = "";

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public SearchAutoDataVo setContent(String content) {
        this.content = content;
        return this;
    }

    public SearchAutoDataVo setId(String id) {
        this.id = id;
        return this;
    }
}
