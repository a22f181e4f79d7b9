/*
 * Describes one site by id, name, address and logo, all kept as strings. It is Serializable, so an
 * instance can be written out or passed around as a whole.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class PurSiteList implements Serializable {
    /**
     * Pinning the id at 1 means adding or removing fields does not by itself reject earlier
     * serialized forms, as a computed id would.
     */
    private static final long serialVersionUID = 1L;
    private String siteId;
    private String siteName;
    private String siteAddr;
    private String siteLogo;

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

    public String getSiteAddr() {
        return siteAddr;
    }

    public void setSiteAddr(String siteAddr) {
        this.siteAddr = siteAddr;
    }

    public String getSiteLogo() {
        return siteLogo;
    }

    public void setSiteLogo(String siteLogo) {
        this.siteLogo = siteLogo;
    }
}
