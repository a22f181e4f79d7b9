/*
 * Abstract base for plain activities. It limits how often the login screen can be opened and, on
 * state restore, restarts the app at StartActivity, as the action-bar base does.
 */
package com.zalbenia.android.jscf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.zalbenia.android.jscf.config.ApiConfig;

public abstract class MyBaseActivity extends Activity {

    private long lastClickTime = 0;

    /**
     * Opens LoginActivity only if more than 500 ms have passed since it was last opened. For
     * example, calls at 1000 and 1300 ms open it once, while a further call at 1600 ms opens it
     * again.
     */
    public void redirectToLogin() {
        long nowTime = System.currentTimeMillis();
        long elapsed = nowTime - this.lastClickTime;

        if (elapsed > 500L) {
            Intent intent = new Intent(this, LoginActivity.class);
            this.startActivity(intent);
            this.lastClickTime = nowTime;
        }

    }

    /**
     * Runs the prepareView hook, empty here, each time the activity is asked to create a view
     * during inflation, so subclasses can override it.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        this.prepareView();
        return super.onCreateView(name, context, attrs);
    }

    public void prepareView() {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(HomeActivity.instance!=null){
            HomeActivity.instance.finish();
        }
        Intent intent = new Intent(this, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ApiConfig.pageSize = 1;
        this.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
