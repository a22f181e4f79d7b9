/*
 * Holds one page of a goods search result: the category list, a linked list of
 * SearchGoodsListHttpResponse02 entries, the page number and a name string, each exposed through
 * plain accessors that store or return the value unchanged.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 查询商品列表
 */
public class SearchGoodsListHttpResponse01 implements Serializable
{
	private static final long							serialVersionUID	= -1090863919911323372L;
	private ArrayList<CateListVo>						cateList;
	private LinkedList<SearchGoodsListHttpResponse02>	list;
	/**
	 * Primitive int, so it reads as 0 until setPage is called, and nothing here checks its range.
	 */
	private int											page;
	private String										snName;

	public ArrayList<CateListVo> getCateList() { return cateList; }

	public LinkedList<SearchGoodsListHttpResponse02> getList()
	{
		return list;
	}

	public int getPage()
	{
		return page;
	}

	public String getSnName()
	{
		return snName;
	}

	public void setList(LinkedList<SearchGoodsListHttpResponse02> list)
	{
		this.list = list;
	}

	public void setPage(int page)
	{
		this.page = page;
	}

	public void setSnName(String snName)
	{
		this.snName = snName;
	}

}
