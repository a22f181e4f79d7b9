/*
 * Serializable wrapper around an ArrayList of BindingAListDetialVo entries, null until setList
 * runs; getList returns that same list.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

public class BindingAListVo implements Serializable {
	private static final long serialVersionUID = -5344974447501242893L;
	private ArrayList<BindingAListDetialVo> list;

	public ArrayList<BindingAListDetialVo> getList() {
		return list;
	}

	public void setList(ArrayList<BindingAListDetialVo> list) {
		this.list = list;
	}

}
