/*
 * Holds four text fields: a title, body content, an image reference and a url. None of them is
 * validated.
 */
package com.zalbenia.android.jscf.response;

public class JiFenShopInitHttpResponse05 {
    private String title;
    private String content;
    private String img;
    /**
     * Kept as a plain string, and nothing here checks that it is a well-formed address, so callers
     * opening it must handle bad or null values.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
