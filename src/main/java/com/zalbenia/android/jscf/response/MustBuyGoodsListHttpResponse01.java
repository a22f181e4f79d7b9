/*
 * Wraps a single LinkedList of MustBuyGoodsListHttpResponse02 entries. The list is null until set,
 * and setList keeps the caller's list instance.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class MustBuyGoodsListHttpResponse01 {

	// 商品列表
	private LinkedList<MustBuyGoodsListHttpResponse02> list;

	public LinkedList<MustBuyGoodsListHttpResponse02> getList() {
		return list;
	}

	public void setList(LinkedList<MustBuyGoodsListHttpResponse02> list) {
		this.list = list;
	}
	
	
	
}
