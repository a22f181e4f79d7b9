/*
 * Holds an alarm reply as three text fields and only stores and returns them. Both times are text,
 * so the caller must parse them before computing any gap between them.
 */
package com.zalbenia.android.jscf.response;

public class MiaoShaAlarmHttpResponse01 {
	
	// 响应
	/*
	{
		"sysCurTime": "系统当前时间",
		"seckillActBegTime": "活动开始时间",
		"indentifiter": "闹钟id"
	}
	*/
	
	// 当前系统时间
	private String sysCurTime;
	
	// 活动开始时间
	private String seckillActBegTime;
	
	// 闹钟id
	private String indentifiter;

	
	public String getIndentifiter() {
		return indentifiter;
	}

	public String getSeckillActBegTime() {
		return seckillActBegTime;
	}

	public String getSysCurTime() {
		return sysCurTime;
	}

	/**
	 * The setter and field keep this exact spelling. Any name-based mapping therefore ties the key
	 * to it.
	 */
	public void setIndentifiter(String indentifiter) {
		this.indentifiter = indentifiter;
	}

	public void setSeckillActBegTime(String seckillActBegTime) {
		this.seckillActBegTime = seckillActBegTime;
	}

	public void setSysCurTime(String sysCurTime) {
		this.sysCurTime = sysCurTime;
	}
	
	
	

}
