/*
 * Keeps progress dialogs in public static fields so that one screen can create a spinner and later
 * code, such as a network callback, can close it. Each create method stores its dialog and returns
 * it without showing it, so the caller must call show(). The matching stop method dismisses the
 * dialog and nulls the field. createMyProgress, createMyProgressOfMiaoSha and createMyProgress1
 * reuse an instance that is still held, while createProgress and createGraduallyProgress always
 * build a new one.
 */
package com.zalbenia.android.jscf.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.zalbenia.android.jscf.R;

/**
 * 系统进度框工具类
 */
public abstract class ProgressDialogTools {

    /**
     * Set by three of the create methods and never cleared, so after the first such call the null
     * checks on it in the stop methods no longer block.
     */
    private static Context mContext = null;
    public static ProgressDialog dialog;
    public static WaitingDialog dialogs;
    public static  WaitingDialog dialogs2;
    public static WaitingDialog dialogs1;
    public static WaitingDialog gualdialog;

    // 私有类构造方法，不允许外部调用
    private ProgressDialogTools() throws IllegalAccessException {

        throw new IllegalAccessException("工具类无法实例化!");
    }

    /**
     * @param context
     * @param message：要显示的消息
     * @description: 创建等待进度框
     */
    public static ProgressDialog createProgress(Context context, String message) {

        // Overwrites the field, so stopProgressDlg dismisses only the dialog from the most recent
        // call.
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * @description: 停止等待进度框
     */
    public static void stopProgressDlg() {

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * @param context
     * @return WaitingDialog
     * @Description 描述: 创建本系统等待进度框
     */
    public static WaitingDialog createMyProgress(Context context) {

        mContext = context;
        // Because the instance is reused, overlapping callers share one dialog, and the first
        // stopMyProgressDlg closes it for all of them. A null context returns whatever is held,
        // possibly null.
        if (null != context && null == dialogs) {

            dialogs = new WaitingDialog(context, R.style.PwdDialog);
            dialogs.setCanceledOnTouchOutside(false);
            dialogs.setCancelable(false);
        }
        return dialogs;
    }

    /**
     * @return void
     * @Description 描述: 关闭本系统等待进度框
     */
    public static void stopMyProgressDlg() {

        if (null != mContext && null != dialogs) {
            dialogs.dismiss();
            dialogs = null;
        }
    }

    /**
     * @return WaitingDialog
     * @Description 描述: 创建秒杀用等待进度框
     */
    public static WaitingDialog createMyProgressOfMiaoSha(Context context) {

        mContext = context;
        // Unlike createMyProgress, no cancel settings are applied here, so the style and the
        // Dialog defaults decide how it can be dismissed.
        if (null != context && null == dialogs2) {

            dialogs2 = new WaitingDialog(context, R.style.PwdDialog);
        }

        return dialogs2;
    }

    /**
     * @return void
     * @Description 描述: 关闭秒杀用等待进度框
     */
    public static void stopMyProgressDlgOfMiaoSha() {

        if (null != mContext && null != dialogs2) {
            dialogs2.dismiss();
            dialogs2 = null;

        }
    }


    /**
     * @return WaitingDialog
     * @Description 描述: 创建本系统等待进度框
     */
    public static WaitingDialog createMyProgress1(Context context) {

        mContext = context;
        // There is no null check on context here, so a null context with no held dialog still
        // reaches the WaitingDialog constructor.
        if (null == dialogs1) {

            dialogs1 = new WaitingDialog(context, R.style.PwdDialog);
            dialogs1.setCancelable(false);
        }

        return dialogs1;
    }

    /**
     * @return void
     * @Description 描述: 关闭本系统等待进度框
     */
    public static void stopMyProgressDlg1() {

        if (null != dialogs1) {
            dialogs1.dismiss();
            dialogs1 = null;

        }
    }

    /**
     * @param context
     * @return WaitingDialog
     * @Description 描述: 创建逐渐加载的等待进度对话框
     */
    public static WaitingDialog createGraduallyProgress(Context context) {

        // Always replaces gualdialog, using the GraduallyDialog style instead of PwdDialog.
        gualdialog = new WaitingDialog(context, R.style.GraduallyDialog);
        return gualdialog;
    }

    /**
     * @return void
     * @Description 描述: 停止逐渐加载的等待进度对话框
     */
    public static void stopGraduallyMyProgressDlg() {

        if (null != gualdialog) {
            gualdialog.dismiss();
            gualdialog = null;
        }
    }
}
