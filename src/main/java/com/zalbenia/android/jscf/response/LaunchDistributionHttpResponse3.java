/*
 * Holds a site id and a site name as strings. Both are null until set and are stored without
 * checks.
 */
package com.zalbenia.android.jscf.response;

public class LaunchDistributionHttpResponse3 {
    private String siteId;
    private String siteName;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
}
