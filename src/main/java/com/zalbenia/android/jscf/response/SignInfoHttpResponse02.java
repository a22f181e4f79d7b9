/*
 * Holds a single create_time value as unparsed text, null until its setter runs.
 */
package com.zalbenia.android.jscf.response;

public class SignInfoHttpResponse02 {
    private String create_time;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
