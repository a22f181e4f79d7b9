/*
 * Extends ViewPager to report a single tap, meaning an ACTION_UP at exactly the coordinates of the
 * preceding ACTION_DOWN, to one listener. It intercepts every touch from its children and asks its
 * parent not to intercept during down and move events, so onTouchEvent handles each whole gesture.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class TapViewPager extends ViewPager{

    /**
     * upPoint is rewritten with every event's position, so it holds the latest one; downPoint
     * keeps the last ACTION_DOWN.
     */
    PointF upPoint = new PointF();
    PointF downPoint = new PointF();

    TapViewPager.OnSingleTapListener singleTapListener;

    public interface OnSingleTapListener{
        void onSingleTap();
    }

    public void fireSingleTap() {
        if (singleTapListener != null) {
            singleTapListener.onSingleTap();
        }
    }

    public TapViewPager(Context context) {
        super(context);
    }

    public TapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        upPoint.x = event.getX();
        upPoint.y = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = event.getX();
            downPoint.y = event.getY();
            this.getParent().requestDisallowInterceptTouchEvent(true);

        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {

            this.getParent().requestDisallowInterceptTouchEvent(true);

        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Exact float comparison, so any movement, even a fraction of a pixel, makes this a
            // normal swipe. A tap returns here, so the ViewPager never sees this ACTION_UP.
            if (downPoint.x == upPoint.x && downPoint.y == upPoint.y) {
                fireSingleTap();
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Intercepting always means child views get no touch events; every gesture goes to
        // onTouchEvent.
        return true;
    }

    /**
     * Holds one listener; a later call replaces it, and null stops tap reporting.
     */
    public void setOnSingleTouchListener(TapViewPager.OnSingleTapListener l) {
        singleTapListener = l;
    }
}
