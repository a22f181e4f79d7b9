/*
 * Abstract base for the app's activities. It fixes the start-up order and gives subclasses shared
 * helpers. onCreate hides the title, colours the status bar and sets the layout from getLayoutId
 * when it is non-zero. It then calls initView, setListeners and initData in that order, so views
 * exist before listeners attach and data loads. Every startActivity call passes through a 500 ms
 * click debounce kept in lastClickTime. There are also helpers for the shared loading dialog and
 * for toasts. After a state restore, the activity sends the user back to StartActivity.
 */
package com.zalbenia.android.jscf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.netease.demo.live.R;

/**
 * 应用程序Activity的基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Time of the last accepted click, shared by every caller of isFastClick, including
     * startActivity.
     */
    private long lastClickTime;
    protected BaseActivity activity;
    private ToastUtil toast;

    public void startActivityIfAllowed(Class tClass) {
        if (isFastClick()) {
            return;
        }
        startActivity(new Intent(this, tClass));
    }

    /**
     * 初始化状态栏颜色
     */
    protected void initStatusBar() {
        // setStatusBarColor exists only from API 21 (Lollipop), so this runs only on such devices.
        getWindow().setStatusBarColor(getResources().getColor(R.color.actionbar_bg));
    }

    /**
     * Worked example: with the last accepted click at 10 000 ms, a click at 10 300 gives elapsed
     * 300 and is rejected, leaving lastClickTime at 10 000. A click at 10 600 gives 600, so it is
     * accepted and lastClickTime becomes 10 600. An elapsed time of zero or less counts as not
     * fast.
     */
    public boolean isFastClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - this.lastClickTime;
        if (0 < elapsed && elapsed < 500) {
            return true;
        }
        this.lastClickTime = currentTimeMillis;
        return false;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void setListeners();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    protected void hideLoading() {
        DialogManager.dismissLoadingDialog();
    }

    protected void showLoading() {
        // DialogManager may return null, so the dialog is shown only when one was created;
        // hideLoading dismisses it through the same manager.
        final Dialog dialog = DialogManager.showLoadingDialog(BaseActivity.this);
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String str = "当前Activity是：" + getClass().getSimpleName();
        super.onCreate(savedInstanceState);

        //初始化
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initStatusBar();
        activity = this;

        Application that = (Application) getApplication();

        // A layout id of 0 skips setContentView, leaving the subclass to build its views in
        // initView.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        initView();
        setListeners();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // On a restore after the system recreated the activity, this finishes HomeActivity if its
        // static instance is set. It resets ApiConfig.pageSize to 1 and restarts from
        // StartActivity in a cleared task.
        if (HomeActivity.instance != null) {
            HomeActivity.instance.finish();
        }
        Intent intent = new Intent(BaseActivity.this, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        ApiConfig.pageSize = 1;
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void showToast(String msg) {
        // Resets any earlier toast before showing the new 2000 ms one, so messages do not queue
        // behind each other.
        if (toast != null) {
            toast.reset();
        }
        toast = ToastUtil.show(BaseActivity.this, msg, 2000);
        ToastUtil.cancel();
    }

    @Override
    public void startActivity(Intent intent) {
        // Any launch within 500 ms of the last accepted one is silently dropped, whether it comes
        // from a subclass or from startActivityIfAllowed.
        if (isFastClick()) {
            return;
        }
        super.startActivity(intent);
    }
}
