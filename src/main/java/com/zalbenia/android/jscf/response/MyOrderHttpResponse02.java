/*
 * Describes one order in an order list as a mutable bean: order-level display flags, payment and
 * invoice details, and a linked list of MyOrderHttpResponse03 goods entries. Getters and setters
 * pass values through unchanged, and toString renders every field, the goods list included.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

/**
 * 我的订单接口返回数据02类
 *
 */

public class MyOrderHttpResponse02 {

	//是否显示一键购
	private String showOneMoreOrder;
    
	//是否显示标记 1显示  0 不显示
	private String showSign;
	
	//买单标记  数量
	private int totalNums;
	
	/**
	 * Like the other flag fields here this is a String, so a check must compare its text with
	 * equals rather than treat it as a boolean; null means the value was never set.
	 */
	private String isShowPay;	
	
	//是否有加油订单
	private String bargainFlag;
	
	//加油订单提醒语
	private String bargainMsg;
	
	/**
	 * showExpress and expColId can be read but have no setter in this class, so they change only
	 * through whatever fills the private fields.
	 */
	private String showExpress;
	
    private String expColId;
	
	/**
	 * orderState holds the raw state value and orderStateName its display text; nothing in the
	 * class keeps the two consistent, and the same holds for orderType and orderTypeName.
	 */
	private String orderState;
	
	private String orderStateName;
	
	private String orderType;
	
	private String orderTypeName;
	
	private String msValidityHint;
	
	//订单号   当订单类型为加油订单时 此字段为小票号
	private String snCode;
	
	//创建时间
	private long creatTime;
	
	//订单id
	private int orderId;
	
	//订单总价
	private String totalPrice;
	
	//是否可以线下支付  true：可以 false：不可以
	private boolean offlinePayAble;
	
	//是否显示发票
	private Boolean showInvoice;
	
	//店铺
	private String shopId;

	/**
	 * getGoods returns this stored list itself, not a copy, so changes made by a caller show up in
	 * this object; it is null until set.
	 */
	private LinkedList<MyOrderHttpResponse03> goods;
	
	//是否可以线上支付
	private String payType;
	
	//是否显示配送物流信息
	private String isDelivery;
	
	/**
	 * Stored exactly as given; no parsing or splitting happens in this class.
	 */
	private String auxSnCodes;
	
	/**
	 * The field name starts with a capital letter, unlike its siblings; the setter can assign it
	 * without this. because its parameter auxShowType differs in case and so does not shadow it.
	 */
	private String AuxShowType;

	private String orderCode;

	/**
	 * sumPrice and totalPrice are separate Strings; no code here derives one from the other.
	 */
	private String sumPrice;

	private String hasMinus;
	// 发票类型
	private int invoiceType;
	// 公司名称
	private String companyName;
	//是否显示配送信息
	private String showDelivery;



	public String getAuxShowType() {
		return AuxShowType;
	}

	public String getAuxSnCodes() {
		return auxSnCodes;
	}

	public String getBargainFlag() {
		return bargainFlag;
	}
	
	public String getBargainMsg() {
		return bargainMsg;
	}
	
	public String getCompanyName() {
		return companyName;
	}

	/**
	 * Primitive long, so an unset creation time reads 0 rather than null.
	 */
	public long getCreatTime() {
		return creatTime;
	}

	public String getExpColId() {
		return expColId;
	}

	public LinkedList<MyOrderHttpResponse03> getGoods() {
		return goods;
	}
	
	public String getHasMinus() {
		return hasMinus;
	}
	
	public int getInvoiceType() {
		return invoiceType;
	}

	public String getIsDelivery() {
		return isDelivery;
	}

	public String getIsShowPay() {
		return isShowPay;
	}

