/*
 * Builds a new array of CalendarView widgets that share one context, one int setting and one
 * listener, and keeps the latest array in a field.
 */
package com.zalbenia.android.jscf.calendar;

import android.content.Context;

import com.zalbenia.android.jscf.widget.CalendarView;

public class CalendarViewFactory {
	private CalendarView[] widgets;

	public CalendarView[] createWidgets(Context context, int count , CalendarView.CalendarViewListener calendarViewListener){
		return createWidgets(context, count, 0, calendarViewListener);
	}
	
	/**
	 * Each call replaces the stored array. A count of 0 returns an empty array, and a negative
	 * count throws NegativeArraySizeException.
	 */
	public CalendarView[] createWidgets(Context context, int count,int ttt, CalendarView.CalendarViewListener calendarViewListener){
		this.widgets = new CalendarView[count];
		for (int i = 0; i < count; i++) {
			this.widgets[i] = new CalendarView(context, ttt, calendarViewListener);
		}
		return this.widgets;
	}
}
