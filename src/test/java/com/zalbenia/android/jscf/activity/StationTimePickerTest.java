/*
 * Opens NewDateActivity with minTime and currentTime set to the same Unix time in seconds, turns
 * the day wheel to its second entry and checks the first hour label and station name, which the
 * activity exposes as fields. The check guards the case where an hour of that day also appears on
 * the last day at another station.
 */
package com.zalbenia.android.jscf.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.NewDateActivity;
import com.zalbenia.android.jscf.widget.dateview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The 15-day pick list: each day's hours show that day's own stations. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StationTimePickerTest {

    @Test
    public void aMiddleDayShowsItsOwnStationForAnHourTheLastDayAlsoHas() {
        // 2017-07-14 10:40 in GMT+8: the last day offers 0:00 to 9:00 at another station.
        String now = "1500000000";
        // Both extras are the same seconds string, so the list of days starts at that moment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDateActivity.class)
                .putExtra("minTime", now).putExtra("currentTime", now);
        NewDateActivity activity = Robolectric.buildActivity(NewDateActivity.class, intent).setup().get();

        ((WheelView) activity.findViewById(R.id.year)).setCurrentItem(1);

        // Entry 1 is the day after the first, whose hours start at 0:00; its station must be its
        // own and not the last day's.
        assertEquals("0:00", activity.firstHourLabel);
        assertEquals("南京", activity.stationName);
    }
}
