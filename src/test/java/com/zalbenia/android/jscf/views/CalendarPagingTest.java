/*
 * Builds five CalendarView pages sharing one listener, puts them in a CanNotScroViewPager through
 * CalendarPagerAdapter, and turns page moves into month changes with CalendarPageChangeListener.
 * The listener writes each reported year and month into the months field, so the test checks both
 * the order of changes and the static shown date. CalendarView keeps the shown date and the signed
 * times as statics, so the second test reads and resets shared state.
 */
package com.zalbenia.android.jscf.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zalbenia.android.jscf.calendar.DateValue;
import com.zalbenia.android.jscf.widget.CalendarPageChangeListener;
import com.zalbenia.android.jscf.widget.CalendarPagerAdapter;
import com.zalbenia.android.jscf.widget.CalendarView;
import com.zalbenia.android.jscf.widget.CanNotScroViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The sign-in calendar as CalendarActivity wires it: five reused month views in an endless pager
 * started at page 498. Moving a page on shows the next month and moving back the previous one,
 * the listener hears each month, a finger cannot swipe the pager, and the signed days are marked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarPagingTest {

    /**
     * JUnit makes a new instance per test, so this list starts empty in each test.
     */
    private final List<String> months = new ArrayList<>();

    @Test
    public void pagingMovesTheShownMonthAndTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarView.CalendarViewListener listener = new CalendarView.CalendarViewListener() {
            @Override
            public void onPageIdle(int page) {
            }

            @Override
            public void onDateChanged(DateValue date) {
                months.add(date.year + "-" + date.month);
            }

            @Override
            public void onCalendarEvent(DateValue date) {
            }
        };
        CalendarView[] views = new CalendarView[5];
        for (int i = 0; i < views.length; i++) {
            views[i] = new CalendarView(activity, 0, listener);
        }
        CanNotScroViewPager pager = new CanNotScroViewPager(activity);
        activity.setContentView(pager);
        CalendarPagerAdapter<CalendarView> adapter = new CalendarPagerAdapter<>(views);
        pager.setAdapter(adapter);
        // Page 498 is set before the change listener is attached, so this first move is not
        // recorded. The expected list therefore starts with the month after the starting one.
        pager.setCurrentItem(498);
        pager.setOnPageChangeListener(new CalendarPageChangeListener(adapter));
        DateValue start = CalendarView.getShowDate();
        // Both dates are built by adding one to the month field of the date before, and only year
        // and month are compared.
        DateValue next = new DateValue(start.year, start.month + 1, 1);
        DateValue afterNext = new DateValue(next.year, next.month + 1, 1);

        // Non-smooth moves change the page at once, so each step reports right away: 498 to 499
        // gives next, 499 to 500 gives afterNext, and back to 499 gives next again.
        pager.setCurrentItem(499, false);
        pager.setCurrentItem(500, false);
        pager.setCurrentItem(499, false);

        assertEquals(Arrays.asList(name(next), name(afterNext), name(next)), months);
        assertEquals(name(next), name(CalendarView.getShowDate()));

        long t = SystemClock.uptimeMillis();
        // onTouchEvent returns false on a press, so the pager never takes a finger drag.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    private static String name(DateValue date) {
        return date.year + "-" + date.month;
    }

    @Test
    public void signedDaysAreThoseOfTheShownMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarView view = new CalendarView(activity, 0, null);
        DateValue shown = CalendarView.getShowDate();
        Calendar c = Calendar.getInstance();
        // Calendar months count from zero, hence the minus one. This sets day 5 of the shown month
        // at 10:00.
        c.set(shown.year, shown.month - 1, 5, 10, 0, 0);
        // One entry is Unix seconds for day 5, and the other is the plain string "12". The
        // assertions show that both mark a day, and that day 6 matches neither.
        CalendarView.signTimes = new ArrayList<>(Arrays.asList(String.valueOf(c.getTimeInMillis() / 1000), "12"));

        assertTrue(view.isSigned(5));
        assertTrue(view.isSigned(12));
        assertFalse(view.isSigned(6));
        // Null means no day is signed. It also clears the static for later tests.
        CalendarView.signTimes = null;
        assertFalse(view.isSigned(5));
    }
}
