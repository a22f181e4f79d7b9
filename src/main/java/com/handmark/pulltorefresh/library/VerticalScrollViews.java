/*
 * A ScrollView that reports every scroll-position change to at most one registered listener,
 * passing both the new and the previous offsets after its own scroll handling.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class VerticalScrollViews extends ScrollView {
    //判断一下实现了onScrollChanged函数的回调的ScrollView

    private ScrollViewListenerst scrollViewListener = null;

    public VerticalScrollViews(Context context) {
        super(context);
    }

    public VerticalScrollViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollViews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A later call replaces the earlier listener, and passing null stops the callbacks.
     */
    public void setScrollViewListenersN(ScrollViewListenerst scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base class handles the scroll first, so the view has its new position before the
        // listener is told.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * Receives the view itself plus the current and previous scroll offsets.
     */
    public interface ScrollViewListenerst {
        //ScrollView滚动事件监听接口
        void onScrollChanged(VerticalScrollViews scrollView, int x, int y, int oldx, int oldy);

    }
}
