/*
 * Robolectric tests that drive a dateview WheelView with synthetic touch gestures and direct
 * setCurrentItem calls, then check a plain wheelview WheelView through its adapter. setUp builds a
 * five-row wheel with three rows visible and measures and lays it out 480 px wide so a row height
 * exists. It also attaches listeners that append each change pair to changes and each scroll start
 * or finish to scrolls. Each test then asserts on the wheel's current item and on those two lists,
 * and drag is the one gesture helper.
 */
package com.zalbenia.android.jscf.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zalbenia.android.jscf.view.wheelview.views.OnWheelChangedListener;
import com.zalbenia.android.jscf.view.wheelview.views.OnWheelScrollListener;
import com.zalbenia.android.jscf.widget.dateview.WheelChangedListener;
import com.zalbenia.android.jscf.widget.dateview.WheelView;
import com.zalbenia.android.jscf.widget.dateview.adapter.ArrayWheelAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker wheels the date, time and address popups rest on: a drag moves the selection row by
 * row and settles on the nearest row, each change is told as (old, new), and a selection outside
 * the rows is ignored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelSelectionTest {

    private WheelView wheel;
    /**
     * One {old, new} pair per change callback, in firing order; the first test expects three pairs
     * for a move from item 0 to item 3.
     */
    private final List<int[]> changes = new ArrayList<>();
    /**
     * Holds "start" and "end" in the order the scroll listener fires them.
     */
    private final List<String> scrolls = new ArrayList<>();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        wheel = new WheelView(context);
        // Five rows, so valid indices are 0 to 4; index 22 in the second test lies outside them.
        wheel.setViewAdapter(new ArrayWheelAdapter<>(context, new String[]{"08:00", "09:00", "10:00", "11:00", "12:00"}));
        wheel.setVisibleItems(3);
        wheel.addChangingListener(new WheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(new int[]{oldValue, newValue});
            }
        });
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(com.zalbenia.android.jscf.view.wheelview.views.WheelView w) {
                scrolls.add("start");
            }

            @Override
            public void onScrollingFinished(com.zalbenia.android.jscf.view.wheelview.views.WheelView w) {
                scrolls.add("end");
            }
        });
        // The width is exact and the height unspecified, so the wheel chooses its own height; the
        // first test asserts that the row height came out positive after this measure and layout.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 480, wheel.getMeasuredHeight());
    }

    /**
     * Sends down, two moves and up with the same down time t and x = 10, with event times 10 ms
     * apart; the midpoint move splits the distance into two equal steps.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, toY, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void draggingUpTwoRowsAndAHalfSettlesThreeRowsOnAndTellsEachStep() {
        int row = wheel.getItemHeight();
        assertTrue(row > 0);
        // With row height h, the drag starts at 3h and ends at 0.4h, an upward move of 2.6h; the
        // assertions expect the wheel to settle on item 3, the nearest whole row, having reported
        // changes from 0 up to 3.
        drag(row * 3, row * 3 - row * 2.6f);

        assertEquals(3, wheel.getCurrentItem());
        assertEquals(3, changes.size());
        assertEquals(0, changes.get(0)[0]);
        assertEquals(3, changes.get(2)[1]);
        // The settling after release counts as part of the same scroll: one start and one end
        // only.
        assertEquals("[start, end]", scrolls.toString());
    }

    @Test
    public void draggingPastTheFirstRowStopsAtItAndASelectionOutsideTheRowsIsIgnored() {
        wheel.setCurrentItem(1);
        // A downward drag of four rows from item 1 would pass the first row, and the wheel is
        // expected to stop at item 0.
        drag(0, wheel.getItemHeight() * 4);
        assertEquals(0, wheel.getCurrentItem());

        // Cleared so that only what setCurrentItem(22) reports is judged, not the changes left
        // from the drag.
        changes.clear();
        // 22 is past the last index 4, so the selection must stay at 0 and no change may be
        // reported.
        wheel.setCurrentItem(22);
        assertEquals(0, wheel.getCurrentItem());
        assertTrue(changes.isEmpty());
    }

    @Test
    public void theAdapterHandsOutTheRowTextsItShowed() {
        Context context = RuntimeEnvironment.getApplication();
        // The wheelview.views WheelView rather than the dateview one from setUp, given a two-row
        // ArrayWheelAdapter.
        com.zalbenia.android.jscf.view.wheelview.views.WheelView plain =
                new com.zalbenia.android.jscf.view.wheelview.views.WheelView(context);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(context, new String[]{"四川", "重庆"});
        plain.setViewAdapter(adapter);
        // A one-element array lets the anonymous listener store the last new value; -1 means no
        // change was reported.
        final int[] last = {-1};
        plain.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(com.zalbenia.android.jscf.view.wheelview.views.WheelView w, int oldValue, int newValue) {
                last[0] = newValue;
            }
        });
        plain.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        plain.setCurrentItem(1);

        // Moving the selection from 0 to 1 must reach this listener with new value 1.
        assertEquals(1, last[0]);
        assertEquals("重庆", adapter.getItemText(plain.getCurrentItem()));
        // Two rows, so the adapter is expected to have handed out one view per item.
        assertEquals(2, adapter.getTestViews().size());
    }
}
