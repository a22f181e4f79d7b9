/*
 * Pager adapter that loops a list of views by reporting a huge count and mapping each position
 * back into the list with a modulo.
 */
package com.zalbenia.android.jscf.view;

import android.app.Activity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 循环轮播的viewpager适配器
 *
 */
public class MyViewPagerCommonAdapter extends PagerAdapter {
	
	private List<View> mListViews;// 界面列表

	public MyViewPagerCommonAdapter(Activity activity, List<View> mlistViews) {
		mListViews = mlistViews;// 构造方法，参数是界面
	}

	@Override
	public int getCount() {
		// With zero or one view, the real size is returned; otherwise Integer.MAX_VALUE lets the
		// pager scroll almost without end.
		if(mListViews.size() <= 1){
			return mListViews.size();
		}else{
			return Integer.MAX_VALUE;
		}
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * Views are never removed, so they stay attached and a later addView can find them already
	 * added.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With 3 views, position 7 maps to 7 % 3 = 1.
		position %= mListViews.size();
		
		try {
			((ViewPager) container).addView(mListViews.get(position), 0);
		} catch (Exception e) {// 视图已被添加时忽略异常
		}
		return mListViews.get(position);
	}
}
