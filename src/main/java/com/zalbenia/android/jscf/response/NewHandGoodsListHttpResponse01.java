/*
 * Holds one LinkedList of NewHandGoodsListHttpResponse02 items; the getter hands back the same
 * list instance that setList stored, or null before that.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class NewHandGoodsListHttpResponse01 {
	private LinkedList<NewHandGoodsListHttpResponse02> list;

	public LinkedList<NewHandGoodsListHttpResponse02> getList() {
		return list;
	}

	public void setList(LinkedList<NewHandGoodsListHttpResponse02> list) {
		this.list = list;
	}

}
