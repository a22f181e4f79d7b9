/*
 * Serializable pair of siteName and siteId strings; the fixed serialVersionUID of 1 lets streams
 * written before a field change still load, with fields absent from the stream left null.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class InitExpressSiteList implements Serializable {
    private static final long serialVersionUID = 1L;
    private String siteName;
    private String siteId;

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }
}
