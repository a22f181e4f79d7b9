/*
 * Passes each scroll of the web content on to one optional listener.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that tells a ScrollListener each time its content scrolls.
 */
public class MyWebView extends WebView {

    public interface ScrollListener {
        void onScrollChange(int scrollY, int oldScrollY, int scrollX, int oldScrollX);
    }

    private ScrollListener scrollListener;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier listener; null stops the calls.
     */
    public void setOnCustomScroolChangeListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // The listener gets vertical values first: a scroll from y 100 to 120 at x 0 arrives
            // as (120, 100, 0, 0).
            scrollListener.onScrollChange(t, oldt, l, oldl);
        }
    }
}
