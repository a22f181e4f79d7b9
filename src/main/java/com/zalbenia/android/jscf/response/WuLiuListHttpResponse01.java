/*
 * Groups an express company name and an order number with two lists: one of detail entries and one
 * of goods entries. Each list holds its own nested response type.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class WuLiuListHttpResponse01 {
	private LinkedList<WuLiuListHttpResponse02> details;
	private String expressComp;
	private String expressOrder;
	private LinkedList<WuLiuListHttpResponse03> goods;
	/**
	 * Returns the stored list directly, so a caller that edits it changes this object.
	 */
	public LinkedList<WuLiuListHttpResponse02> getDetails() {
		return details;
	}
	public String getExpressComp() {
		return expressComp;
	}
	public String getExpressOrder() {
		return expressOrder;
	}
	public LinkedList<WuLiuListHttpResponse03> getGoods() {
		return goods;
	}
	public void setDetails(LinkedList<WuLiuListHttpResponse02> details) {
		this.details = details;
	}
	public void setExpressComp(String expressComp) {
		this.expressComp = expressComp;
	}
	public void setExpressOrder(String expressOrder) {
		this.expressOrder = expressOrder;
	}
	public void setGoods(LinkedList<WuLiuListHttpResponse03> goods) {
		this.goods = goods;
	}
	 
	
}
