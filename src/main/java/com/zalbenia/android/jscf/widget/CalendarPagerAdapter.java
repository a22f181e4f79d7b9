/*
 * Cycles a fixed array of views through a ViewPager whose count is practically endless, so every
 * position reuses views[pos % length]. Because destroyItem removes nothing, instantiateItem
 * detaches a reused view itself before adding it again.
 */
package com.zalbenia.android.jscf.widget;

import android.os.Parcelable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 日历适配器
 */
public class CalendarPagerAdapter<V extends View> extends androidx.viewpager.widget.PagerAdapter {
    private V[] views;

    public CalendarPagerAdapter(V[] views) {
        this.views = views;
    }

    public V[] getViews() {
        return views;
    }

    @Override
    public void destroyItem(View container, int pos, Object view) {
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE lets the pager scroll almost without limit, and positions wrap onto
        // the small views array.
        return Integer.MAX_VALUE;
    }

    /*初始化数据展示*/
    @Override
    public Object instantiateItem(View container, int pos) {
        ViewPager vp = (ViewPager) container;
        // Once every view is already a child, the view for this slot is removed first, because
        // addView rejects a view that still has a parent.
        if(vp.getChildCount()==views.length){
            vp.removeView(views[pos%views.length]);
        }
        //添加到第一个展示
        vp.addView(views[pos % views.length], 0);
        return views[pos % views.length];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, so identity is the right test.
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
