/*
 * Describes one goods line of an order. OrderDetailHttpResponse01 keeps these in its goodsList,
 * and each line can in turn hold mergeGoodsList, a LinkedList of OrderDetailHttpResponse03. All
 * values, including prices and counts, are kept as the text they were set with. Every accessor
 * only reads or writes its field with no checks or copying, and every field is null until set.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class OrderDetailHttpResponse02 {


    private String detailId;
    private String goodsId;
    private String goodsName;
    private String picUrl;
    /**
     * actPrice and unitPrice are stored separately. Neither one is derived from the other or from
     * goodsCount here; for example, a line with unitPrice "5" and goodsCount "2" holds whatever
     * actPrice it was given.
     */
    private String actPrice;
    private String goodsCount;
    private String state;
    private String refundState;
    /**
     * refundCount is text and is not checked against goodsCount, so a value above the purchased
     * count is stored as it is.
     */
    private String refundCount;
    private String isBack;
    private String saleType;
    private String serviceCode;
    /**
     * This name field is stored independently of refundState, so a caller must keep the two in
     * step itself.
     */
    private String refundStateName;
    private String unitPrice;
    private String isGift;

    /**
     * The three smtMerge values and the case fields are opaque text, and this class assigns no
     * meaning to them.
     */
    private String smtMergeFlag;
    private String smtMergeCode;
    private String smtMergeMsg;
    private String caseName;
    private String smtCaseId;
    private String caseType;
    
    /**特价商品是否可用颜色*/
    private String bargainFlag;
    /**特价商品不可用提示语*/
    private String bargainMsg;
    /**特价商品马上购买显示标语*/
    private String caseTip;

    /**
     * This list is null until set, and the setter keeps the caller's list object rather than a
     * copy.
     */
    private LinkedList<OrderDetailHttpResponse03> mergeGoodsList;


    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getActPrice() {
        return actPrice;
    }

    public void setActPrice(String actPrice) {
        this.actPrice = actPrice;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRefundState() {
        return refundState;
    }

    public void setRefundState(String refundState) {
        this.refundState = refundState;
    }

    public String getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(String refundCount) {
        this.refundCount = refundCount;
    }

    public String getIsBack() {
        return isBack;
    }

    public void setIsBack(String isBack) {
        this.isBack = isBack;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getRefundStateName() {
        return refundStateName;
    }

    public void setRefundStateName(String refundStateName) {
        this.refundStateName = refundStateName;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getIsGift() {
        return isGift;
    }

    public void setIsGift(String isGift) {
        this.isGift = isGift;
    }

    public String getSmtMergeFlag() {
        return smtMergeFlag;
    }

    public void setSmtMergeFlag(String smtMergeFlag) {
        this.smtMergeFlag = smtMergeFlag;
    }

    public String getSmtMergeCode() {
        return smtMergeCode;
    }

    public void setSmtMergeCode(String smtMergeCode) {
        this.smtMergeCode = smtMergeCode;
    }

    public String getSmtMergeMsg() {
        return smtMergeMsg;
    }

    public void setSmtMergeMsg(String smtMergeMsg) {
        this.smtMergeMsg = smtMergeMsg;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getSmtCaseId() {
        return smtCaseId;
    }

    public void setSmtCaseId(String smtCaseId) {
        this.smtCaseId = smtCaseId;
    }

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    /**
     * This getter returns the stored list itself, so changes made through it are shared with this
     * line; it may be null.
     */
    public LinkedList<OrderDetailHttpResponse03> getMergeGoodsList() {
        return mergeGoodsList;
    }

    public void setMergeGoodsList(LinkedList<OrderDetailHttpResponse03> mergeGoodsList) {
        this.mergeGoodsList = mergeGoodsList;
    }

    public String getBargainFlag() {
        		return bargainFlag;
        	}

    public void setBargainFlag(String bargainFlag) {
        		this.bargainFlag = bargainFlag;
        	}

    public String getBargainMsg() {
        		return bargainMsg;
        	}

    public void setBargainMsg(String bargainMsg) {
        		this.bargainMsg = bargainMsg;
        	}

	/**
	 * caseTip is returned as stored, and nothing here links it to caseName or caseType.
	 */
	public String getCaseTip() {
		return caseTip;
	}

	public void setCaseTip(String caseTip) {
		this.caseTip = caseTip;
	}
}
