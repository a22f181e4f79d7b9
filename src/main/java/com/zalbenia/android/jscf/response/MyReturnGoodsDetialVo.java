/*
 * Wraps one list of ReturnGoodsDetialVo in a Serializable holder, so the whole list can be passed
 * around as a single serialized value.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

public class MyReturnGoodsDetialVo implements Serializable{
	private static final long serialVersionUID = -5116944115321599955L;
	private ArrayList<ReturnGoodsDetialVo> list;
	public ArrayList<ReturnGoodsDetialVo> getList() {
		return list;
	}
	public void setList(ArrayList<ReturnGoodsDetialVo> list) {
		this.list = list;
	}
	
}
