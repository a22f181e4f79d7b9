/*
 * Pairs a flag code with a start time, both kept as text. The time is not parsed here, so
 * comparing times needs parsing by the caller.
 */
package com.zalbenia.android.jscf.response;

public class FLashBuyIndicatorBean {
    private String flagCode;
    private String startTime;

    public String getFlagCode() {
        return flagCode;
    }

    public void setFlagCode(String flagCode) {
        this.flagCode = flagCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
