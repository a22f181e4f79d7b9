/*
 * Wraps a result code, a message and a list of MyRedBagDetialsVo records in one Serializable
 * object with plain accessors.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

public class MyRedBagVo implements Serializable  {
	private static final long serialVersionUID = -8027722274299954437L;
	private String code;//Item  309x Item  成功  获取非油品券历史信息因数据问题无法获取
	private String msg;//字符串 
	/**
	 * Null until setData is called; getData hands back this same list, not a copy.
	 */
	private ArrayList<MyRedBagDetialsVo> data;
	public String getCode() {
		return code;
	}


	public ArrayList<MyRedBagDetialsVo> getData() {
		return data;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setData(ArrayList<MyRedBagDetialsVo> data) {
		this.data = data;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
