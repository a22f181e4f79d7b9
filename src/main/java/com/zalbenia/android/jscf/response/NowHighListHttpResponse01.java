/*
 * Holds one LinkedList of NowHighListHttpResponse02 entries, returned by reference, or null before
 * setList is called.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class NowHighListHttpResponse01 {
	private LinkedList<NowHighListHttpResponse02> list;

	public LinkedList<NowHighListHttpResponse02> getList() {
		return list;
	}

	public void setList(LinkedList<NowHighListHttpResponse02> list) {
		this.list = list;
	}
}
