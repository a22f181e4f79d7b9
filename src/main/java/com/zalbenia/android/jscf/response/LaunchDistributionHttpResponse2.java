/*
 * Describes one site entry by name, type, an int switch value and a description, with no checks on
 * any of them.
 */
package com.zalbenia.android.jscf.response;

public class LaunchDistributionHttpResponse2 {
    private String siteName;
    private String type;
    /**
     * An int, so it reads as 0 when never set. The class gives no meaning to any value and applies
     * no range check.
     */
    private int openOOff;
    private String desc;

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOpenOOff() {
        return openOOff;
    }

    public void setOpenOOff(int openOOff) {
        this.openOOff = openOOff;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
