/*
 * Pairs an int index with a LinkedList of PaseBigPic01 items; getList returns the stored list
 * itself, so changes made through it affect this object.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class PaseBigPic {
	private int index;
	private LinkedList<PaseBigPic01> list;
	public int getIndex() {
		return index;
	}
	public LinkedList<PaseBigPic01> getList() {
		return list;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setList(LinkedList<PaseBigPic01> list) {
		this.list = list;
	}
	
}
