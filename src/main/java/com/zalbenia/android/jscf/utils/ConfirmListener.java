/*
 * Pair of callbacks for the confirm and cancel buttons of the JSON-driven dialogs in this package.
 */
package com.zalbenia.android.jscf.utils;

public interface ConfirmListener {
    public void onConfirm();

    public void onCancel();
}
