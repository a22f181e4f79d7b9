package com.qualator.open.lib.nav.model;

/**
 * A navigation the page asks for after a login: its type and, for H5_HREF, the URL-encoded address.
 */
public class NavInfo {

    /**
     * Null when the page sent a navType that is not a NavType name.
     */
    public NavType type;
    public String url;

    public NavType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "NavInfo{type=" + type + ", url='" + url + "'}";
    }
}
