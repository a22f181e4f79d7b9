/*
 * Holds a calendar date as public, serialisable year, month and day fields, filled either from
 * today's date or from given values with the month wrapped into an adjacent year.
 */
package com.zalbenia.android.jscf.calendar;

import com.zalbenia.android.jscf.utils.DateUtils;

import java.io.Serializable;

public class DateValue implements Serializable {

    private static final long serialVersionUID = 1L;
    public int year;
    public int month;
    public int day;
    public int weekIndex;

    public DateValue() {

        year = DateUtils.getCurrentYear();
        month = DateUtils.getCurrentMonth();
        day = DateUtils.getDayOfMonth();
    }

    /**
     * Copies year and month from base and puts in the given day, which goes through the wrapping
     * constructor unchecked.
     */
    public static DateValue withDay(DateValue base, int day) {
        return new DateValue(base.year, base.month, day);
    }

    public DateValue(final int year, final int month, final int day) {

        int fixedYear = year;
        int fixedMonth = month;
        // Any month above 12 becomes January of the next year, and any month below 1 becomes
        // December of the previous year. For example, (2023, 13, 5) gives 2024-1-5 and (2023, 0,
        // 5) gives 2022-12-5.
        if (month > 12) {
            fixedYear += 1;
            fixedMonth = 1;
        } else if (month < 1) {
            fixedYear -= 1;
            fixedMonth = 12;
        }

        this.year = fixedYear;
        this.month = fixedMonth;
        this.day = day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
