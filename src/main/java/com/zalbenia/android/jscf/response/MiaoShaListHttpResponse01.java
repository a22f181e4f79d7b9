package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

/**
 * Top level of the seckill list response. The LinkedList field types are concrete, so a
 * deserializer must build a LinkedList, and any setter caller has to pass one.
 */
public class MiaoShaListHttpResponse01 {
	
	// 响应
	/*
	{
		"list": [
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
		],
		"bannerList": [
			{
				"adBannerId": "banner归类id",
				"bannerType": "banner类型，0had为空，没指向，1app内页，3网页",
				"href": "跳转地址",
				"logo": "图标",
				"openTarget": "打开方式，1跳转webviw，0跳转系统浏览器",
				"bannerTip": "banner提示"
			}
		],
		"isShowBtn": "是否显示提醒按钮",
		"stay": "距离开抢时间",
		"page": "分享页面缓存id",
		"listViewUrl": "跳转微信绑定页面"
	}
	*/
	
	// 列表
	private LinkedList<MiaoShaListHttpResponse02> list;
	// bannerList
	private LinkedList<MiaoShaBinnerListHttpResponse02> bannerList;
	// 是否需要显示按钮
	private String isShowBtn;
	// 距离秒杀时间
	private String stay;
	// 分享页面缓存id
	private String page;
	// 跳转微信绑定页面
	private String listViewUrl;
	
	
	/**
	 * Null when the key is absent; an empty list and a missing list are different cases.
	 */
	public LinkedList<MiaoShaBinnerListHttpResponse02> getBannerList() {
		return bannerList;
	}
	public String getIsShowBtn() {
		return isShowBtn;
	}
	public LinkedList<MiaoShaListHttpResponse02> getList() {
		return list;
	}
	public String getListViewUrl() {
		return listViewUrl;
	}
	public String getPage() {
		return page;
	}
	/**
	 * Time left before the sale opens, as a string; parse it before counting down.
	 */
	public String getStay() {
		return stay;
	}



	public void setBannerList(LinkedList<MiaoShaBinnerListHttpResponse02> bannerList) {
		this.bannerList = bannerList;
	}
	public void setIsShowBtn(String isShowBtn) {
		this.isShowBtn = isShowBtn;
	}
	public void setList(LinkedList<MiaoShaListHttpResponse02> list) {
		this.list = list;
	}
	public void setListViewUrl(String listViewUrl) {
		this.listViewUrl = listViewUrl;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public void setStay(String stay) {
		this.stay = stay;
	}
	
	

}
