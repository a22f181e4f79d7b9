/*
 * Supplies a ViewPager with pages from a fixed list of ready-made views, one per position. The
 * pager calls instantiateItem to attach a page and destroyItem to detach it, and uses the view
 * itself as the page key, which isViewFromObject checks by identity.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of a banner: one given view per page.
 */
public class BannerPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<View> views;

    public BannerPagerAdapter(Context context, List<View> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so it is taken off any earlier container before being
        // added here.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
