/*
 * Pairs an activityId with a subscribeNum, both package-private and set once through the
 * constructor.
 */
package com.zalbenia.android.jscf.response;

public class AppCallJSLiveBean {
    public AppCallJSLiveBean(int activityId, int subscribeNum) {

        this.activityId = activityId;
        this.subscribeNum = subscribeNum;
    }
    int activityId;
    int subscribeNum;
}
