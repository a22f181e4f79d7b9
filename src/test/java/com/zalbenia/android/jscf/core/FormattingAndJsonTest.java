/*
 * Calls static helpers directly, with no activity: countdown text, date parse and format,
 * conversion of numbers to Chinese numerals, and JSON parsing into a nested response bean,
 * including null for blank or malformed text. @Config swaps in the plain Android Application for
 * these tests.
 */
package com.zalbenia.android.jscf.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalbenia.android.jscf.response.GetStationListResponse;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.DateUtils;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.NumberToChinese;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Countdown, date and Chinese number formatting as the screens show them, and the parsing of a
 * backend answer into its response bean.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FormattingAndJsonTest {

    @Test
    public void countdownShowsHoursOnlyFromOneHourOn() {
        // 3725 s is 1 h 2 min 5 s, giving "01:02:05". 3599 is one second short of an hour, so no
        // hours part appears. A negative count shows as "00:00".
        assertEquals("01:02:05", CommonUtils.formatDuration(3725));
        assertEquals("59:59", CommonUtils.formatDuration(3599));
        assertEquals("00:00", CommonUtils.formatDuration(-3));
    }

    @Test
    public void pickupTimeTextRoundTripsAndBadTextGivesZero() {
        // parseDateTime returns milliseconds while formatTimestamp takes seconds, hence the
        // division by 1000. Text that does not parse gives 0.
        long millis = DateUtils.parseDateTime("2024-03-05 08:30");
        assertEquals("2024-03-05 08:30", DateUtils.formatTimestamp(millis / 1000, "yyyy-MM-dd HH:mm"));
        assertEquals(0L, DateUtils.parseDateTime("5 March"));
    }

    @Test
    public void parcelNumbersReadInChinese() {
        NumberToChinese numbers = new NumberToChinese();
        assertEquals("三", numbers.convert(3));
        // In 10010 the empty thousands and hundreds places are read as a single 零, giving "一万零一十".
        assertEquals("一万零一十", numbers.convert(10010));
    }

    @Test
    public void stationListAnswerFillsItsBean() {
        String answer = "{\"code\":\"0000\",\"msg\":\"ok\",\"data\":{\"list\":[{\"city\":\"南京\",\"siteList\":"
                + "[{\"siteId\":\"7\",\"siteName\":\"兴隆洲\",\"notOverOrdNum\":2,\"tags\":[\"加油\"]}]}]}}";
        GetStationListResponse response = JsonUtils.fromJson(answer, GetStationListResponse.class);
        assertEquals("0000", response.getCode());
        // The bean's nesting, Station.City.Site, mirrors data.list[].siteList[] in the answer.
        GetStationListResponse.Station.City.Site site = response.getData().getList().get(0).getSiteList().get(0);
        assertEquals("兴隆洲", site.getSiteName());
        assertEquals("7", site.getSiteId());
        assertEquals("加油", site.getTags().get(0));
        // Blank and malformed answers both give null.
        assertNull(JsonUtils.fromJson("  ", GetStationListResponse.class));
        assertNull(JsonUtils.fromJson("{\"code\":", GetStationListResponse.class));
    }
}
