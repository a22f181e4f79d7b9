/*
 * Bottom-menu activity driven by BaseApplication.menuConfigs. Each config's layout and drawable
 * names become resource ids for a DefaultMenuItem. The first config names the click listener
 * class, which is created by reflection.
 */
package com.zalvovia.android.activity.base;

import android.view.View;

import lib.ui.framework.app.base.BaseApplication;
import lib.ui.framework.model.menu.MenuConfig;

/**
 * Activity基类
 */
public abstract class CommonBaseBottomMenuActivity extends BaseBottomMenuActivity {

	@Override
	public OnMenuItemClickListener getMenuClickListener() {
		
		// An empty config list makes get(0) throw. The class needs a public no-arg constructor,
		// and any reflective failure returns null, so clicks are then ignored.
		String className = BaseApplication.menuConfigs.get(0).getListenerClassName() ;
		Class<?> clazz;
		try {
			clazz = Class.forName(className);
			return (OnMenuItemClickListener) clazz.newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	 public void onBottomMenuInit(View view ) {
		for (MenuConfig menuItem : BaseApplication.menuConfigs) {
			int layoutId=getResources().getIdentifier(menuItem.getLayoutName(), "layout", getApplication().getPackageName());
			int bacSelect=getResources().getIdentifier(menuItem.getSelectedDrawableName(), "drawable", getApplication().getPackageName());
			int bacNormal=getResources().getIdentifier(menuItem.getNormalDrawableName(), "drawable", getApplication().getPackageName());
			  addMenuItem(new DefaultMenuItem(menuItem.getId(),layoutId,bacSelect,bacNormal));
		}

		// Marks the first item as selected by swapping in its selected drawable.
		View defaultView = menuViews.get(0) ;
		if(defaultView!=null)
			defaultView.setBackgroundResource(((DefaultMenuItem)defaultView.getTag()).getSelectedDrawableId());
	}
	
}
