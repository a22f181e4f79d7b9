/*
 * GridView whose Pullable answers never allow a pull-down, and allow a pull-up when the grid is
 * empty or its last item is fully visible at the bottom.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * // 继承Gridview
 */
public class PullableGridView extends GridView implements Pullable {

    public PullableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PullableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableGridView(Context context) {
        super(context);
    }

    @Override
    public boolean canPullDown() {
        return false;  //不允许下拉
    }

    @Override
    public boolean canPullUp() {
        // The last item's child index is lastVisible - firstVisible, because getChildAt counts
        // only visible children; a bottom at or above the measured height means the item is not
        // cut off.
        return getCount() == 0  //数据是空的时候，允许
                || getLastVisiblePosition() == (getCount() - 1) && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null
                && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight();
    }
}
