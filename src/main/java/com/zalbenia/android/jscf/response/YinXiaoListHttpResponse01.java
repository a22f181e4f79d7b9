/*
 * Wraps one linked list of nested entries, which is stored and returned by reference without
 * copying.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class YinXiaoListHttpResponse01{
	private LinkedList<YinXiaoListHttpResponse02> list;

	public LinkedList<YinXiaoListHttpResponse02> getList() {
		return list;
	}

	public void setList(LinkedList<YinXiaoListHttpResponse02> list) {
		this.list = list;
	}
}
