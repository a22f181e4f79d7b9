/*
 * Holds one record of time, reason and scoreChange strings, Serializable with a fixed version id.
 * Because scoreChange is text, any sign or number in it must be parsed by the caller.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class ScoreDetialsVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String time;
    private String reason;
    private String scoreChange;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getScoreChange() {
        return scoreChange;
    }

    public void setScoreChange(String scoreChange) {
        this.scoreChange = scoreChange;
    }
}
