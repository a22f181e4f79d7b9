/*
 * Abstract base for action-bar screens that adds lifecycle handling and small helpers on top of
 * BaseActionBarActivity. On create it tints the status bar. On pause and on destroy it closes
 * dialogs held by DialogManager. When state is restored, it abandons the current screens and
 * restarts at StartActivity.
 */
package com.zalbenia.android.jscf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Window;
import android.widget.Toast;

import com.zalvovia.android.activity.base.BaseActionBarActivity;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.utils.DialogManager;

public abstract class MyBaseActionBarActivity extends BaseActionBarActivity {
	protected void showToastMessage(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	protected void dismissDialog() {
		DialogManager.dismissLoadingDialog();
	}

	/**
	 * Called from onCreate, so every subclass gets the red status bar unless it overrides this
	 * method.
	 */
	public void applyStatusBarColor() {
		Window window = getWindow();
		window.setStatusBarColor(getResources().getColor(R.color.red));
	}

	protected void dismissProgress() {
		DialogManager.dismissAlertDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = this.getClass().getSimpleName();
		applyStatusBarColor();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DialogManager.dismissLoadingDialog();
	}

	/**
	 * Pausing closes both the loading dialog and the alert dialog, so neither stays open into the
	 * next screen.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		dismissDialog();
		dismissProgress();
	}

	/**
	 * When the system rebuilds this screen from saved state, a live HomeActivity is finished and
	 * StartActivity is launched with NEW_TASK and CLEAR_TOP. ApiConfig.pageSize is also reset to
	 * 1, so the app starts again from its entry point.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (HomeActivity.instance != null) {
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

	protected void showDialog() {
		Dialog dialog = DialogManager.showLoadingDialog(this);
		if (null != dialog)
			dialog.show();
	}


	private Toast toast;

	/**
	 * The toast is built once on the main thread and then reused with its text replaced, so rapid
	 * calls update one toast instead of queuing several. A call from another thread reposts itself
	 * to the UI thread, where the toast is created if it does not exist yet.
	 */
	public void showToastOnUiThread(final String message) {
		if (toast == null && Thread.currentThread() == Looper.getMainLooper().getThread()) {
			toast = Toast.makeText(getApplicationContext(), message,
					Toast.LENGTH_LONG);
		}
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showToastOnUiThread(message);
				}
			});
		} else {
			toast.setText(message);
			toast.show();
		}
	}

	protected void openActivity(Class pClass) {
		Intent intent = new Intent(this, pClass);
		startActivity(intent);
	}
}
