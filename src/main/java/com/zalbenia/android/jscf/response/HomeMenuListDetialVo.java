/*
 * Serializable wrapper around a list of HomeMenuListHttpResponse02 entries.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeMenuListDetialVo implements Serializable {
	private static final long serialVersionUID = 170929538251168966L;
	/**
	 * The field is capitalized as List, while its accessors are getList and setList; the getter
	 * returns the stored list itself.
	 */
	private ArrayList<HomeMenuListHttpResponse02> List;

	public ArrayList<HomeMenuListHttpResponse02> getList() {
		return List;
	}

	public void setList(ArrayList<HomeMenuListHttpResponse02> list) {
		List = list;
	}
}
