/*
 * Holds one account summary: six int counters, balance, score and membership card display data,
 * feature flags, a list of privilege strings and a nested account info object. Each member has a
 * plain getter and setter that store and return the value unchanged, with no parsing, defaults or
 * cross-field checks. Count-like values are split between types: the six counters are ints that
 * read 0 when never set, while msgNums, redPacket, jtExpireDay and score are strings that read
 * null and must be parsed by callers.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class OrderCountHttpResponse01 {
	/**
	 * Values that look numeric, such as backendSupport and balance, are stored as text, so
	 * formatting and parsing are the reader's job and an absent value is null.
	 */
	private String backendSupport;			//后台内定支持率
	private String balance;					//余额
	private String cardType;				//手机上 小喇叭右上角显示  吾来会员的价格等于或高于店面的价格(1正常服务 失效呈现)
	private String cardTypeImg;				//顶级会员,高级会员(其他)
	private String cardTypeName;			//会员标记
	/**
	 * The int counters cannot be null, so a counter that was never set reads as 0 and looks the
	 * same as a real zero.
	 */
	private int daibeihuo;					//代备货
	private int daipingjia;					//待评价
	private int daiqianshou;
	private int daiquhuo;
	private int daizhifu;
	private String expressDelivery;
	/**
	 * Flag strings such as hasPaypwd and isBigV are compared to nothing in this class, so any
	 * check must match the exact text the setter received, for example "1" and not 1 or true.
	 */
	private String hasPaypwd;				//0没设置支付密码  1是
	private String headPic;					//头像url
	private String helloWord;				//口号
	private String isBigV;					//是否是大V 1是 0不是
	private String jtExpireDay;				//集团卡过期天数
	private String jtLegalRightUrl;			//集团卡权限图片
	private String jtTypeImg;				//集团卡头像
	private String msgNums;					//未读站内信数量
	private String oilCoupon;				//加油功能
	/**
	 * Held by reference: getPrivilege returns this same list, so edits made through it change this
	 * object, and it stays null until setPrivilege runs.
	 */
	private LinkedList<String> privilege;			//个人权益
	private String purchasing;				//我要采购
	private String rechargeMinus;			//充值是不是有优惠
	private String redPacket;				//抽中了红包个数
	private String regPhone;				//注册手机
	private String score;					//积分
	private String shipName;				//门店配送
	private String showEwalletFlag;			//钱包
	private int tuihuo;
	/**
	 * Typed with the WangyiInfo class nested in PersonInfoDetialVo, not the one nested below.
	 */
	private PersonInfoDetialVo.WangyiInfo wangyiInfo;
	//注意nickname肯定是没有的 去拿服务器上面取的拿下来
	public String getBackendSupport() {
		return backendSupport;
	}
	public String getBalance() {
		return balance;
	}
	public String getCardType() {
		return cardType;
	}
	public String getCardTypeImg() {
		return cardTypeImg;
	}
	public String getCardTypeName() {
		return cardTypeName;
	}
	public int getDaibeihuo() {
		return daibeihuo;
	}
	public int getDaipingjia() {
		return daipingjia;
	}
	public int getDaiqianshou() {
		return daiqianshou;
	}
	public int getDaiquhuo() {
		return daiquhuo;
	}
	public int getDaizhifu() {
		return daizhifu;
	}
	public String getExpressDelivery() {
		return expressDelivery;
	}
	public String getHasPaypwd() {
		return hasPaypwd;
	}
	public String getHeadPic() {
		return headPic;
	}
	public String getHelloWord() {
		return helloWord;
	}
	public String getIsBigV() {
		return isBigV;
	}
	public String getJtExpireDay() {
		return jtExpireDay;
	}
	public String getJtLegalRightUrl() {
		return jtLegalRightUrl;
	}
	public String getJtTypeImg() {
		return jtTypeImg;
	}
	public String getMsgNums() {
		return msgNums;
	}
	public String getOilCoupon() {
		return oilCoupon;
	}
	public LinkedList<String> getPrivilege() {
		return privilege;
	}
	public String getPurchasing() {
		return purchasing;
	}
	public String getRechargeMinus() {
		return rechargeMinus;
	}
	public String getRedPacket() {
		return redPacket;
	}
	public String getRegPhone() {
		return regPhone;
	}
	public String getScore() {
		return score;
	}
	public String getShipName() {
		return shipName;
	}
	public String getShowEwalletFlag() {
		return showEwalletFlag;
	}
	public int getTuihuo() {
		return tuihuo;
	}
	/**
	 * Returns the stored object itself, so changing its fields through this reference changes what
	 * this summary holds.
	 */
	public PersonInfoDetialVo.WangyiInfo getWangyiInfo() {
		return wangyiInfo;
	}
	public void setBackendSupport(String backendSupport) {
		this.backendSupport = backendSupport;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public void setCardTypeImg(String cardTypeImg) {
		this.cardTypeImg = cardTypeImg;
	}
	public void setCardTypeName(String cardTypeName) {
		this.cardTypeName = cardTypeName;
	}
	/**
	 * Setters accept any int, including negatives, without checks.
	 */
	public void setDaibeihuo(int daibeihuo) {
		this.daibeihuo = daibeihuo;
	}
	public void setDaipingjia(int daipingjia) {
		this.daipingjia = daipingjia;
	}
	public void setDaiqianshou(int daiqianshou) {
		this.daiqianshou = daiqianshou;
	}
	public void setDaiquhuo(int daiquhuo) {
		this.daiquhuo = daiquhuo;
	}
	public void setDaizhifu(int daizhifu) {
		this.daizhifu = daizhifu;
	}
	public void setExpressDelivery(String expressDelivery) {
		this.expressDelivery = expressDelivery;
	}
	public void setHasPaypwd(String hasPaypwd) {
		this.hasPaypwd = hasPaypwd;
	}
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
	public void setHelloWord(String helloWord) {
		this.helloWord = helloWord;
	}
	public void setIsBigV(String isBigV) {
		this.isBigV = isBigV;
	}
	public void setJtExpireDay(String jtExpireDay) {
		this.jtExpireDay = jtExpireDay;
	}
	public void setJtLegalRightUrl(String jtLegalRightUrl) {
		this.jtLegalRightUrl = jtLegalRightUrl;
	}
	public void setJtTypeImg(String jtTypeImg) {
		this.jtTypeImg = jtTypeImg;
	}
	public void setMsgNums(String msgNums) {
		this.msgNums = msgNums;
	}
	public void setOilCoupon(String oilCoupon) {
		this.oilCoupon = oilCoupon;
	}
	public void setPrivilege(LinkedList<String> privilege) {
		this.privilege = privilege;
	}
	public void setPurchasing(String purchasing) {
		this.purchasing = purchasing;
	}
	public void setRechargeMinus(String rechargeMinus) {
		this.rechargeMinus = rechargeMinus;
	}
	public void setRedPacket(String redPacket) {
		this.redPacket = redPacket;
	}
	public void setRegPhone(String regPhone) {
		this.regPhone = regPhone;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setShipName(String shipName) {
		this.shipName = shipName;
	}
	public void setShowEwalletFlag(String showEwalletFlag) {
		this.showEwalletFlag = showEwalletFlag;
	}
	public void setTuihuo(int tuihuo) {
		this.tuihuo = tuihuo;
	}
	public void setWangyiInfo(PersonInfoDetialVo.WangyiInfo wangyiInfo) {
		this.wangyiInfo = wangyiInfo;
	}
	
	
	/**
	 * Static nested class with four string fields and plain accessors; being static, it needs no
	 * enclosing instance, and it is a separate type from PersonInfoDetialVo.WangyiInfo, so an
	 * instance of one cannot be assigned where the other is declared.
	 */
	public static class WangyiInfo {
		private String accid;		//网易id
		private String anchorId;	//网易主播id
		private String isAnchor;	//是否是网易主播
		private String token;		//网易云秀账户信息
		public String getAccid() {
			return accid;
		}
		public String getAnchorId() {
			return anchorId;
		}
		public String getIsAnchor() {
			return isAnchor;
		}
		public String getToken() {
			return token;
		}
		public void setAccid(String accid) {
			this.accid = accid;
		}
		public void setAnchorId(String anchorId) {
			this.anchorId = anchorId;
		}
		public void setIsAnchor(String isAnchor) {
			this.isAnchor = isAnchor;
		}
		public void setToken(String token) {
			this.token = token;
		}
	}
}
