/*
 * Same envelope shape as MyRedBagVo, but the list holds MyRedBagDetialsVo_284 records; accessors
 * pass values through unchanged.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

public class MyRedBagVo_284 implements Serializable  {
	private static final long serialVersionUID = -8027722274299954437L;
	/**
	 * A String, so success checks compare its text with equals; it is null until setCode is
	 * called.
	 */
	private String code;//Item  309x Item  成功  获取非油品券历史信息因数据问题无法获取
	private String msg;//字符串 
	private ArrayList<MyRedBagDetialsVo_284> data;
	public String getCode() {
		return code;
	}


	public ArrayList<MyRedBagDetialsVo_284> getData() {
		return data;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(String code) {
		this.code = code;
	}

	public void setData(ArrayList<MyRedBagDetialsVo_284> data) {
		this.data = data;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
