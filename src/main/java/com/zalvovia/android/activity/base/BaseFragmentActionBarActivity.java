/*
 * Fragment-based base activity with the same startup sequence as the other bases: drop the title,
 * bind getLayoutId, inject @ViewInject fields by reflection, then call initView, initListener and
 * initData. It also tracks live instances in a shared static list. Each instance is added in
 * onCreate and removed in onDestroy.
 */
package com.zalvovia.android.activity.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.zalbenia.android.jscf.utils.LogUtils2;

import lib.ui.framework.app.base.BaseApplication;
import lib.ui.framework.model.annotation.ResourceType;
import lib.ui.framework.model.annotation.ViewInject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity基类
 */
public abstract class BaseFragmentActionBarActivity extends FragmentActivity {
	private static final String TAG =  BaseActivity.class.getName(); 
	static {
		new HashMap<>();
	}
	/**
	 * Shared by all subclasses. An activity is added only after onCreate's hooks return, so one
	 * whose init throws is never listed.
	 */
	public static final List <Activity> activityStack = new ArrayList<Activity>();
	protected abstract int getLayoutId();
	/**
	 * 初始化views视图
	 */
	protected abstract void initView();
	/**
	 * 为views添加监听器
	 */
	protected abstract void initListener();
	/**
	 * 加载数据的方法
	 */
	protected abstract void initData();
	
	 private void injectViews() {
		    // Sees only fields declared by the runtime subclass, and assigns each annotated field
		    // the resource named in its annotation.
		    Field[] fields = getClass().getDeclaredFields();
		    if (fields == null || fields.length == 0)
		      return;
		    for (int idx = 0; idx < fields.length; idx++) {
		      Field field = fields[idx];
		      field.setAccessible(true);
		      if (field.isAnnotationPresent(ViewInject.class)) {
		        ViewInject annotation = field.getAnnotation(ViewInject.class);
		        String fieldName=annotation.name();
		        ResourceType type=annotation.elementType();
		        switch (type) {
				case UI_WEGHT:
					  int idt=getResources().getIdentifier(fieldName, "id", getApplication().getPackageName());
					  // Needs the layout bound earlier in onCreate for the view to be found.
					  View  view=findViewById(idt);
				        try {
							field.set(this,view);
						} catch (Exception e) {
							e.printStackTrace();
						e.getMessage();	
						}
					break;
				case UI_STRING:
					int ids=getResources().getIdentifier(fieldName, "string", getApplication().getPackageName());
					String str=getResources().getString(ids);
					 try {
							field.set(this,str);
						} catch (Exception e) {
							e.printStackTrace();
						    e.getMessage();	
						}
					break;
				case UI_COLOR:
					int idc=getResources().getIdentifier(fieldName, "color",getApplication().getPackageName());

					 // field.set boxes the color int, so the field must be int or Integer.
					 int	color=getResources().getColor(idc);
					 try {
							field.set(this,color);
						} catch (Exception e) {
							e.printStackTrace();
						    e.getMessage();	
						}
					break;
				case UI_DRAWABLE:
					int idd=getResources().getIdentifier(fieldName, "drawable", getApplication().getPackageName());
					Drawable drawable=	 getResources().getDrawable(idd);
					 try {
							field.set(this,drawable);
						} catch (Exception e) {
							LogUtils2.DebugLog.logVerbose("Error Field is "+field.getName());
							e.printStackTrace();
							e.getMessage();	
						}
					break;
		        default:
		        	break;
				}
		 
		      }
		    }
		  }
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since features cannot be requested once content is
		// added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);			
		// 绑定布局资源文件。此处的layoutId子类设定提供
		setContentView(getLayoutId());
		// 获取自定义的Application对象
		BaseApplication custom = (BaseApplication) this.getApplication();	
		// 注入所有资源
		injectViews();		
		// Hooks run after injection, and the activity is registered in activityStack only once all
		// three finish.
		initView();
		initListener();
		initData();	
        // 添加到list集合中
        activityStack.add(this);
		
	}
	



	/**
	 * activity的销毁时方法：从activity对象集合中移除该Activity
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Activity does not override equals, so removal matches by identity and each instance
		// removes its own entry.
		activityStack.remove(this);
	}
	@Override
	protected void onStart() {
		super.onStart();

	}
	
}
