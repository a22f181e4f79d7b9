/*
 * Groups the goods of one case under a case name, a service code, a numeric case id and a tip
 * text; goodsList holds ShopCarListHttpResponse04 items and is stored by reference.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class ShopCarListHttpResponse02
{
	private String								caseName;
	private LinkedList<ShopCarListHttpResponse04>	goodsList;
	private String								serviceCode;
	/**
	 * Primitive int, so an unset id reads as 0 rather than null.
	 */
	private int									smtCaseId;
	private String								tip;

	public String getCaseName()
	{
		return caseName;
	}

	public LinkedList<ShopCarListHttpResponse04> getGoodsList()
	{
		return goodsList;
	}

	public String getServiceCode()
	{
		return serviceCode;
	}

	public int getSmtCaseId()
	{
		return smtCaseId;
	}

	public String getTip()
	{
		return tip;
	}

	public void setCaseName(String caseName)
	{
		this.caseName = caseName;
	}

	public void setGoodsList(
			LinkedList<ShopCarListHttpResponse04> goodsList)
	{
		this.goodsList = goodsList;
	}

	public void setServiceCode(String serviceCode)
	{
		this.serviceCode = serviceCode;
	}

	public void setSmtCaseId(int smtCaseId)
	{
		this.smtCaseId = smtCaseId;
	}

	public void setTip(String tip)
	{
		this.tip = tip;
	}

}
