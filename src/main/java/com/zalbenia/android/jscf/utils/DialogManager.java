/*
 * Keeps one static instance per dialog kind, so any caller can show a dialog and later dismiss it
 * without holding a reference. The show methods create or reuse the instance and return it without
 * calling show(), which leaves display to the caller. The dismiss methods dismiss the stored
 * dialog and null the field, so the next show call builds a fresh one. The context field holds the
 * last context passed to showLoadingDialog or showWaitingDialog, and dismissLoadingDialog and
 * dismissAlertDialog do nothing while it is null.
 */
package com.zalbenia.android.jscf.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.zalbenia.android.jscf.R;

public abstract class DialogManager {

	public static SplashDialog loadingDialog;
	public static ProgressDialog progressDialog;
	public static WaitingDialog waitingDialog;
	public static BaseDialog alertDialog;
	private static Context context;
	private static Context loadingContext;

	public static WaitingDialog promptDialog;

	public static ProgressDialog showProgressDialog(final Context context,
			String msg) {

		// Builds a new ProgressDialog on every call and replaces the stored one without dismissing
		// it.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(msg);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		return progressDialog;

	}

	/**
	 * 显示 自定义加载对话框
	 * 
	 * @return SplashDialog
	 */
	public static SplashDialog showLoadingDialog(Context context) {
		// With a null context and no earlier instance, this returns null.
		DialogManager.context = context;
		// Reuses an existing instance only if it was built with the same context, until
		// dismissLoadingDialog clears it.
		if (context != null && (loadingDialog == null || loadingContext != context)) {
			loadingContext = context;
			loadingDialog = new SplashDialog(context, R.style.SplashDialog);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setCancelable(false);
		}
		return loadingDialog;
	}

	public static WaitingDialog showWaitingDialog(Context context) {
		DialogManager.context = context;
		// Reuses the existing instance even when a different context is passed; only
		// dismissWaitingDialog clears it.
		if (waitingDialog == null) {
			waitingDialog = new WaitingDialog(context, R.style.SplashDialog);
			waitingDialog.setCancelable(false);
		}
		return waitingDialog;
	}

	public static void dismissAlertDialog() {
		if (context != null) {
			Dialog dialog = alertDialog;
			if (dialog != null) {
				dialog.dismiss();
				alertDialog = null;
			}
		}
	}

	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

	}

	public static WaitingDialog showPromptDialog(Context ctx) {

		// Builds a new instance on every call with the WaitingDialog style, unlike
		// showWaitingDialog, which uses the SplashDialog style.
		promptDialog = new WaitingDialog(ctx, R.style.WaitingDialog);

		return promptDialog;

	}

	public static void dismissWaitingDialog() {
		Dialog dialog = waitingDialog;
		if (dialog != null) {
			dialog.dismiss();
			waitingDialog = null;
		}

	}

	public static void dismissPromptDialog() {
		Dialog dialog = promptDialog;
		if (dialog != null) {
			dialog.dismiss();
			promptDialog = null;
		}

	}

	public static void dismissLoadingDialog() {
		// Nothing is dismissed unless a show call has recorded a non-null context.
		if (context != null) {
			Dialog dialog = loadingDialog;
			if (dialog != null) {
				dialog.dismiss();
				loadingDialog = null;
			}
		}
	}

}
