/*
 * A full-screen waiting page that plays a frame animation until it is closed, either by the back
 * key or by a broadcast with the action FINISH_LoadingOrErrorActivity. The receiver is registered
 * in onCreate. Every exit path goes through unregisterFinishReceiver, whose receiverRegistered
 * flag makes the unregister happen at most once.
 */
package com.zalbenia.android.jscf.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.LogUtils2;

/**
 * 正在加载中的页面
 */
public class LoadingOrErrorActivity extends Activity {


    private AnimationDrawable frameAnimation;
    private ImageView loadingImage;
    private boolean receiverRegistered;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("FINISH_LoadingOrErrorActivity");
        registerReceiver(finishReceiver, intentFilter);
        receiverRegistered = true;

        LogUtils2.DebugLog.logVerbose("-----------------------------进到等待页面了");
        loadingImage = (ImageView) findViewById(R.id.iv_loading);

        // The animation is the image view's background drawable, so iv_loading needs an
        // animation-list background or this cast throws ClassCastException.
        frameAnimation = (AnimationDrawable) loadingImage.getBackground();
        // Posting defers start until after onCreate, once the view has been attached to the
        // window.
        loadingImage.post(new Runnable() {
            @Override
            public void run() {
                frameAnimation.start();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The receiver is unregistered on every exit path; the flag keeps a second
                // unregister from throwing IllegalArgumentException.
                unregisterFinishReceiver();
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            default:
                break;
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        unregisterFinishReceiver();
        super.onDestroy();
    }

    private void unregisterFinishReceiver() {
        if (receiverRegistered) {
            // The flag is cleared before unregistering, so a later call from onDestroy, after back
            // or the broadcast, does nothing.
            receiverRegistered = false;
            unregisterReceiver(finishReceiver);
        }
    }

    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils2.DebugLog.logVerbose("-----------------------------关闭等待页面了");
            unregisterFinishReceiver();
            // Closes with the same slide transition as the back key.
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    };

}
