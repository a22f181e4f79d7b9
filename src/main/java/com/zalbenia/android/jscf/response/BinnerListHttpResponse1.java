/*
 * Wraps a LinkedList of BinnerListHttpResponse2 banner entries, returned by reference and null
 * until set.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class BinnerListHttpResponse1 {
	private LinkedList<BinnerListHttpResponse2> list;

	public LinkedList<BinnerListHttpResponse2> getList() {
		return list;
	}

	public void setList(LinkedList<BinnerListHttpResponse2> list) {
		this.list = list;
	}

}
