/*
 * Carries three strings that are read through getters only. The fields have package access and no
 * setters, so values arrive by direct field writes, and toString prints all three, showing a null
 * one as 'null'.
 */
package com.zalbenia.android.jscf.response;

public class LuckDraw {

    String isDraw; //是否参与
    String activityId;
    String remainingTime;


    public String getActivityId() {
        return activityId;
    }

    public String getIsDraw() {
        return isDraw;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    @Override
    public String toString() {
        return "LuckDraw{" +
                "activityId='" + activityId + '\'' +
                ", isDraw='" + isDraw + '\'' +
                ", remainingTime='" + remainingTime + '\'' +
                '}';
    }
}
