/*
 * Serializable summary of one order: a list of item entries, coupon and SN card data, several
 * price totals, and delivery, site and user details, all stored as set and read back through
 * paired accessors. Prices, counts and times are kept as strings, so no arithmetic happens here
 * and the totals agree with each other only as far as whoever fills them makes them agree. Both
 * lists are held by reference, so edits made through a returned list change this object.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;

public class OilOrderDataHttpResponse implements Serializable{
	/**
	 * Fixed version id for Java serialization; serializing an instance also requires the couponSn
	 * object and every element of both lists to be Serializable.
	 */
	private static final long serialVersionUID = -2916427443760651233L;
	/**
	 * A count held as text, so callers parse it and must handle null.
	 */
	private String accessSnCount;				//传送的SN卡张数
	/**
	 * Held as a single string rather than a parsed list, so any structure inside it is left for
	 * the reader to decode.
	 */
	private String bestCouponArray;				//最优抵用券信息
	private newCouponSnVo couponSn; //加油抵用券SN卡 惠豆或券折 arraylist<string> couponObj
	/**
	 * Filled only through setCouponSnAccessList; the getter returns that same ArrayList, or null
	 * if it was never set.
	 */
	private ArrayList<couponSnAccessVo> couponSnAccessList;
//[{couponId:"券ID",useMoney:0,useHuiDou:0,userCouponId:12344}]
	//[{"couponId":'a',"useMoney":"200","useHuiDou":"4500","userCouponId":'b',couponObj:["201:200-200","201:500-500"]}]
	private String couponTotal;
	private String currentTime;					//当前时间
	private String hasMinus;					//是否有满减
	/**
	 * Item entries of type OilItemHttpResponse kept in a LinkedList, where get(i) walks the list
	 * from an end, so iterating is cheaper than indexing in loops.
	 */
	private LinkedList<OilItemHttpResponse> list;
	private String onlinePayMinus;				//优惠抵用总金额(砍了多少钱)
	private String realPrice;					//实际需要支付的姨妈钱(包括了满减砍掉的)
	private String realPriceOnPage;				//实际支付
	/**
	 * realPriceWithSend and totalPriceWithSend sit beside realPrice, totalPrice and sendPrice, but
	 * no code here adds them, so each is only what its setter was given.
	 */
	private String realPriceWithSend;
	private String regPhone;					//注册手机 xxxx****xxxx
	private String sendPrice;					//运费
	private String shipName;					//配送方式
	private String shopName;					//网点名
	private String siteAddr;					//网点地址
	private String siteName;					//网点速记
	private String snMsg;						//sn卡使用的信息
	private String totalPrice;					//总价
	private String totalPriceWithSend;
	private String userName;					//用户名
	
	public String getAccessSnCount() {
		return accessSnCount;
	}
	public String getBestCouponArray() {
		return bestCouponArray;
	}
	public newCouponSnVo getCouponSn() {
		return couponSn;
	}
	public ArrayList<couponSnAccessVo> getCouponSnAccessList() {
		return couponSnAccessList;
	}
	public String getCouponTotal() {
		return couponTotal;
	}
	public String getCurrentTime() {
		return currentTime;
	}
	public String getHasMinus() {
		return hasMinus;
	}
	public LinkedList<OilItemHttpResponse> getList() {
		return list;
	}
	public String getOnlinePayMinus() {
		return onlinePayMinus;
	}
	public String getRealPrice() {
		return realPrice;
	}
	public String getRealPriceOnPage() {
		return realPriceOnPage;
	}
	public String getRealPriceWithSend() {
		return realPriceWithSend;
	}
	public String getRegPhone() {
		return regPhone;
	}
	public String getSendPrice() {
		return sendPrice;
	}
	public String getShipName() {
		return shipName;
	}
	public String getShopName() {
		return shopName;
	}
	public String getSiteAddr() {
		return siteAddr;
	}
	public String getSiteName() {
		return siteName;
	}
	public String getSnMsg() {
		return snMsg;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public String getTotalPriceWithSend() {
		return totalPriceWithSend;
	}
	public String getUserName() {
		return userName;
	}
	public void setAccessSnCount(String accessSnCount) {
		this.accessSnCount = accessSnCount;
	}
	public void setBestCouponArray(String bestCouponArray) {
		this.bestCouponArray = bestCouponArray;
	}
	public void setCouponSn(newCouponSnVo couponSn) {
		this.couponSn = couponSn;
	}
	/**
	 * Stores the caller's list itself, not a copy.
	 */
	public void setCouponSnAccessList(
			ArrayList<couponSnAccessVo> couponSnAccessList) {
		this.couponSnAccessList = couponSnAccessList;
	}
	public void setCouponTotal(String couponTotal) {
		this.couponTotal = couponTotal;
	}
	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}
	public void setHasMinus(String hasMinus) {
		this.hasMinus = hasMinus;
	}
	public void setList(LinkedList<OilItemHttpResponse> list) {
		this.list = list;
	}
	public void setOnlinePayMinus(String onlinePayMinus) {
		this.onlinePayMinus = onlinePayMinus;
	}
	public void setRealPrice(String realPrice) {
		this.realPrice = realPrice;
	}
	public void setRealPriceOnPage(String realPriceOnPage) {
		this.realPriceOnPage = realPriceOnPage;
	}
	public void setRealPriceWithSend(String realPriceWithSend) {
		this.realPriceWithSend = realPriceWithSend;
	}
	public void setRegPhone(String regPhone) {
		this.regPhone = regPhone;
	}
	public void setSendPrice(String sendPrice) {
		this.sendPrice = sendPrice;
	}
	public void setShipName(String shipName) {
		this.shipName = shipName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public void setSiteAddr(String siteAddr) {
		this.siteAddr = siteAddr;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	public void setSnMsg(String snMsg) {
		this.snMsg = snMsg;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public void setTotalPriceWithSend(String totalPriceWithSend) {
		this.totalPriceWithSend = totalPriceWithSend;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
