/*
 * Describes a shop page: shopId, shopName, logo and intro, a background image string, a coupon
 * list, a mark flag, and four share fields for title, content, image and URL. Every field except
 * couponList is a String, and each has a plain getter and setter. The class is Serializable, so
 * serializing an instance requires shopCouponListVo to be serializable whenever couponList holds
 * elements.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

public class InitShopDetialVo implements Serializable{

    private static final long serialVersionUID = -5094088800694022162L;

    /**
     * The field and its accessors are spelled backgrounp, and any name-based mapper or caller must
     * use that exact spelling.
     */
    private String backgrounp;

    private ArrayList<shopCouponListVo> couponList;

    /**
     * isMark is a String, not a boolean, so callers compare its text and should treat null as
     * unset.
     */
    private String isMark;

    private String logo;

    private String shareContent;

    private String shareImg;

    private String shareTitle;

    /**
     * The four share fields are independent; nothing here checks that they are set together.
     */
    private String shareUrl;

    private String shopId;

    private String shopIntro;

    private String shopName;


    public String getBackgrounp() {
        return backgrounp;
    }

    public ArrayList<shopCouponListVo> getCouponList() {
        return couponList;
    }

    public String getIsMark() {
        return isMark;
    }

    public String getLogo() {
        return logo;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopIntro() {
        return shopIntro;
    }

    public String getShopName() {
        return shopName;
    }

    public void setBackgrounp(String backgrounp) {
        this.backgrounp = backgrounp;
    }

    public void setCouponList(ArrayList<shopCouponListVo> couponList) {
        this.couponList = couponList;
    }

    public void setIsMark(String isMark) {
        this.isMark = isMark;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopIntro(String shopIntro) {
        this.shopIntro = shopIntro;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }


}
