/*
 * Lays out one PullToRefreshScrollView at 480 by 800 with a TextView as content. Touch sequences
 * built by pull() are fed through dispatchTouchEvent, the way a window delivers them, and each
 * test then checks the view's state and the listener calls collected in calls. Each test builds a
 * fresh view in setUp, and the refresh listener is set inside the test.
 */
package com.zalbenia.android.jscf.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The pull-to-refresh scroll view of the order and cart screens: a long pull from the top
 * refreshes and tells the listener, a short one springs back, onRefreshComplete closes the header,
 * and the mode decides which end may be pulled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshStateTest {

    private PullToRefreshScrollView view;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        view = new PullToRefreshScrollView(RuntimeEnvironment.getApplication());
        TextView content = new TextView(RuntimeEnvironment.getApplication());
        content.setText("订单");
        // addView places the text inside the refreshable ScrollView, as the first test checks, not
        // beside the header.
        view.addView(content);
        // Measuring and laying out give the view real bounds, which the pull distances below act
        // on.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** A finger pulling from y0 to y1, as the window hands it to the view. */
    private void pull(float y0, float y1) {
        // Sends one press, ten evenly spaced moves 10 ms apart, and a release at 200 ms. For
        // example, pull(50, 650) moves 60 px per step.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, y1, 0));
    }

    @Test
    public void aLongPullFromTheTopRefreshesOnceUntilCompleted() {
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                calls.add("refresh");
            }
        });
        assertTrue(view.getRefreshableView().getChildAt(0) instanceof TextView);

        // A 600 px downward pull from the top ends in REFRESHING, and the listener is called once.
        pull(50, 50 + 600);
        assertEquals(PullToRefreshBase.State.REFRESHING, view.getState());
        assertEquals("[refresh]", calls.toString());

        // A second long pull while refreshing makes no new call.
        pull(50, 650);
        assertEquals("[refresh]", calls.toString());

        // onRefreshComplete returns the view to RESET, after which a pull could refresh again.
        view.onRefreshComplete();
        assertEquals(PullToRefreshBase.State.RESET, view.getState());
        assertFalse(view.isRefreshing());
    }

    @Test
    public void aShortPullSpringsBackWithoutRefreshing() {
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                calls.add("refresh");
            }
        });
        // A 40 px pull, moving 4 px per step, ends back in RESET with no call.
        pull(50, 90);
        assertEquals(PullToRefreshBase.State.RESET, view.getState());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void theModeDecidesTheEndAndTheSecondListenerHearsWhichOne() {
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                calls.add("up");
            }
        });
        // With PULL_FROM_END, a downward pull from the top is ignored.
        view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pull(50, 650);
        assertTrue(calls.isEmpty());

        // Pulling up from 700 to 100 reaches the end. The two-method listener hears it as up.
        pull(700, 100);
        assertEquals("[up]", calls.toString());
        // The current mode shows which end refreshed, here the end.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, view.getCurrentMode());
    }
}
