/*
 * Serializable detail of a promotional activity: an activity id and state, a goods list of
 * RreservationListVo, a banner list of BannerListVo, help and rule page paths, level and rule
 * text, an order code, share content, path, title and success count, prompts, a logo and a time.
 * Each accessor reads or writes exactly one field, so the object is a flat container with no
 * derived values.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新优惠活动详情
 *
 */
public class RreservationDetialVo implements Serializable {

    /**
     * Java serialization version id; after a change to it, instances serialized with the previous
     * value are rejected on deserialization.
     */
    private static final long serialVersionUID = 1047062625593867343L;
    /** 活动id */
    private String activiId;

    /** 活动状态 */
    private String activiState;

    /** 商品列表 */
    private ArrayList<RreservationListVo> goodsList;

    /** 帮助页面地址 */
    private String helpPath;

    /** 等级说明 */
    private String levelInfo;

    /** banner列表 */
    private ArrayList<BannerListVo> list;
    private String logo;
    /** 订单编号 */
    private String orderCode;
    /** 分享成功后提示信息 */
    private String prompt;
    /** 提示此分享活动方式 */
    private String promptInfo;
    /** 车币石油币能使用规则 */
    private String ruleInfo;
    /** 规则页面地址 */
    private String rulePath;
    /** 分享内容 */
    private String shareContent;

    /** 分享地址 */
    private String sharePath;

    /** 分享成功数量 */
    private String shareSuccNums;

    /** 分享标题 */
    private String shareTitle;

    /**
     * Held as raw text; no format is enforced.
     */
    private String time;

    public String getActiviId() {
        return activiId;
    }

    public String getActiviState() {
        return activiState;
    }

    public ArrayList<RreservationListVo> getGoodsList() {
        return goodsList;
    }

    public String getHelpPath() {
        return helpPath;
    }

    public String getLevelInfo() {
        return levelInfo;
    }

    /**
     * Returns the banner list, not the goods list, which comes from getGoodsList; both hand back
     * the stored reference, so caller edits show through.
     */
    public ArrayList<BannerListVo> getList() {
        return list;
    }

    public String getLogo() {
        return logo;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getPromptInfo() {
        return promptInfo;
    }

    public String getRuleInfo() {
        return ruleInfo;
    }

    public String getRulePath() {
        return rulePath;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getSharePath() {
        return sharePath;
    }

    /**
     * Count held as text, so numeric comparisons need parsing; for example Integer.parseInt("3")
     * gives 3, and parseInt throws NumberFormatException on null or non-numeric text.
     */
    public String getShareSuccNums() {
        return shareSuccNums;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getTime() {
        return time;
    }

    public void setActiviId(String activiId) {
        this.activiId = activiId;
    }

    public void setActiviState(String activiState) {
        this.activiState = activiState;
    }

    public void setGoodsList(ArrayList<RreservationListVo> goodsList) {
        this.goodsList = goodsList;
    }

    public void setHelpPath(String helpPath) {
        this.helpPath = helpPath;
    }

    public void setLevelInfo(String levelInfo) {
        this.levelInfo = levelInfo;
    }

    /**
     * Replaces the banner list reference; passing null makes getList return null.
     */
    public void setList(ArrayList<BannerListVo> list) {
        this.list = list;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setPromptInfo(String promptInfo) {
        this.promptInfo = promptInfo;
    }

    public void setRuleInfo(String ruleInfo) {
        this.ruleInfo = ruleInfo;
    }

    public void setRulePath(String rulePath) {
        this.rulePath = rulePath;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

    public void setShareSuccNums(String shareSuccNums) {
        this.shareSuccNums = shareSuccNums;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
