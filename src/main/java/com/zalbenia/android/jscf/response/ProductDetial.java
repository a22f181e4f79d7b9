/*
 * Groups two lists, cateList of CateListVo and list of ProductDetialVo, behind plain accessors.
 * Each getter returns the stored list itself, so edits through it change this object, and either
 * list may be null until set.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductDetial implements Serializable{
	private static final long serialVersionUID = 3534292918330536035L;
	private ArrayList<CateListVo> cateList;
	private ArrayList<ProductDetialVo> list;
	public ArrayList<CateListVo> getCateList() {
		return cateList;
	}
	public ArrayList<ProductDetialVo> getList() {
		return list;
	}
	public void setCateList(ArrayList<CateListVo> cateList) {
		this.cateList = cateList;
	}
	public void setList(ArrayList<ProductDetialVo> list) {
		this.list = list;
	}
	
}
