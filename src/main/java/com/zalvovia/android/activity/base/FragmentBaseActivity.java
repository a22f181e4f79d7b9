package com.zalvovia.android.activity.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.zalbenia.android.jscf.activity.LoginActivity;

import lib.ui.framework.model.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * Base of the screens that hold fragments (the home screen): sets the layout getLayoutId names,
 * fills the fields marked with ViewInject from the resources they name, then runs initView,
 * initListeners and initData in that order.
 */
public abstract class FragmentBaseActivity extends FragmentActivity {

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListeners();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which is why it comes before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A layout id of 0 sets no content, so every view field injected below stays null.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Runs after the layout is set so findViewById finds the views, and before initView so its
        // fields are already filled.
        injectViews();
        initView();
        initListeners();
        initData();
    }

    /**
     * Fills each field of the running class marked with ViewInject: a view, string, colour or
     * drawable looked up by its name in the app package. A name with no resource leaves a view
     * field null.
     */
    private void injectViews() {
        // Only fields declared on the running class itself; fields of its superclasses are not
        // injected.
        for (Field field : getClass().getDeclaredFields()) {
            ViewInject annotation = field.getAnnotation(ViewInject.class);
            if (annotation == null) {
                continue;
            }
            // Lets private fields be set.
            field.setAccessible(true);
            String name = annotation.name();
            String packageName = getPackageName();
            try {
                switch (annotation.elementType()) {
                    case UI_WEGHT:
                        int id = getResources().getIdentifier(name, "id", packageName);
                        // getIdentifier returns 0 for an unknown name.
                        View view = id == 0 ? null : findViewById(id);
                        field.set(this, view);
                        break;
                    case UI_STRING:
                        // Here a name with no resource gives id 0, and the lookup throws
                        // Resources.NotFoundException, which the catch below does not take.
                        field.set(this, getResources().getString(getResources().getIdentifier(name, "string", packageName)));
                        break;
                    case UI_COLOR:
                        field.set(this, getResources().getColor(getResources().getIdentifier(name, "color", packageName)));
                        break;
                    case UI_DRAWABLE:
                        Drawable drawable = getResources().getDrawable(getResources().getIdentifier(name, "drawable", packageName));
                        field.set(this, drawable);
                        break;
                    default:
                        break;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /** Opens the login screen (the home screen's js calls send guests there). */
    protected void toLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }
}
