/*
 * Wraps one linked list of nested items. The getter hands back the stored list itself, not a copy.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class WinLiveHttpResponse01{
	private LinkedList<WinLiveHttpResponse02> list;

	public LinkedList<WinLiveHttpResponse02> getList() {
		return list;
	}

	public void setList(LinkedList<WinLiveHttpResponse02> list) {
		this.list = list;
	}
}
