/*
 * Keeps the pager from reacting to fingers, so pages move only when code calls setCurrentItem:
 * both touch hooks answer false, leaving touches to the pages.
 */
package com.zalbenia.android.jscf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that a finger cannot swipe: its pages change only through setCurrentItem.
 */
public class CanNotScroViewPager extends ViewPager {

    public CanNotScroViewPager(Context context) {
        super(context);
    }

    public CanNotScroViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Answering false means the pager never takes a gesture from its children, so taps still
        // reach the pages.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Answering false claims no touch stream, so no drag ever starts.
        return false;
    }
}
