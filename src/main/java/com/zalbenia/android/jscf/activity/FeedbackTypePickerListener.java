/*
 * Handles the feedback-type dialog's buttons: cancel dismisses it, while confirm stores the static
 * SelectDialog.selectedIndex as the activity's adviceType and shows the matching label from the
 * picker's options.
 */
package com.zalbenia.android.jscf.activity;

import com.zalbenia.android.jscf.utils.ChoiceDialog;
import com.zalbenia.android.jscf.utils.SelectDialog;

class FeedbackTypePickerListener implements ChoiceDialog.DialogActionListener {
    final FeedbackTypePicker picker;
    final SelectDialog dialog;

    FeedbackTypePickerListener(FeedbackTypePicker picker, SelectDialog dialog) {
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        // While isFastClick() returns true, confirm does nothing at all and the dialog stays open.
        if (!picker.activity.isFastClick()) {
            dialog.dismiss();
            picker.activity.adviceType = Integer.valueOf(SelectDialog.selectedIndex);
            picker.activity.feedbackTypeView.setText(picker.options[picker.activity.adviceType] + "");
        }
    }
}
