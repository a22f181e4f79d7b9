/*
 * Draws a tab strip above a ViewPager: a filled shape one tab wide, notched by a downward triangle
 * at its bottom centre, is painted behind the tab items and shifted sideways as pages scroll.
 * setTabItmeTitles inflates one item per title map, and setViewPager installs the pager listener
 * that moves the shape, highlights the selected item and relays events to an optional
 * PageChangeListener; tapping an item selects its page. The shape depends on the view size and
 * tabCount, so it is rebuilt on each size change and when setTabCounts is called.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.utils.UiUtils;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.logs.L;

import java.util.HashMap;
import java.util.List;

public class ViewPagerIndicator extends LinearLayout {
	
	/**
	 * Number of tabs sharing the width; it sizes both the drawn shape and each inflated item.
	 */
	private int tabCount = 4; 
	private final static String PAINT_COLOR = "#EE0000";
	private final static String RESET_COLOR = "#A4A4A4";
	private final static String HIGH_LIGHT_COLOR = "#FFFFFF";
	private Paint mPaint;
	private Path mPath;
	private int mTriangleWidth;
	private int mTriangleHeight;
	/**
	 * Triangle width as a fraction of the view height.
	 */
	private static final float RADIO_TRIANGLE_WIDTH = 1 / 3f;
	
	/**
	 * mInitTranslationX is the resting offset, reset to 0 on each size change; mTranslationX is
	 * the scroll offset added to it when drawing.
	 */
	private int mInitTranslationX;
	private int mTranslationX;
	
	private ViewPager mViewPager;
	private List<HashMap<String,String>> mTitles;
	
	public ViewPagerIndicator(Context context) {
		this(context,null);
	}
	
	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.parseColor(PAINT_COLOR));
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setPathEffect(new CornerPathEffect(3));
	}
	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		canvas.save();
		// Shifting the canvas moves the shape without rebuilding the path; restoring before
		// super.dispatchDraw keeps the children unshifted and drawn on top of it.
		canvas.translate(mInitTranslationX+mTranslationX, 0);
		canvas.drawPath(mPath, mPaint);
		canvas.restore();
		super.dispatchDraw(canvas);
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{

		super.onSizeChanged(w, h, oldw, oldh);
		// Example: a height of 90 gives a triangle 30 wide and, in initTriangle, 15 high.
		mTriangleWidth = (int) (h * RADIO_TRIANGLE_WIDTH);
		L.e(h+"==========hhh");
		mInitTranslationX = 0;
		initTriangle();
	}
	
	private void initTriangle()
	{
		mTriangleHeight =  mTriangleWidth / 2;
		L.e(UiUtils.dip2px(getContext(), 1)+"==========getHeight()"+getHeight());
		mPath = new Path();
		//画路线，开口向下的
		mPath.moveTo(0, 0);
		// The outline runs down the left edge to the notch line, across to the notch, down to the
		// apex on the bottom edge, back up, across to the tab's right edge and up again. With
		// width 1080, 4 tabs and height 90 the tab is 270 wide, the notch spans x 120 to 150 at y
		// 75 and the apex sits at (135, 90).
		mPath.lineTo(0, getHeight() - mTriangleHeight );
		mPath.lineTo((getWidth() / tabCount - mTriangleWidth)/2, getHeight() - mTriangleHeight);
		mPath.lineTo((getWidth() / tabCount - mTriangleWidth)/2+mTriangleWidth/2,
				getHeight() - mTriangleHeight + mTriangleHeight);
		mPath.lineTo((getWidth() / tabCount - mTriangleWidth)/2+ mTriangleWidth, getHeight() - mTriangleHeight);
		mPath.lineTo(getWidth() / tabCount , getHeight() - mTriangleHeight);
		mPath.lineTo(getWidth() / tabCount , 0);
		mPath.close();
	}
	/**  
	 * 指示器跟随手指滚动以及容器滚动
	 */
	public void scoll(int position, float offset)
	{
		
		// Example: 4 tabs across 1080 pixels with page 1 scrolled halfway (offset 0.5) gives 270 ×
		// 1.5 = 405 pixels of shift.
		int tabWidth = getWidth() / tabCount;
		// 不断改变偏移量，invalidate
		mTranslationX = (int) (tabWidth * (position + offset));
		invalidate();	
	}
	
	public void setTabCounts(int count)
	{
		this.tabCount = count;
		// initTriangle reads getWidth(), so the shape matches the new count only once the view has
		// a width.
		initTriangle();
	}
	
	
	public void setTabItmeTitles(List<HashMap<String, String>> mTitles)
	{
		// A null or empty list leaves the current items in place.
		if (mTitles != null && mTitles.size() != 0)
		{
			this.removeAllViews();
			this.mTitles = mTitles;
			
			
			for (int i=0;i<mTitles.size();i++)
			{
				// Each map supplies the item's time text under "start_time" and its state text
				// under "flag_code".
				addView(generateView(mTitles.get(i).get("start_time"),mTitles.get(i).get("flag_code")));
			}
			// Click handlers are reattached because the items were just replaced.
			setItemClickEvent();
		}
	}
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Covers items declared in XML; their clicks use mViewPager, so setViewPager must be
		// called before an item is tapped.
		setItemClickEvent();
	}
	
	private View generateView(String time,String state) {
		LayoutInflater from = LayoutInflater.from(getContext());
		View inflate = from.inflate(R.layout.shangou_tab_item, null, false);
			TextView tvTime = (TextView) inflate.findViewById(R.id.time);
			TextView tvState = (TextView) inflate.findViewById(R.id.state);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
					(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// Items take the screen width divided by tabCount while the shape uses the view width,
			// so the two line up when the indicator spans the screen.
			lp.width = getScreenWidth() / tabCount;
			inflate.setLayoutParams(lp);
			tvTime.setText(time);
			tvState.setText(state);
		return inflate;
	}

	
	public PageChangeListener mListener;
	public void setOnPageChangeListener(PageChangeListener listener)
	{
		this.mListener = listener;
	}
	public void setViewPager(ViewPager viewPager, int pos)
	{
		this.mViewPager = viewPager;

		// This replaces any listener set on the pager before; other code receives page events
		// through setOnPageChangeListener, which this listener relays to.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int position)
			{
				if (mListener != null)
				{
					mListener.onPageSelected(position);
				}
				highLightItemColor(position);
			}

			@Override
			public void onPageScrolled(int position, float offset,
					int offsetPixe)
			{
				scoll(position, offset);
				if (mListener != null)
				{
					mListener.onPageScrolled(position, offset, offsetPixe);
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
				if (mListener != null)
				{
					mListener.onPageScrollStateChanged(arg0);
				}
			}
		});
		// pos must be a valid child index because highLightItemColor reads that child directly.
		viewPager.setCurrentItem(pos);
		highLightItemColor(pos);
	}
	
	private int getScreenWidth() {
		WindowManager manager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}
	
	/**  
	 * 页面切换监听接口
	 */
	public interface PageChangeListener
	{
		void onPageScrollStateChanged(int state);
		void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels);
		void onPageSelected(int position);
	}
	
	
	public void highLightItemColor(int position) {
		resetItemColor();
		//设置选中条目为高亮色
		View childAt = getChildAt(position);
		// Every child is expected to hold R.id.time and R.id.state text views, as the inflated
		// items do.
		TextView time = (TextView) childAt.findViewById(R.id.time);
		TextView state = (TextView) childAt.findViewById(R.id.state);
		time.setTextColor(Color.parseColor(HIGH_LIGHT_COLOR));
		state.setTextColor(Color.parseColor(HIGH_LIGHT_COLOR));
	}
	private void resetItemColor() {
		//遍历所有条目设置为初始化颜色
		for (int i=0;i<getChildCount();i++) {
			View childAt = getChildAt(i);
			TextView time = (TextView) childAt.findViewById(R.id.time);
			TextView state = (TextView) childAt.findViewById(R.id.state);
			time.setTextColor(Color.parseColor(RESET_COLOR));
			state.setTextColor(Color.parseColor(RESET_COLOR));
		}
	}
	private void setItemClickEvent(){
		int cCount = this.getChildCount();
		for(int i=0;i<cCount;i++){
		   // j copies the loop index so each listener keeps its own page number.
		   final int j = i;
			View view = this.getChildAt(i);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(j);
				}
			});
		}
	}



}
