/*
 * Abstract activity that adds a bottom menu bar to the subclass layout. setupContentView inflates
 * getLayoutId as a RelativeLayout, creates menuContainer and calls onBottomMenuInit, where a
 * subclass is expected to call addMenuItem for each item. addMenuItem inflates the item layout,
 * tags the view with its MenuItem and appends it to the container and both lists. The bar is then
 * either spread across the screen or wrapped in a horizontal scroller, the content is set, and the
 * click listener is fetched. addMenuItem needs menuContainer, so it only works from
 * onBottomMenuInit onward.
 */
package com.zalvovia.android.activity.base;

import android.app.Activity;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalbenia.android.jscf.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity基类
 */
public abstract class BaseBottomMenuActivity extends BaseActivity {

	/**
	 * Fetched at the end of setupContentView; while it is null, item clicks do nothing.
	 */
	protected OnMenuItemClickListener clickListener ;
	/**
	 * Kept in the same order as menuItems, with one view per added item.
	 */
	protected List<View> menuViews = new ArrayList<View>();
	protected List<MenuItem> menuItems = new ArrayList<MenuItem>();
	protected LinearLayout menuContainer;
	/**
	 * 菜单按钮接口
	 *
	 */
	public static interface  MenuItem{
		/**
		 *
		 * @return 返回菜单按钮的布局文件
		 */
		int getLayout();
		/**
		 * @return 返回当前的菜单按钮背景
		 */
		int getBackgroundResource();
	}

	public static interface OnMenuItemClickListener{

		void onItemClick (Activity activity, MenuItem menu, View view);
	}
	/**
	 * 添加菜单项
	 * @param menuItem 要添加的菜单项
	 */
	public void addMenuItem(MenuItem menuItem){
		
		// Null items are skipped and add nothing to the lists or the bar.
		if(menuItem == null)
			return;
		menuItems.add(menuItem);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view =  inflater.inflate(menuItem.getLayout(), null);
		view.setTag(menuItem);
		// Items start 80 dp wide, the same width setupContentView sums to decide whether the bar
		// fits.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				UiUtils.dip2px(this,80), 
				UiUtils.dip2px(this,60));
		WindowManager wManager = (WindowManager)getSystemService(WINDOW_SERVICE);
		Display dis = wManager.getDefaultDisplay();
		int height = dis.getHeight() ;						
		params.gravity = Gravity.CENTER;
		params.height  = UiUtils.dip2px(this,55);
	    view.setLayoutParams(params);

		view.setBackgroundResource(menuItem.getBackgroundResource());
		menuContainer.addView(view);
		menuViews.add(view);
	    view.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick( View view) {
				// The item is read back from the tag set above.
				MenuItem item = (MenuItem) view.getTag();
				if(clickListener!=null){
					clickListener.onItemClick(BaseBottomMenuActivity.this, item, view);
				}
			}
		});
		   
	}

	/**
	 * 初始化底部菜单项
	 * @param view bottom menu's view;
	 */
	public abstract void onBottomMenuInit(View view);
	/**
	 *  返回菜单项的点击监听器
	 */

	public abstract OnMenuItemClickListener getMenuClickListener();
	
	@Override
	protected void setupContentView() {

		View view =  LayoutInflater.from(this).inflate(getLayoutId(), null);
		// The layout root must be a RelativeLayout, or this cast throws.
		RelativeLayout rootView =  (RelativeLayout) view;
		menuContainer = new LinearLayout(this);
		menuContainer.setGravity(Gravity.CENTER);
		this.onBottomMenuInit(menuContainer);
		int length = 0;
		int height = 0;
		// Sums 80 dp per item. If that gives 160 px each, 4 items need 640 px and fit a 720 px
		// screen, while 5 items need 800 px and scroll.
		for (View view2 : menuViews) {
			length += UiUtils.dip2px(this,80) ;
		}
		WindowManager wManager = (WindowManager)getSystemService(WINDOW_SERVICE);
		Display dis = wManager.getDefaultDisplay();
		height = dis.getHeight() ;
		
		// If the items fit the screen width, they share it equally by weight. Otherwise the bar
		// scrolls sideways inside a HorizontalScrollView as wide as the screen.
		if(length<=dis.getWidth()){
			for (View itemV : menuViews) {

				// Equal weights split the screen width evenly among the items.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
				params.weight = 1;
				params.gravity = Gravity.CENTER;
			    itemV.setLayoutParams(params);
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			menuContainer.setLayoutParams(params);
			rootView.addView(menuContainer);
		}else{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			HorizontalScrollView bottom = new HorizontalScrollView(this);
			bottom.setLayoutParams(params);
			bottom.addView(menuContainer);
			rootView.addView(bottom);
		}
		this.setContentView(rootView); 
		// The listener is read only now, after all items exist; clicks before this are ignored.
		clickListener = getMenuClickListener();
		super.setupContentView();
		    
	}
	
	



	/**
	 * Menu item backed by resource ids. getBackgroundResource gives the normal drawable, and the
	 * selected drawable is exposed separately for callers that highlight an item.
	 */
	public static class DefaultMenuItem implements MenuItem {
		/**
		 * 菜单项布局xml
		 */
		private int layoutId;
		/**
		 * 选中状态的背景图
		 */
		private int selectedDrawableId;
		/**
		 * 普通状态的背景图
		 */
		private int normalDrawableId;
		public DefaultMenuItem(int id, int layoutId, int selectedDrawableId, int normalDrawableId){
			this.layoutId = layoutId;
			this.selectedDrawableId = selectedDrawableId;
			this.normalDrawableId = normalDrawableId;
		}
		
		
		@Override
		public int getBackgroundResource() {
			return normalDrawableId;
		}

		public int getSelectedDrawableId() {
			return selectedDrawableId;
		}
		@Override
		public int getLayout() {
			return layoutId;
		}
		
		
	}
}
