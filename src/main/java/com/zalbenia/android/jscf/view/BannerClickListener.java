package com.zalbenia.android.jscf.view;

/**
 * Told which page of a banner pager (MyViewPager) was tapped.
 */
public interface BannerClickListener {
    /**
     * position is the page index as the pager adapter counts it.
     */
    void onBannerClick(int position);
}
