/*
 * Holds one LinkedList of MyShouJiAwardListHttpResponse02 entries; getList returns the stored list
 * itself, or null until setList runs.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class MyShouJiAwardListHttpResponse01 {
	private LinkedList<MyShouJiAwardListHttpResponse02> list;

	public LinkedList<MyShouJiAwardListHttpResponse02> getList() {
		return list;
	}

	public void setList(LinkedList<MyShouJiAwardListHttpResponse02> list) {
		this.list = list;
	}
}
