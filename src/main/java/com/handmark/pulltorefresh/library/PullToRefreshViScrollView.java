/*
 * Puts a VerticalScrollViews in place of the parent's scroll view; the parent's start and end
 * checks read it through getRefreshableView as a ScrollView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull to refresh around a VerticalScrollViews, whose scroll changes its screen can listen to.
 */
public class PullToRefreshViScrollView extends PullToRefreshScrollView {

    public PullToRefreshViScrollView(Context context) {
        super(context);
    }

    public PullToRefreshViScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        VerticalScrollViews scrollView = new VerticalScrollViews(context, attrs);
        // Gets a generated id, like the parent's own scroll view.
        scrollView.setId(View.generateViewId());
        return scrollView;
    }
}
