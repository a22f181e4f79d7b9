/*
 * Carries version-update details together with a pending coupon count and sharing text, all as
 * strings with plain getters and setters. Nothing here compares versions or checks the download
 * path; the object only transports the values. It is Serializable so it can be handed on intact.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class VersionDetialVo implements Serializable {

    /**
     * 序列化id
     */
    private static final long serialVersionUID = 2895290443879660423L;
    /*
     版本号
     */
    private String versionNum;
    /*
     下载路径
     */
    private String downUrl;
    /*
     版本更新说明
     */
    private String versionDesc;
    /*更新时间*/
    private String time;//更新时间
    /*互斥码*/
    private String mutexCode;
    //待领取优惠券数量
    private String couponNotReceiveNum;
    //互助分享文案
    private String loveShareMsg;
    private String loveShareTitle;

    /**
     * The count is a string, so a value such as "3" has to be parsed to 3 before any arithmetic or
     * comparison.
     */
    public String getCouponNotReceiveNum() {
        return couponNotReceiveNum;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getLoveShareMsg() {
        return loveShareMsg;
    }

    public String getLoveShareTitle() {
        return loveShareTitle;
    }

    public String getMutexCode() {
        return mutexCode;
    }

    public String getTime() {
        return time;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    /**
     * Version numbers are text, so a plain string comparison ranks "1.10" below "1.9". A numeric,
     * part-by-part comparison would rank it above.
     */
    public String getVersionNum() {
        return versionNum;
    }

    public void setCouponNotReceiveNum(String couponNotReceiveNum) {
        this.couponNotReceiveNum = couponNotReceiveNum;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setLoveShareMsg(String loveShareMsg) {
        this.loveShareMsg = loveShareMsg;
    }

    public void setLoveShareTitle(String loveShareTitle) {
        this.loveShareTitle = loveShareTitle;
    }

    public void setMutexCode(String mutexCode) {
        this.mutexCode = mutexCode;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }
}
