/*
 * A pager that sizes itself to its tallest page, advances pages on a timer and reports short taps
 * as page clicks. autoScrollHandler handles a message whose what equals autoScrollMessage, moves
 * one page forward (wrapping to 0 after the last) and schedules the next message. One
 * startAutoScroll call therefore keeps it going until stopAutoScroll removes the pending message.
 * onTouchEvent shares autoScrollEnabled with the handler to pause advancing during touches, and
 * its tap test calls pageClickListener.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

public class MyViewPager extends TapViewPager {
    long lastDownTime;
    long lastUpTime;
    float downX, downY;
    boolean isTap = true;
    int autoScrollInterval;
    BannerClickListener pageClickListener;
    boolean autoScrollEnabled = true;
    int autoScrollMessage = 100;

    public MyViewPager(Context context) {
        super(context);
        LayoutInflater.from(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context);
    }

    /**
     * Created without a looper argument, so messages run on the looper of the thread that
     * constructs the view.
     */
    Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == autoScrollMessage) {
                if(autoScrollEnabled) {
                    if(getCurrentItem() + 1 == getAdapter().getCount()) {
                        setCurrentItem(0);
                    } else {
                        setCurrentItem(getCurrentItem() + 1);
                    }
                }
                // Rescheduled even when autoScrollEnabled is false, so a touch only skips advances
                // while the timer keeps running.
                scheduleNextScroll();
            }
        }
    };

    private void scheduleNextScroll() {
        autoScrollHandler.sendEmptyMessageDelayed(autoScrollMessage, autoScrollInterval);
    }

    /**
     * 多久自动滚动一次
     */
    public void startAutoScroll(int sec) {
        // The value is used as a delay in milliseconds: 3000 advances about every three seconds.
        // The first advance comes after 200 ms.
        this.autoScrollInterval = sec;
        autoScrollHandler.sendEmptyMessageDelayed(autoScrollMessage, 200);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = super.dispatchTouchEvent(ev);
        // This tells the parent view to NOT intercept the touch event
        if(ret) requestDisallowInterceptTouchEvent(true);
        return ret;
    }

    public void stopAutoScroll() {
        if(autoScrollHandler.hasMessages(autoScrollMessage)) {
            autoScrollHandler.removeMessages(autoScrollMessage);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for(int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each page is measured with unbounded height, and the tallest result becomes the
            // pager's exact height; pages 180 and 240 tall give 240.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if(h > height) height = h;
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        autoScrollEnabled = false;
        float x = ev.getX(), y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownTime = System.nanoTime();
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int d = (int) (this.downX - x);
                int e = (int) (this.downY - y);
                // Movement of more than 10 pixels from the down point (squared distance over 100)
                // counts as a drag, not a tap.
                if (d * d + e * e > 100) {
                    isTap = false;
                    autoScrollEnabled = true;
                } else {
                    isTap = true;
                    autoScrollEnabled = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                lastUpTime = System.nanoTime();
                if (downX == x && downY == y)
                    isTap = true;
                // Nanoseconds are converted to milliseconds; a press lasting at most 240 ms that
                // is still a tap fires the click with the current page index.
                long span = (lastUpTime - lastDownTime) / 1000000;
                if (span <= 240 && lastUpTime - lastDownTime > 0 && isTap) {
                    if(pageClickListener != null)
                        pageClickListener.onBannerClick(getCurrentItem());
                }
                autoScrollEnabled = true;
        }
        return super.onTouchEvent(ev);
    }


    public void setOnPageClickListener(BannerClickListener clickListener) {
        this.pageClickListener = clickListener;
    }

    /** Taps on a page go to click, with the page index. */
    public void SetMysetOnClickListener(final MyViewPagerClick click) {
        setOnPageClickListener(new BannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                click.OnClick(position);
            }
        });
    }
}
