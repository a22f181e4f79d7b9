/*
 * Base activity that runs a fixed startup sequence for subclasses. onCreate drops the title bar,
 * binds the layout from getLayoutId, fills @ViewInject fields by reflection, then calls initView,
 * initListener and initData in that order. Injection looks up each field's resource by name in the
 * app package. It then assigns a view, string, color or drawable according to the annotation's
 * element type. navigateToLogin opens LoginActivity but ignores calls within 500 ms of the last
 * accepted one.
 */
package com.zalvovia.android.activity.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.utils.LogUtils2;

import lib.ui.framework.app.base.BaseApplication;
import lib.ui.framework.model.annotation.ResourceType;
import lib.ui.framework.model.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * Activity基类
 */
public abstract class BaseActionBarActivity extends FragmentActivity {
    /**
     * 表示该Activity对应的类的完整名字
     */
    protected String className = getClass().getName();
    /**
     * Time of the last accepted login launch in milliseconds; starting at 0 lets the first call
     * through.
     */
    private long lastClickTime = 0;

    public BaseActionBarActivity() {
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    private void injectViews() {
        // Only fields declared by the runtime subclass are seen; fields inherited from
        // intermediate classes are not injected.
        Field[] fields = this.getClass().getDeclaredFields();
        if (fields == null || fields.length == 0)
            return;
        for (int idx = 0; idx < fields.length; idx++) {
            Field field = fields[idx];
            field.setAccessible(true);
            if (field.isAnnotationPresent(ViewInject.class)) {
                ViewInject annotation = field
                        .getAnnotation(ViewInject.class);
                String fieldName = annotation.name();
                ResourceType type = annotation.elementType();
                switch (type) {
                    case UI_WEGHT:
                        int idt = getResources().getIdentifier(fieldName, "id",
                                getApplication().getPackageName());
                        // The view lookup depends on the layout already being bound earlier in
                        // onCreate.
                        View view = this.findViewById(idt);
                        try {
                            field.set(this, view);
                        } catch (Exception e) {
                            e.printStackTrace();
                            e.getMessage();
                        }
                        break;
                    case UI_STRING:
                        int ids = getResources().getIdentifier(fieldName,
                                "string", getApplication().getPackageName());
                        // The name must match a string resource, because getIdentifier gives 0
                        // otherwise and getString(0) throws; only field.set is inside the try.
                        String str = getResources().getString(ids);
                        try {
                            field.set(this, str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            e.getMessage();
                        }
                        break;
                    case UI_COLOR:
                        int idc = getResources()
                                .getIdentifier(fieldName, "color",
                                        getApplication().getPackageName());

                        // field.set boxes the int to Integer, so the field must be int or Integer.
                        int color = getResources().getColor(idc);
                        try {
                            field.set(this, color);
                        } catch (Exception e) {
                            e.printStackTrace();
                            e.getMessage();
                        }
                        break;
                    case UI_DRAWABLE:
                        int idd = getResources().getIdentifier(fieldName,
                                "drawable", getApplication().getPackageName());
                        Drawable drawable = getResources().getDrawable(idd);
                        try {
                            field.set(this, drawable);
                        } catch (Exception e) {
                            LogUtils2.DebugLog.logVerbose("Error Field is " + field.getName());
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

    /**
     * 启动登录界面 LoginActivity
     */
    public void navigateToLogin() {
        // Debounce example: after an accepted launch at 1000 ms, a call at 1400 ms is dropped (400
        // ≤ 500) and one at 1600 ms launches. lastClickTime moves only on a launch.
        long currentTime = System.currentTimeMillis();
        if (currentTime - this.lastClickTime > 500) {
            this.startActivity(new Intent(this, LoginActivity.class));
            lastClickTime = currentTime;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this call precedes
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 绑定布局资源文件。此处的layoutId子类设定提供
        if (getLayoutId() != 0) {
            // Skipped for 0 so a subclass can bind content itself; injection then only finds views
            // already present.
            setContentView(getLayoutId());
        }
        // 获取自定义的Application对象
        BaseApplication custom = (BaseApplication) this.getApplication();
        // 注入所有资源
        injectViews();
        // Runs after injection so these hooks can use injected fields.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
