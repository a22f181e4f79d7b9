/*
 * Holds one image url string, null until set and stored unchanged.
 */
package com.zalbenia.android.jscf.response;

public class PaseBigPic01 {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
