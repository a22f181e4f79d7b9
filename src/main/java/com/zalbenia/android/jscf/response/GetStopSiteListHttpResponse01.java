/*
 * Wraps a linked list of stop-site entries; the getter hands back the same list it stores, which
 * is null until set.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class GetStopSiteListHttpResponse01 {
	private LinkedList<GetStopSiteListHttpResponse02> list;

	public LinkedList<GetStopSiteListHttpResponse02> getList() {
		return list;
	}

	public void setList(LinkedList<GetStopSiteListHttpResponse02> list) {
		this.list = list;
	}
}
