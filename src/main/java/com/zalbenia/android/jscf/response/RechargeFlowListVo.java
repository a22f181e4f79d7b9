/*
 * Holds one entry of five string fields (leveId, price, preference, levelName and is_default) and
 * is Serializable with a fixed version id.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class RechargeFlowListVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String leveId;
    /**
     * Price is text, not a number. Any arithmetic needs parsing by the caller, which fails on
     * non-numeric input.
     */
    private String price;
    private String preference;
    private String levelName;
    /**
     * The default marker is a string, not a boolean, so callers compare its text; this class does
     * not interpret it.
     */
    private String is_default;

    public String getLeveId() {
        return leveId;
    }

    public void setLeveId(String leveId) {
        this.leveId = leveId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPreference() {
        return preference;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}
