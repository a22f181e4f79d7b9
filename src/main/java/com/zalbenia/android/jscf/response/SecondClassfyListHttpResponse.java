/*
 * Holds a linked list of SecondClassfyDataHttpResponse items by reference; getList returns null
 * until setList is called.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class SecondClassfyListHttpResponse
{
	private LinkedList<SecondClassfyDataHttpResponse> list;

	public LinkedList<SecondClassfyDataHttpResponse> getList()
	{
		return list;
	}

	public void setList(LinkedList<SecondClassfyDataHttpResponse> list)
	{
		this.list = list;
	}

}
