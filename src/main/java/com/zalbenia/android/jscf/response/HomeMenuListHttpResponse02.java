/*
 * Describes one tab entry as a text label plus two image strings, one for the normal state and one
 * for the pressed state, each with a plain getter and setter.
 */
package com.zalbenia.android.jscf.response;

public class HomeMenuListHttpResponse02 {

    private String imgNormal;

    private String imgPress;

    private String text;

    public String getImgNormal() {
        return imgNormal;
    }

    public String getImgPress() {
        return imgPress;
    }

    public String getText() {
        return text;
    }

    public void setImgNormal(String imgNormal) {
        this.imgNormal = imgNormal;
    }

    public void setImgPress(String imgPress) {
        this.imgPress = imgPress;
    }

    public void setText(String text) {
        this.text = text;
    }
}
