/*
 * Serializable item entry whose fields are stored and returned unchanged by paired accessors;
 * goodsId alone is an int, while every other field is a string.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class OilItemHttpResponse implements Serializable{
	/**
	 * Fixed version id keeps serialized items readable across builds as long as the field types
	 * stay the same.
	 */
	private static final long serialVersionUID = -6238855001484925756L;
	private String afterCouponPrice;//抵用后价格
	private String appPrice;		//每元加油额的折后价
	private String bigPic;
	/**
	 * An int rather than a String, so an item whose id was never set reads as 0 instead of null.
	 */
	private int goodsId;			//商品id
	private String goodsName;		//商品名
	private String goodsType;		//商品类型
	/**
	 * num is text even though it holds a count, so callers must parse it and handle null.
	 */
	private String num;				//需要循环的张数
	private String withDrum;		//是否节省加油卡押金
	public String getAfterCouponPrice() {
		return afterCouponPrice;
	}
	public String getAppPrice() {
		return appPrice;
	}
	public String getBigPic() {
		return bigPic;
	}
	public int getGoodsId() {
		return goodsId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public String getGoodsType() {
		return goodsType;
	}
	public String getNum() {
		return num;
	}
	public String getWithDrum() {
		return withDrum;
	}
	public void setAfterCouponPrice(String afterCouponPrice) {
		this.afterCouponPrice = afterCouponPrice;
	}
	public void setAppPrice(String appPrice) {
		this.appPrice = appPrice;
	}
	public void setBigPic(String bigPic) {
		this.bigPic = bigPic;
	}
	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setWithDrum(String withDrum) {
		this.withDrum = withDrum;
	}
}
