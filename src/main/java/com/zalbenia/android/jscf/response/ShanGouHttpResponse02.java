/*
 * Groups four parts of one response: banner, case and category lists held as linked lists of
 * ShanGouHttpResponse05, 04 and 07, plus one ShanGouHttpResponse03 goods object, each stored by
 * reference through its setter.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class ShanGouHttpResponse02
{
	private LinkedList<ShanGouHttpResponse05>	bannerList;
	private LinkedList<ShanGouHttpResponse04>	caseList;
	private LinkedList<ShanGouHttpResponse07>	categoryList;
	/**
	 * A single object rather than a list; it reads as null until setGoodsData is called.
	 */
	private ShanGouHttpResponse03				goodsData;

	public LinkedList<ShanGouHttpResponse05> getBannerList()
	{
		return bannerList;
	}

	public LinkedList<ShanGouHttpResponse04> getCaseList()
	{
		return caseList;
	}

	public LinkedList<ShanGouHttpResponse07> getCategoryList()
	{
		return categoryList;
	}

	public ShanGouHttpResponse03 getGoodsData()
	{
		return goodsData;
	}

	public void setBannerList(LinkedList<ShanGouHttpResponse05> bannerList)
	{
		this.bannerList = bannerList;
	}

	public void setCaseList(LinkedList<ShanGouHttpResponse04> caseList)
	{
		this.caseList = caseList;
	}

	public void setCategoryList(LinkedList<ShanGouHttpResponse07> categoryList)
	{
		this.categoryList = categoryList;
	}

	public void setGoodsData(ShanGouHttpResponse03 goodsData)
	{
		this.goodsData = goodsData;
	}

}