	public String getMsValidityHint() {
		return msValidityHint;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public int getOrderId() {
		return orderId;
	}

	public String getOrderState() {
		return orderState;
	}

	public String getOrderStateName() {
		return orderStateName;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getOrderTypeName() {
		return orderTypeName;
	}

	public String getPayType() {
		return payType;
	}

	public String getShopId() {
		return shopId;
	}

	public String getShowDelivery() {
		return showDelivery;
	}

	public String getShowExpress() {
		return showExpress;
	}

	/**
	 * Returns the boxed Boolean, which is null when never set; using it directly in an if unboxes
	 * it and throws NullPointerException in that case, so Boolean.TRUE.equals(getShowInvoice())
	 * avoids that.
	 */
	public Boolean getShowInvoice() {
		return showInvoice;
	}

	public String getShowOneMoreOrder() {
		return showOneMoreOrder;
	}

    public String getShowSign() {
		return showSign;
	}
	
	public String getSnCode() {
		return snCode;
	}

	public String getSumPrice() {
		return sumPrice;
	}

	public int getTotalNums() {
		return totalNums;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	/**
	 * Primitive flag, false until setOfflinePayAble(true) is called.
	 */
	public boolean isOfflinePayAble() {
		return offlinePayAble;
	}

	public void setAuxShowType(String auxShowType) {
		AuxShowType = auxShowType;
	}

	public void setAuxSnCodes(String auxSnCodes) {
		this.auxSnCodes = auxSnCodes;
	}

	public void setBargainFlag(String bargainFlag) {
		this.bargainFlag = bargainFlag;
	}

	public void setBargainMsg(String bargainMsg) {
		this.bargainMsg = bargainMsg;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCreatTime(long creatTime) {
		this.creatTime = creatTime;
	}

	public void setGoods(LinkedList<MyOrderHttpResponse03> goods) {
		this.goods = goods;
	}

	public void setHasMinus(String hasMinus) {
		this.hasMinus = hasMinus;
	}

	public void setInvoiceType(int invoiceType) {
		this.invoiceType = invoiceType;
	}

	public void setIsDelivery(String isDelivery) {
		this.isDelivery = isDelivery;
	}

	public void setIsShowPay(String isShowPay) {
		this.isShowPay = isShowPay;
	}

	public void setMsValidityHint(String msValidityHint) {
		this.msValidityHint = msValidityHint;
	}

	public void setOfflinePayAble(boolean offlinePayAble) {
		this.offlinePayAble = offlinePayAble;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public void setOrderStateName(String orderStateName) {
		this.orderStateName = orderStateName;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setOrderTypeName(String orderTypeName) {
		this.orderTypeName = orderTypeName;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setShowDelivery(String showDelivery) {
		this.showDelivery = showDelivery;
	}

	public void setShowInvoice(Boolean showInvoice) {
		this.showInvoice = showInvoice;
	}

	public void setShowSign(String showSign) {
		this.showSign = showSign;
	}

	public void setSnCode(String snCode) {
		this.snCode = snCode;
	}
	
	public void setSumPrice(String sumPrice) {
		this.sumPrice = sumPrice;
	}

	public void setTotalNums(int totalNums) {
		this.totalNums = totalNums;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * Builds the text by plain concatenation, so null fields print as null and numbers as digits;
	 * goods contributes its LinkedList form, and since MyOrderHttpResponse03 does not override
	 * toString each entry prints as its fully qualified class name, an @ and a hex hash code.
	 */
	@Override
	public String toString() {
		return "MyOrderHttpResponse02{" +
				"showOneMoreOrder='" + showOneMoreOrder + '\'' +
				", showSign='" + showSign + '\'' +
				", totalNums=" + totalNums +
				", isShowPay='" + isShowPay + '\'' +
				", bargainFlag='" + bargainFlag + '\'' +
				", bargainMsg='" + bargainMsg + '\'' +
				", showExpress='" + showExpress + '\'' +
				", expColId='" + expColId + '\'' +
				", orderState='" + orderState + '\'' +
				", orderStateName='" + orderStateName + '\'' +
				", orderType='" + orderType + '\'' +
				", orderTypeName='" + orderTypeName + '\'' +
				", msValidityHint='" + msValidityHint + '\'' +
				", snCode='" + snCode + '\'' +
				", creatTime=" + creatTime +
				", orderId=" + orderId +
				", totalPrice='" + totalPrice + '\'' +
				", offlinePayAble=" + offlinePayAble +
				", showInvoice=" + showInvoice +
				", shopId='" + shopId + '\'' +
				", goods=" + goods +
				", payType='" + payType + '\'' +
				", isDelivery='" + isDelivery + '\'' +
				", auxSnCodes='" + auxSnCodes + '\'' +
				", AuxShowType='" + AuxShowType + '\'' +
				", orderCode='" + orderCode + '\'' +
				", sumPrice='" + sumPrice + '\'' +
				", hasMinus='" + hasMinus + '\'' +
				", invoiceType=" + invoiceType +
				", companyName='" + companyName + '\'' +
				", showDelivery='" + showDelivery + '\'' +
				'}';
	}
}
