/*
 * Gathers one message string and three linked lists, for steps, goods and sites, behind getters
 * and setters that store and return values unchanged. The goods list reuses
 * DDPageInitHttpResponse2 as its element type, so a change to that class changes this response as
 * well.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class LaunchDistributionHttpResponse1 {


    private String numMsg;//便利商品数目信息

    private LinkedList<LaunchDistributionHttpResponse2> steps;//送货进度信息（售卖流程）入口1，2，3

    private LinkedList<DDPageInitHttpResponse2> goodsList;//上架商品列表展示

    private LinkedList<LaunchDistributionHttpResponse3> siteMsg;//站点信息

    public LinkedList<DDPageInitHttpResponse2> getGoodsList() {
        return goodsList;
    }

    public String getNumMsg() {
        return numMsg;
    }

    public LinkedList<LaunchDistributionHttpResponse3> getSiteMsg() {
        return siteMsg;
    }

    public LinkedList<LaunchDistributionHttpResponse2> getSteps() {
        return steps;
    }

    public void setGoodsList(LinkedList<DDPageInitHttpResponse2> goodsList) {
        this.goodsList = goodsList;
    }

    public void setNumMsg(String numMsg) {
        this.numMsg = numMsg;
    }

    public void setSiteMsg(LinkedList<LaunchDistributionHttpResponse3> siteMsg) {
        this.siteMsg = siteMsg;
    }

    /**
     * Null is stored as given, and getSteps then returns null rather than an empty list.
     */
    public void setSteps(LinkedList<LaunchDistributionHttpResponse2> steps) {
        this.steps = steps;
    }
}
