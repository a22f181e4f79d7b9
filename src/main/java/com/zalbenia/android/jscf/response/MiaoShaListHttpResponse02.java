package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

/**
 * One seckill session with its goods. nowTime is not in the sample JSON above but is still read
 * when present, so the current time can come from the same reply as startTime and endTime.
 */
public class MiaoShaListHttpResponse02 {
	
	// 响应
	/*
	{
		"endTime": "具体活动结束时间",
		"tip": "秒杀活动提示",
		"upLimit": "购买上限",
		"smtCaseId": "活动案例id",
		"goodsList": [{
			"imgUrl": "商品图片",
			"goodsId": "商品id",
			"minPrice": "最小单位价格",
			"refPrice": "参考价格",
			"hasSales": "已有销量显示秒",
			"stocks": "剩余数量",
			"upLimit": "限购x件"
		}],
		"startTime": "具体活动开始时间",
		"isShowBtn": "是否显示提醒按钮",
		"isVip": "是否是vip",
		"listViewUrl": "跳转微信绑定页面",
		"logoPic": "标题小图"
	}
	*/
	
	// 具体活动结束时间
	private String endTime;
	// 秒杀活动提示
	private String tip;
	// 购买上限
	private String upLimit;
	// 活动案例id
	private String smtCaseId;
	// 具体活动开始时间
	private String startTime;
	// 是否显示提醒按钮
	private String isShowBtn;
	// 是否是VIP
	private String isVip;
	// 跳转微信绑定页面
	private String listViewUrl;
	// 标题小图
	private String logoPic;
	// 当前时间
	private String nowTime;
	// 商品列表
	private LinkedList<MiaoShaListHttpResponse03> goodsList;
	
	
	public String getEndTime() {
		return endTime;
	}

	/**
	 * Returns the stored list itself, not a copy, so changing it changes this object.
	 */
	public LinkedList<MiaoShaListHttpResponse03> getGoodsList() {
		return goodsList;
	}

	public String getIsShowBtn() {
		return isShowBtn;
	}

	public String getIsVip() {
		return isVip;
	}

	public String getListViewUrl() {
		return listViewUrl;
	}

	public String getLogoPic() {
		return logoPic;
	}

	public String getNowTime() {
		return nowTime;
	}

	public String getSmtCaseId() {
		return smtCaseId;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getTip() {
		return tip;
	}

	public String getUpLimit() {
		return upLimit;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setGoodsList(LinkedList<MiaoShaListHttpResponse03> goodsList) {
		this.goodsList = goodsList;
	}

	public void setIsShowBtn(String isShowBtn) {
		this.isShowBtn = isShowBtn;
	}

	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}

	public void setListViewUrl(String listViewUrl) {
		this.listViewUrl = listViewUrl;
	}

	public void setLogoPic(String logoPic) {
		this.logoPic = logoPic;
	}

	public void setNowTime(String nowTime) {
		this.nowTime = nowTime;
	}

	public void setSmtCaseId(String smtCaseId) {
		this.smtCaseId = smtCaseId;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public void setUpLimit(String upLimit) {
		this.upLimit = upLimit;
	}
	
	
	
	

}
