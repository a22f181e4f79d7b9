/*
 * Wraps MyPoPuListDetialVo entries in one Serializable object; getList returns the stored list
 * itself, which is null until setList is called.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

public class MyPoPuListDetialsVo implements Serializable{

	private static final long serialVersionUID = 9022217638451990442L;
	private ArrayList<MyPoPuListDetialVo> list;

	public ArrayList<MyPoPuListDetialVo> getList() {
		return list;
	}

	public void setList(ArrayList<MyPoPuListDetialVo> list) {
		this.list = list;
	}
}
