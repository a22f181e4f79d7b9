/*
 * Serializable holder of an int limit and an ArrayList of PaperNameListVo entries.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

public class CompanyVo implements Serializable {
	private static final long serialVersionUID = 6828879144642543909L;
	/**
	 * An int, so it reads 0 when never set rather than null.
	 */
	private int limit;
	private ArrayList<PaperNameListVo> list;

	public int getLimit() {
		return limit;
	}

	public ArrayList<PaperNameListVo> getList() {
		return list;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setList(ArrayList<PaperNameListVo> list) {
		this.list = list;
	}

}
