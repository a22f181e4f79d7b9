/*
 * Serializable wrapper around one ArrayList of CateListVo; the setter keeps the given list
 * reference, so later changes to that list show through getCateList.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

public class SecondClassfiyVo implements Serializable {

	private static final long serialVersionUID = -3905438555479609163L;
	private ArrayList<CateListVo> cateList;

	public ArrayList<CateListVo> getCateList() {
		return cateList;
	}

	public void setCateList(ArrayList<CateListVo> cateList) {
		this.cateList = cateList;
	}

}
