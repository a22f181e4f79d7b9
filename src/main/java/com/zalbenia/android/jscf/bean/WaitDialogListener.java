/*
 * Hooks a requester calls to show a waiting indicator before sending and to dismiss it once the
 * request finishes.
 */
package com.zalbenia.android.jscf.bean;

public interface WaitDialogListener {

    void dismissWaitDialog();

    void showWaitDialog();
}
