/*
 * Fits the pull-to-refresh wrapper around a ScrollView. The wrapper checks the scroll offset to
 * decide whether a pull may begin, and the inner scroll view reports each scroll change back, so
 * scrolling down at the bottom calls onReachedEnd.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull to refresh around a ScrollView. Scrolling the ScrollView to its end tells the
 * StateListener, to load more.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new InternalScrollView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        // An empty scroll view counts as at its end.
        if (child == null) {
            return true;
        }
        // Example: with a child 1500 px tall in a 1000 px view, the end starts at scrollY 500; a
        // child shorter than the view gives a negative bound, so any offset counts.
        return scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
    }

    /** Tells the wrapper when the scroll reaches the end. */
    void onScrolled(int y, int oldY) {
        // Fires on each downward step taken at the end, so the listener may be told several times.
        if (y > oldY && isReadyForPullEnd()) {
            onReachedEnd();
        }
    }

    private class InternalScrollView extends ScrollView {
        InternalScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // An id lets the framework save and restore the scroll position.
            setId(View.generateViewId());
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            onScrolled(t, oldt);
        }
    }
}
