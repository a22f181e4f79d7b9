/*
 * Carries one goods entry from a search result as a flat set of fields, each with a getter and
 * setter that store or return the value unchanged, with no parsing or validation. Entries sit in
 * the list of SearchGoodsListHttpResponse01, and because this class is Serializable, each entry,
 * with its tag list, is written along with that outer object when it is serialized.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.List;

/**
 * 查询商品列表
 */
public class SearchGoodsListHttpResponse02 implements Serializable
{
	/**
	 * Changing this value makes earlier serialized entries fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long	serialVersionUID	= -4119225800439349180L;
	/**
	 * Serializing an entry succeeds only if the List implementation set here is itself
	 * serializable; a null list is written as null.
	 */
	private List<String>		actTags;
	/**
	 * Held as a double while price below is a String, so callers comparing the two must convert
	 * one of them; as a double it can carry binary rounding, e.g. 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	private double				appPrice;
	private String				bargainFlag;
	private String				bargainMsg;
	private String				bigPic;
	private String				bigPicUrl;
	private String				goodsForType;
	private String				goodsId;
	private String				goodsName;
	private String				hasBuy;
	/**
	 * Primitive int, so an entry that never had this set reads as 0 rather than null, unlike the
	 * String fields.
	 */
	private int					hasMark;
	private String				innNum;
	private String				label;
	private String				praiseRate;
	private String				price;
	private String				promise;
	private String				saleType;
	private String				selfSupport;
	private String				shopId;
	private String				shopName;
	private String				shopType;
	private String				smtMergeCode;
	private String				smtMergeFlag;
	/**
	 * Also a primitive int that defaults to 0 when unset, so an unset count cannot be told apart
	 * from a real zero.
	 */
	private int					stocks;

	public List<String> getActTags()
	{
		return actTags;
	}

	public double getAppPrice()
	{
		return appPrice;
	}

	public String getBargainFlag()
	{
		return bargainFlag;
	}

	public String getBargainMsg()
	{
		return bargainMsg;
	}

	public String getBigPic()
	{
		return bigPic;
	}

	public String getBigPicUrl()
	{
		return bigPicUrl;
	}

	public String getGoodsForType()
	{
		return goodsForType;
	}

	public String getGoodsId()
	{
		return goodsId;
	}

	public String getGoodsName()
	{
		return goodsName;
	}

	public String getHasBuy()
	{
		return hasBuy;
	}

	public int getHasMark()
	{
		return hasMark;
	}

	public String getInnNum()
	{
		return innNum;
	}

	public String getLabel()
	{
		return label;
	}

	public String getPraiseRate()
	{
		return praiseRate;
	}

	public String getPrice()
	{
		return price;
	}

	public String getPromise()
	{
		return promise;
	}

	public String getSaleType()
	{
		return saleType;
	}

	public String getSelfSupport()
	{
		return selfSupport;
	}

	public String getShopId()
	{
		return shopId;
	}

	public String getShopName()
	{
		return shopName;
	}

	public String getShopType()
	{
		return shopType;
	}

	public String getSmtMergeCode()
	{
		return smtMergeCode;
	}

	public String getSmtMergeFlag()
	{
		return smtMergeFlag;
	}

	public int getStocks()
	{
		return stocks;
	}

	public void setActTags(List<String> actTags)
	{
		this.actTags = actTags;
	}

	public void setAppPrice(double appPrice)
	{
		this.appPrice = appPrice;
	}

	public void setBargainFlag(String bargainFlag)
	{
		this.bargainFlag = bargainFlag;
	}

	public void setBargainMsg(String bargainMsg)
	{
		this.bargainMsg = bargainMsg;
	}

	public void setBigPic(String bigPic)
	{
		this.bigPic = bigPic;
	}

	public void setBigPicUrl(String bigPicUrl)
	{
		this.bigPicUrl = bigPicUrl;
	}

	public void setGoodsForType(String goodsForType)
	{
		this.goodsForType = goodsForType;
	}

	public void setGoodsId(String goodsId)
	{
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName)
	{
		this.goodsName = goodsName;
	}

	public void setHasBuy(String hasBuy)
	{
		this.hasBuy = hasBuy;
	}

	public void setHasMark(int hasMark)
	{
		this.hasMark = hasMark;
	}

	public void setInnNum(String innNum)
	{
		this.innNum = innNum;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void setPraiseRate(String praiseRate)
	{
		this.praiseRate = praiseRate;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public void setPromise(String promise)
	{
		this.promise = promise;
	}

	public void setSaleType(String saleType)
	{
		this.saleType = saleType;
	}

	public void setSelfSupport(String selfSupport)
	{
		this.selfSupport = selfSupport;
	}

	public void setShopId(String shopId)
	{
		this.shopId = shopId;
	}

	public void setShopName(String shopName)
	{
		this.shopName = shopName;
	}

	public void setShopType(String shopType)
	{
		this.shopType = shopType;
	}

	public void setSmtMergeCode(String smtMergeCode)
	{
		this.smtMergeCode = smtMergeCode;
	}

	public void setSmtMergeFlag(String smtMergeFlag)
	{
		this.smtMergeFlag = smtMergeFlag;
	}

	public void setStocks(int stocks)
	{
		this.stocks = stocks;
	}

	/**
	 * Static, so it needs no instance and returns the same constant for every entry.
	 */
	public static long getSerialVersionUID()
	{
		return serialVersionUID;
	}

}
