/*
 * Groups a top title with two linked lists of nested response objects. Each list is set and read
 * as a whole.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class ThemeCenterHttpResponse01{
	private String topTitle;
	private LinkedList<ThemeCenterHttpResponse02> tMuseumBeans;
	private LinkedList<ThemeCenterHttpResponse03> meumHeader;
	public LinkedList<ThemeCenterHttpResponse03> getMeumHeader() {
		return meumHeader;
	}
	public String getTopTitle() {
		return topTitle;
	}
	
	/**
	 * Returns the stored list itself, so changes a caller makes to it alter this object's contents
	 * too.
	 */
	public LinkedList<ThemeCenterHttpResponse02> gettMuseumBeans() {
		return tMuseumBeans;
	}
	public void setMeumHeader(LinkedList<ThemeCenterHttpResponse03> meumHeader) {
		this.meumHeader = meumHeader;
	}
	public void setTopTitle(String topTitle) {
		this.topTitle = topTitle;
	}
	 
	public void settMuseumBeans(
			LinkedList<ThemeCenterHttpResponse02> tMuseumBeans) {
		this.tMuseumBeans = tMuseumBeans;
	}
	
}
