/*
 * Wraps a linked list of HighHeadTimeHttpResponse02 entries; the getter returns the stored list
 * itself.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class HighHeadTimeHttpResponse01 {
	private LinkedList<HighHeadTimeHttpResponse02> list;

	public LinkedList<HighHeadTimeHttpResponse02> getList() {
		return list;
	}

	public void setList(LinkedList<HighHeadTimeHttpResponse02> list) {
		this.list = list;
	}
}
