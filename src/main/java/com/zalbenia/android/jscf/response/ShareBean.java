/*
 * Carries the content, title, type and SKU code for sharing a goods item, plus an optional isShare
 * flag. The two constructors differ only in whether that flag is given, and toString prints all
 * five fields for logging.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class ShareBean implements Serializable {


    /**
     * There is no no-argument constructor, and Serializable needs none, because deserialization
     * does not run the constructors of Serializable classes.
     */
    private static final long serialVersionUID = -8271360196655754350L;

    private String shareContentOfGoods;
    private String shareTitleOfGoods;
    private String shareTypeOfGoods;
    private String shareSKUCode;
    private String isShare;

    /**
     * Leaves isShare null, so callers reading getIsShare after this constructor must allow for
     * null.
     */
    public ShareBean(String shareContentOfGoods, String shareTitleOfGoods, String shareTypeOfGoods, String shareSKUCode) {
        this.shareContentOfGoods = shareContentOfGoods;
        this.shareTitleOfGoods = shareTitleOfGoods;
        this.shareTypeOfGoods = shareTypeOfGoods;
        this.shareSKUCode = shareSKUCode;
    }

    /**
     * Sets all five fields; passing null for isShare gives the same state as the four-argument
     * constructor.
     */
    public ShareBean(String shareContentOfGoods, String shareTitleOfGoods, String shareTypeOfGoods, String shareSKUCode, String isShare) {
        this.shareContentOfGoods = shareContentOfGoods;
        this.shareTitleOfGoods = shareTitleOfGoods;
        this.shareTypeOfGoods = shareTypeOfGoods;
        this.shareSKUCode = shareSKUCode;
        this.isShare = isShare;
    }

    public String getIsShare() {
        return isShare;
    }

    public String getShareContentOfGoods() {
        return shareContentOfGoods;
    }

    public String getShareSKUCode() {
        return shareSKUCode;
    }

    public String getShareTitleOfGoods() {
        return shareTitleOfGoods;
    }

    public String getShareTypeOfGoods() {
        return shareTypeOfGoods;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public void setShareContentOfGoods(String shareContentOfGoods) {
        this.shareContentOfGoods = shareContentOfGoods;
    }

    public void setShareSKUCode(String shareSKUCode) {
        this.shareSKUCode = shareSKUCode;
    }

    public void setShareTitleOfGoods(String shareTitleOfGoods) {
        this.shareTitleOfGoods = shareTitleOfGoods;
    }

    public void setShareTypeOfGoods(String shareTypeOfGoods) {
        this.shareTypeOfGoods = shareTypeOfGoods;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, e.g. isShare='null', so in this
        // output a missing flag cannot be told apart from the string "null".
        return "ShareBean{" +
                "shareContentOfGoods='" + shareContentOfGoods + '\'' +
                ", shareTitleOfGoods='" + shareTitleOfGoods + '\'' +
                ", shareTypeOfGoods='" + shareTypeOfGoods + '\'' +
                ", shareSKUCode='" + shareSKUCode + '\'' +
                ", isShare='" + isShare + '\'' +
                '}';
    }
}
