/*
 * Turns ViewPager page selections into month steps on the calendar views. Each selected position
 * is compared with the previous one to get a direction. The recycled CalendarView at that position
 * is then told to move to its next or previous page. The views array is taken from the adapter at
 * construction, so both index the same array with position modulo its length.
 */
package com.zalbenia.android.jscf.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * 日历的页面变动监听
 */
public class CalendarPageChangeListener implements ViewPager.OnPageChangeListener {


    enum SlideDirection {
        RIGHT, LEFT, NO_SILDE;
    }

    /**
     * Reset to NO_SILDE after every dispatch, so a stale direction never carries over to a later
     * selection.
     */
    private SlideDirection slideDirection = SlideDirection.NO_SILDE;

    private CalendarView[] items;

    /**
     * 最后的页面位置
     */
    int lastPosition = 498;

    public CalendarPageChangeListener(CalendarPagerAdapter<CalendarView> adapter) {
        items = adapter.getViews();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /*界面滑动时的状态变化*/
    private void updateDirection(int currentPos) {
        // Equal positions leave the direction as NO_SILDE, so selecting the same page again slides
        // nothing.
        if (currentPos > lastPosition) {
            slideDirection = SlideDirection.RIGHT;
        } else if (currentPos < lastPosition) {
            slideDirection = SlideDirection.LEFT;
        }
        //记录滑动的位置
        lastPosition = currentPos;
    }

    /**
     * position % items.length picks the same view the adapter placed at that position: with 3
     * views, position 499 gives items[1].
     */
    private void dispatchSlide(int position) {
        //获取到日历表格的页面
        if (slideDirection == SlideDirection.RIGHT) {
            //向后一页滑动
            CalendarView item = items[position % items.length];
            item.slideToNext();
        } else if (slideDirection == SlideDirection.LEFT) {
            //向前一页滑动
            CalendarView item = items[position % items.length];
            item.slideToPrevious();
        }

        //设置为默认，可以再次滑动
        slideDirection = SlideDirection.NO_SILDE;
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /*页面发生改变后的监听事件*/
    @Override
    public void onPageSelected(int pos) {
        updateDirection(pos);
        dispatchSlide(pos);
    }

}
