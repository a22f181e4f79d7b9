/*
 * Builds a RedBagAdapter over two parsed packets, a usable one (access "1") and an unusable one
 * (access "0"). ToSelectPlatRedBagActivity.selectedPosition "0" marks the first packet as chosen.
 * The test checks each row's threshold, validity and expiry texts, the visibility of the mutex
 * note and the icons, and which drawables back the status icon and the left panel. tearDown
 * restores the static selection to "-1" so later tests see no choice.
 */
package com.zalbenia.android.jscf.adapters2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.ToSelectPlatRedBagActivity;
import com.zalbenia.android.jscf.adapter.RedBagAdapter;
import com.zalbenia.android.jscf.response.SnAccessList;
import com.zalbenia.android.jscf.utils.JsonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The platform red packets offered at checkout (ToSelectPlatRedBagActivity): the spend threshold,
 * the validity dates (seconds, shown in China time), usable against unusable styling, and the
 * mark on the packet the screen chose.
 */
@RunWith(RobolectricTestRunner.class)
public class RedBagChoiceTest {

    @After
    public void tearDown() {
        ToSelectPlatRedBagActivity.selectedPosition = "-1";
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * getCreatedFromResId gives the resource id the background was loaded from, so the check names
     * the drawable rather than comparing pixels.
     */
    private static int drawn(View row, int id) {
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void thresholdDatesUsabilityAndTheChosenMark() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<SnAccessList> bags = new ArrayList<>();
        // minDown "0" shows as "无门槛" and dayLeave "3" as "还有3天过期". openTime 1500000000 s is
        // 2017-07-14 02:40 UTC, which is 10:40 in China time (UTC+8). The deadline is 30 days
        // later, 2017-08-13.
        bags.add(JsonUtils.fromJson("{\"access\":\"1\",\"amount\":\"10\",\"minDown\":\"0\",\"openTime\":\"1500000000\","
                + "\"deadline\":\"1502592000\",\"dayLeave\":\"3\",\"phoneEnd\":\"1234\",\"itemType\":\"平台券\","
                + "\"lineType\":\"通用\",\"canMutex\":\"可与繁星券同用\"}", SnAccessList.class));
        // minDown "100" shows as "满100元可用". The deadline 1704038400 s is 2023-12-31 16:00 UTC but
        // 2024-01-01 00:00 in China time, so the expected "2024.01.01" only holds if the adapter
        // formats in China time.
        bags.add(JsonUtils.fromJson("{\"access\":\"0\",\"amount\":\"20\",\"minDown\":\"100\",\"openTime\":\"1500000000\","
                + "\"deadline\":\"1704038400\",\"phoneEnd\":\"1234\",\"itemType\":\"平台券\",\"lineType\":\"通用\",\"canMutex\":\"\"}",
                SnAccessList.class));
        ToSelectPlatRedBagActivity.selectedPosition = "0";
        RedBagAdapter adapter = new RedBagAdapter(activity, bags, "1");
        ListView parent = new ListView(activity);

        View usable = adapter.getView(0, null, parent);
        assertEquals("无门槛", text(usable, R.id.tv_threshold));
        assertEquals("有效期 2017.07.14-2017.08.13", text(usable, R.id.tv_validity));
        assertEquals("还有3天过期", text(usable, R.id.tv_expire_day));
        assertEquals(View.VISIBLE, usable.findViewById(R.id.tv_can_mutex).getVisibility());
        // The chosen, usable row shows its status icon, backed by the selected drawable.
        assertEquals(View.VISIBLE, usable.findViewById(R.id.status_icon).getVisibility());
        assertEquals(R.drawable.selected, drawn(usable, R.id.status_icon));
        assertEquals(R.drawable.redbag_bg, drawn(usable, R.id.red_bag_left_layout));

        View unusable = adapter.getView(1, null, parent);
        assertEquals("满100元可用", text(unusable, R.id.tv_threshold));
        assertEquals("有效期 2017.07.14-2024.01.01", text(unusable, R.id.tv_validity));
        assertEquals(View.GONE, unusable.findViewById(R.id.tv_can_mutex).getVisibility());
        // The unusable row's status icon is INVISIBLE, so it keeps its space, and is backed by the
        // unselected drawable. selected_icon shows on this row, and the empty canMutex hides the
        // mutex note.
        assertEquals(View.INVISIBLE, unusable.findViewById(R.id.status_icon).getVisibility());
        assertEquals(View.VISIBLE, unusable.findViewById(R.id.selected_icon).getVisibility());
        assertEquals(R.drawable.unselected, drawn(unusable, R.id.status_icon));
        assertEquals(R.drawable.redbag_bg_off, drawn(unusable, R.id.red_bag_left_layout));
    }
}
