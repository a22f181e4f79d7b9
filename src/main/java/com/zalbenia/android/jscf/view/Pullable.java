package com.zalbenia.android.jscf.view;

/** 所有支持下拉刷新的View都需要实现这个接口 */
public interface Pullable {
	/**
	 * 判断是否可以下拉，如果不需要下拉功能可以直接return false
	 * 
	 * @return true如果可以下拉否则返回false
	 */
	boolean canPullDown();

	/**
	 * 判断是否可以上加载，如果不需要上加载功能可以直接return false
	 * 
	 * @return true如果可以上加载否则返回false
	 */
	boolean canPullUp();
}
