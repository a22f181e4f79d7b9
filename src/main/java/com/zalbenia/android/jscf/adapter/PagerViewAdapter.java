/*
 * Serves a fixed list of prebuilt views to a ViewPager. instantiateItem adds the page's view to
 * the container and returns that same view as the page key, isViewFromObject matches keys by
 * identity, and destroyItem removes the view again.
 */
package com.zalbenia.android.jscf.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalbenia.android.jscf.utils.LogUtils2;

import java.util.ArrayList;

/**
 * ViewPager 多页视图的适配器
 *
 */

public class PagerViewAdapter extends PagerAdapter {
	private ArrayList<View> pages;
	
	public PagerViewAdapter(ArrayList<View> pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
		LogUtils2.DebugLog.logVerbose("------------------");
	}

	@Override
	public int getCount() {
		// A null list is treated as zero pages.
		return pages != null ? pages.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
