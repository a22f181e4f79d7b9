/*
 * Serializable wrapper around one ArrayList of AddOilHistoryDetial items; the getter returns the
 * stored list itself, so any change to it shows through.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

public class AddOilHistoryDetialVo implements Serializable {
	private static final long serialVersionUID = -2421282931995125566L;
	private ArrayList<AddOilHistoryDetial> list;

	public ArrayList<AddOilHistoryDetial> getList() {
		return list;
	}

	public void setList(ArrayList<AddOilHistoryDetial> list) {
		this.list = list;
	}

}
