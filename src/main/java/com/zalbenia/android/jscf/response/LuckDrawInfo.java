/*
 * Holds draw details as seven strings plus a list of strings, with getters for all eight fields
 * and setters only for content and title.
 */
package com.zalbenia.android.jscf.response;

import java.util.List;

public class LuckDrawInfo {

    String content;
    String title;

    String applyType;
    String drawImgUrl;
    String drawIsOver;
    /**
     * The field is named getAward, so its accessor follows the get-plus-name pattern as
     * getGetAward; it returns the stored list itself, or null if none was set.
     */
    List<String> getAward;
    String peopleNum;
    String remainingTime;

    public String getApplyType() {
        return applyType;
    }

    public String getContent() {
        return content;
    }

    public String getDrawImgUrl() {
        return drawImgUrl;
    }

    public String getDrawIsOver() {
        return drawIsOver;
    }

    public List<String> getGetAward() {
        return getAward;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
