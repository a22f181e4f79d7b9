/*
 * Describes one banner by its id, tip text, type, link, logo image and open target, all Strings
 * with plain getters and setters.
 */
package com.zalbenia.android.jscf.response;

public class JiFenShopInitHttpResponse02 {

    private String adBannerId;

    private String bannerTip;

    /**
     * bannerType and openTarget are free text with no checks, so callers that decide how to show
     * the banner or open href must handle null and unknown values.
     */
    private String bannerType;

    private String href;

    private String logo;

    private String openTarget;

    public String getAdBannerId() {
        return adBannerId;
    }

    public String getBannerTip() {
        return bannerTip;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getHref() {
        return href;
    }

    public String getLogo() {
        return logo;
    }

    public String getOpenTarget() {
        return openTarget;
    }

    public void setAdBannerId(String adBannerId) {
        this.adBannerId = adBannerId;
    }

    public void setBannerTip(String bannerTip) {
        this.bannerTip = bannerTip;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOpenTarget(String openTarget) {
        this.openTarget = openTarget;
    }

}
