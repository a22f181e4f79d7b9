/*
 * Handles the reason dialog's buttons. Cancel only closes the dialog. Confirm stores the selected
 * index in the activity and shows that reason's text.
 */
package com.zalbenia.android.jscf.activity;

import com.zalbenia.android.jscf.utils.ChoiceDialog;
import com.zalbenia.android.jscf.utils.SelectDialog;

class ReasonSelectionHandler implements ChoiceDialog.DialogActionListener {
    private final ReasonClickListener clickListener;
    private final SelectDialog dialog;

    ReasonSelectionHandler(ReasonClickListener clickListener, SelectDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        this.dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        // When isFastClick returns true, the confirm is ignored and the dialog stays open.
        if (!clickListener.activity.isFastClick()) {
            this.dialog.dismiss();

            // Reads the static SelectDialog.selectedIndex. The value must lie within the bounds of
            // reasons, because the next line uses it as an array index.
            clickListener.activity.backReasonIndex = Integer.valueOf(SelectDialog.selectedIndex);
            clickListener.activity.reasonView.setText("" + clickListener.reasons[clickListener.activity.backReasonIndex]);
        }
    }
}
