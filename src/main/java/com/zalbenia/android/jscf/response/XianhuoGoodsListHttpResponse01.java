/*
 * Wraps one linked list of goods entries. setGoodsList replaces the whole list, and getGoodsList
 * returns that same reference.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class XianhuoGoodsListHttpResponse01 {
	private LinkedList<XianhuoGoodsListHttpResponse02> goodsList;

	public LinkedList<XianhuoGoodsListHttpResponse02> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(LinkedList<XianhuoGoodsListHttpResponse02> goodsList) {
		this.goodsList = goodsList;
	}
	
}
