/*
 * Collects the data for one account overview: balances as strings, two BigDecimal limits, lists of
 * banners and level options, and a nested JTMap record. Every accessor only stores or returns its
 * field, so no total, such as amount, is checked against its parts here. The lists and the nested
 * record are returned by reference and stay null until set.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ReChargeVoData implements Serializable{
	private static final long serialVersionUID = 4089953868104743280L;
	/**
	 * amount is stored as given and is not recomputed from balance or any other field, so the sum
	 * described on it must already hold when it is set.
	 */
	private String amount; //账户总览，可用余额+可提现余额，两个字段相加的
	private String balance;//账户总览，我的余额
	private ArrayList<ReChargeBannerListVo> bannerList;
	/**
	 * basePoints and maxAmt are BigDecimal, so they should be compared with compareTo rather than
	 * equals: new BigDecimal("1.0").equals(new BigDecimal("1.00")) is false, while compareTo
	 * returns 0.
	 */
	private BigDecimal basePoints;
	private ArrayList<ReChargeListVo> chargeLevelList;
	/**
	 * hasPwd is text, so callers must match its exact string value, and a null value matches
	 * nothing.
	 */
	private String hasPwd;//  是否设置
	private BigDecimal maxAmt; //最大余额
	/**
	 * JTMap implements Serializable, so a non-null jTMap is serialized along with this object.
	 */
	private JTMap jTMap;
	public static class JTMap implements Serializable{
		private String jtBalance;//极通余额
		/**
		 * jtDay is a String, so the inactive case is matched by "0".equals(jtDay), and a value
		 * such as "00" would not match.
		 */
		private String jtDay; //极通未激活的时候为0，其余不为0
		private String jtTitle; //title的值
		public String getJtBalance() {
			return jtBalance;
		}
		public String getJtDay() {
			return jtDay;
		}
		public String getJtTitle() {
			return jtTitle;
		}
		public void setJtBalance(String jtBalance) {
			this.jtBalance = jtBalance;
		}
		public void setJtDay(String jtDay) {
			this.jtDay = jtDay;
		}
		public void setJtTitle(String jtTitle) {
			this.jtTitle = jtTitle;
		}
		
	}
	
	public String getAmount() {
		return amount;
	}
	public String getBalance() {
		return balance;
	}
	public ArrayList<ReChargeBannerListVo> getBannerList() {
		return bannerList;
	}
	public BigDecimal getBasePoints() {
		return basePoints;
	}
	public ArrayList<ReChargeListVo> getChargeLevelList() {
		return chargeLevelList;
	}
	public String getHasPwd() {
		return hasPwd;
	}
	public BigDecimal getMaxAmt() {
		return maxAmt;
	}
	/**
	 * getjTMap and setjTMap keep the field's exact case, so bean introspection reports the
	 * property name as jTMap.
	 */
	public JTMap getjTMap() {
		return jTMap;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public void setBannerList(ArrayList<ReChargeBannerListVo> bannerList) {
		this.bannerList = bannerList;
	}
	public void setBasePoints(BigDecimal basePoints) {
		this.basePoints = basePoints;
	}
	public void setChargeLevelList(ArrayList<ReChargeListVo> chargeLevelList) {
		this.chargeLevelList = chargeLevelList;
	}
	public void setHasPwd(String hasPwd) {
		this.hasPwd = hasPwd;
	}
	public void setMaxAmt(BigDecimal maxAmt) {
		this.maxAmt = maxAmt;
	}
	public void setjTMap(JTMap jTMap) {
		this.jTMap = jTMap;
	}
	
	
}
