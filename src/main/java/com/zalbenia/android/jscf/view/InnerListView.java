/*
 * A ListView meant to sit inside a ScrollView. While a finger is down on the list, the parent is
 * told not to intercept, so the list can scroll itself. On release or cancel the parent may
 * intercept again. Its measured height is capped by maxHeight.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

import com.zalbenia.android.jscf.utils.logs.L;

public class InnerListView extends ListView {
	private int maxHeight;

	/**
	 * Has to be set before the first touch, because setParentScrollAble calls it directly.
	 */
	ScrollView parentScrollView;

	public ScrollView getParentScrollView() {
		return parentScrollView;
	}

	public void setParentScrollView(ScrollView parentScrollView) {
		this.parentScrollView = parentScrollView;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	public InnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// maxHeight starts at 0, so the AT_MOST cap applies unless a negative value is set. For
		// example, a maxHeight of 600 limits the list to at most 600 px.
		if (maxHeight > -1) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
					MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		L.e(getChildAt(0) + "");
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Passing false means requestDisallowInterceptTouchEvent(true), which keeps the parent
			// ScrollView from intercepting.
			setParentScrollAble(false);
			break;
		case MotionEvent.ACTION_UP:
			setParentScrollAble(true);
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_CANCEL:
			// Cancel is handled like release, so the parent is not left blocked from intercepting.
			setParentScrollAble(true);
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	// 是否把滚动事件交给父Scrollview
	private void setParentScrollAble(boolean flag) {
		parentScrollView.requestDisallowInterceptTouchEvent(!flag);
	}
}
