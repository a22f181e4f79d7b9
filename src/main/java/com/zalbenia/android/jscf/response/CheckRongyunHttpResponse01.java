/*
 * Holds an app side with token, user id, name and portrait URI, and a shop side with user id, name
 * and portrait URI. The single constructor fills all seven strings, and setters can replace any of
 * them later.
 */
package com.zalbenia.android.jscf.response;

public class CheckRongyunHttpResponse01 {
    private String appName;
    private String appPortraitUri;
    private String appUserId;
    private String appUserToken;
    private String shopName;
    private String shopPortraitUri;
    private String shopUserId;

    /**
     * The parameter order differs from the field order: the token comes before the user id and
     * name. Because every parameter is a String, passing arguments in field order would swap
     * values without a compile error. No no-argument constructor exists, so every construction
     * must supply all seven values.
     */
    public CheckRongyunHttpResponse01(String appUserToken, String appUserId,
                                      String appName, String appPortraitUri, String shopUserId,
                                      String shopName, String shopPortraitUri) {

        this.appUserToken = appUserToken;
        this.appUserId = appUserId;
        this.appName = appName;
        this.appPortraitUri = appPortraitUri;
        this.shopUserId = shopUserId;
        this.shopName = shopName;
        this.shopPortraitUri = shopPortraitUri;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPortraitUri() {
        return appPortraitUri;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public String getAppUserToken() {
        return appUserToken;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopPortraitUri() {
        return shopPortraitUri;
    }

    public String getShopUserId() {
        return shopUserId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPortraitUri(String appPortraitUri) {
        this.appPortraitUri = appPortraitUri;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setAppUserToken(String appUserToken) {
        this.appUserToken = appUserToken;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopPortraitUri(String shopPortraitUri) {
        this.shopPortraitUri = shopPortraitUri;
    }

    public void setShopUserId(String shopUserId) {
        this.shopUserId = shopUserId;
    }

}
