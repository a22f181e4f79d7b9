/*
 * Wraps a single AppCallJSLiveBean in the field data, which the constructor sets and setData can
 * replace.
 */
package com.zalbenia.android.jscf.response;

public class AppCallJSLiveData {
    public AppCallJSLiveData(AppCallJSLiveBean data) {

        this.data = data;
    }

    AppCallJSLiveBean data;

    public AppCallJSLiveBean getData() {
        return data;
    }


    public void setData(AppCallJSLiveBean data) {
        this.data = data;
    }
}
