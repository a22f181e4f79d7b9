/*
 * Shows a three-page introductory guide in a ViewPager, with a row of dots beneath it. onCreate
 * inflates one page per layout in guides, gives the pages to the pager and binds the dot images.
 * currentIndex records which dot is disabled, and the disabled dot marks the current page. Page
 * swipes and dot taps both go through setCurDot, and a tap also moves the pager. The back key is
 * swallowed, and btnStart leaves the guide by opening HomeActivity.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.EdgeEffectCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.PagerViewAdapter;
import com.zalbenia.android.jscf.utils.logs.L;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class GuideActivity extends MyBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{
	/**
	 * One entry per guide page; its length also sets how many dots are read from the layout and
	 * the valid range for setCurView and setCurDot.
	 */
	private static final int[] guides = {R.layout.guide_01, R.layout.guide_02, R.layout.guide_03};
	
	private ViewPager viewPager;
	private PagerViewAdapter vpAdapter;
	private ArrayList<View> views;
	//底部小点图片
	private ImageView[] points;	
	//记录当前选中位置
	private int currentIndex;
	/**
	 * Read from the pager's private fields by reflection in initView; they stay null if either
	 * lookup or cast throws, because the exception is only printed.
	 */
	private EdgeEffectCompat leftEdge;
	private EdgeEffectCompat rightEdge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
		setContentView(R.layout.guide);
		// initView must run first, because it creates the views list and the adapter that initData
		// fills and attaches.
		initView();
		initData();
	}
	
	//导航页面覆盖手机所有的GUI组件，返回此处可以检测到是否返回
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//返回true是屏蔽用户的返回键操作
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void initView() {
		views = new ArrayList<View>();
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		try {
			Field leftEdgeField = viewPager.getClass().getDeclaredField("mLeftEdge");
			Field rightEdgeField = viewPager.getClass().getDeclaredField("mRightEdge");
			if (leftEdgeField != null && rightEdgeField != null) {
				leftEdgeField.setAccessible(true);
				rightEdgeField.setAccessible(true);
				leftEdge = (EdgeEffectCompat) leftEdgeField.get(viewPager);
				rightEdge = (EdgeEffectCompat) rightEdgeField.get(viewPager);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		//set the View Pager Adapter
		vpAdapter = new PagerViewAdapter(views);
	}
	
	public void btnStart(View view){
		Intent intent = new Intent(this, HomeActivity.class);
		// HomeActivity receives userState 7; finishing here means back from there does not return
		// to the guide.
		intent.putExtra("userState", 7);
		startActivity(intent);
		this.finish();
	}

	private void initData() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		for(int i = 0; i < guides.length; i++){
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(lp);
			iv.setImageResource(guides[i]);
			//每一个Page是一个图片Layout,ViewPager会动态加载
			View guid = LayoutInflater.from(this).inflate(guides[i], null);
			views.add(guid);
		}
		viewPager.setAdapter(vpAdapter);
		
		viewPager.setOnPageChangeListener(this);
		//初始化底部小点
		initPoint();
		for(int i = 0; i < guides.length; i++) {
			View guid = views.get(i);
			ImageView iv = (ImageView) guid.findViewById(R.id.firstImageView);
		}
		
		// This adds a logging page listener alongside the activity, which still moves the dots
		// when the page changes.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int arg0) {
				L.e(arg0+"====111111");
			}
			
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				L.e(arg0+"====xxxx"+arg2+"--------"+arg1);
			}
			
			public void onPageScrollStateChanged(int arg0) {
				L.e(arg0+"====33333");
			}
		});
	}

	//初始化底部小点
	private void initPoint() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll);
		points = new ImageView[guides.length];
		for(int i =0; i < guides.length; i++){
			// Assumes the ll container holds at least guides.length children, each an ImageView,
			// in page order; the tag stores the index that onClick reads back.
			points[i] = (ImageView) linearLayout.getChildAt(i);
			points[i].setEnabled(true);
			points[i].setOnClickListener(this);
			points[i].setTag(i);
		}
		currentIndex = 0;
		points[currentIndex].setEnabled(false);
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		//设置底部小点选中状态
		setCurDot(arg0);
	}

	@Override
	public void onClick(View v) {
		int position = (Integer)v.getTag();
		setCurView(position);
		// Both the pager callback and this call may update the dot; whichever runs second finds
		// currentIndex already equal to position and returns early.
		setCurDot(position);
	}

	//通过控制当前view的Id数字，来滑动viewpager
	private void setCurView(int position){
		if(position < 0 || position > guides.length -1){
			return;
		}
		viewPager.setCurrentItem(position);
	}
	
	private void setCurDot(int positon){
		// Example: moving from page 0 to 2 disables dot 2, re-enables dot 0 and sets currentIndex
		// to 2; asking for the same index again changes nothing.
		if(positon < 0 || positon > guides.length -1 || currentIndex == positon){
			return;
		}
		
		points[positon].setEnabled(false);
		points[currentIndex].setEnabled(true);
		
		currentIndex = positon;	
	}
}
