/*
 * Keeps every field of a goods record as a String, prices, stock counts and limits included, so
 * any numeric use needs parsing by the caller. The accessors store and return values unchanged,
 * with no checks.
 */
package com.zalbenia.android.jscf.response;

/**
 * 闪购商品数据
 */
public class ShanGouHttpResponse06
{
	/**
	 * Prices here are Strings, so comparing actPrice, minPrice and maxPrice as text orders them
	 * lexically, e.g. "9.5" sorts after "10"; parse them, for instance with BigDecimal, before
	 * comparing.
	 */
	private String	actPrice;
	private String	bigPic;
	private String	caseMerge;
	private String	goodsId;
	private String	goodsName;
	/**
	 * Stock values are Strings too; Integer.parseInt throws NumberFormatException on null or on
	 * text such as "3.0", so callers parsing initStocks or mstocks must catch it.
	 */
	private String	initStocks;
	private String	isAlarm;
	private String	maxPrice;
	private String	mergeCode;
	private String	minPrice;
	private String	mstocks;
	private String	priceTitle;
	private String	rate;
	private String	refPrice;
	/**
	 * Also a String, so a caller using it as a count must parse it and handle failure.
	 */
	private String	upLimits;

	public String getActPrice()
	{
		return actPrice;
	}

	public String getBigPic()
	{
		return bigPic;
	}

	public String getCaseMerge()
	{
		return caseMerge;
	}

	public String getGoodsId()
	{
		return goodsId;
	}

	public String getGoodsName()
	{
		return goodsName;
	}

	public String getInitStocks()
	{
		return initStocks;
	}

	public String getIsAlarm()
	{
		return isAlarm;
	}

	public String getMaxPrice()
	{
		return maxPrice;
	}

	public String getMergeCode()
	{
		return mergeCode;
	}

	public String getMinPrice()
	{
		return minPrice;
	}

	public String getMstocks()
	{
		return mstocks;
	}

	public String getPriceTitle()
	{
		return priceTitle;
	}

	public String getRate()
	{
		return rate;
	}

	public String getRefPrice()
	{
		return refPrice;
	}

	public String getUpLimits()
	{
		return upLimits;
	}

	public void setActPrice(String actPrice)
	{
		this.actPrice = actPrice;
	}

	public void setBigPic(String bigPic)
	{
		this.bigPic = bigPic;
	}

	public void setCaseMerge(String caseMerge)
	{
		this.caseMerge = caseMerge;
	}

	public void setGoodsId(String goodsId)
	{
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName)
	{
		this.goodsName = goodsName;
	}

	public void setInitStocks(String initStocks)
	{
		this.initStocks = initStocks;
	}

	public void setIsAlarm(String isAlarm)
	{
		this.isAlarm = isAlarm;
	}

	public void setMaxPrice(String maxPrice)
	{
		this.maxPrice = maxPrice;
	}

	public void setMergeCode(String mergeCode)
	{
		this.mergeCode = mergeCode;
	}

	public void setMinPrice(String minPrice)
	{
		this.minPrice = minPrice;
	}

	public void setMstocks(String mstocks)
	{
		this.mstocks = mstocks;
	}

	public void setRate(String rate)
	{
		this.rate = rate;
	}

	public void setRefPrice(String refPrice)
	{
		this.refPrice = refPrice;
	}

	public void setUpLimits(String upLimits)
	{
		this.upLimits = upLimits;
	}

}
