/*
 * Describes one payment option as six String fields, namely an icon address, a reduce tag and
 * text, and type_code, type_msg and type_name. Being Serializable, each entry can be written out
 * inside PayFirstDetialsVo's pay_list when that object is serialized.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class PayListVo implements Serializable{
	private static final long serialVersionUID = -5059924143176146732L;
	private String payPic;//支付方式图标地址
	private String reduceTag;
	private String reduceText;
	/**
	 * The snake_case names type_code, type_msg and type_name are kept in the accessors too, so
	 * bean introspection reports properties named type_code, type_msg and type_name.
	 */
	private String type_code;
	private String type_msg;
	private String type_name;
	public String getPayPic() {
		return payPic;
	}
	public String getReduceTag() {
		return reduceTag;
	}
	public String getReduceText() {
		return reduceText;
	}
	public String getType_code() {
		return type_code;
	}
	public String getType_msg() {
		return type_msg;
	}
	public String getType_name() {
		return type_name;
	}
	public void setReduceTag(String reduceTag) {
		this.reduceTag = reduceTag;
	}
	public void setReduceText(String reduceText) {
		this.reduceText = reduceText;
	}
	public void setType_code(String type_code) {
		this.type_code = type_code;
	}
	public void setType_msg(String type_msg) {
		this.type_msg = type_msg;
	}
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
	
}
