/*
 * On click, wraps each feedback-type label in a SelectItemVo with isSelect "1" and shows them in a
 * SelectDialog, whose buttons go to a FeedbackTypePickerListener holding this picker and the
 * dialog.
 */
package com.zalbenia.android.jscf.activity;

import android.view.View;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.SelectItemVo;
import com.zalbenia.android.jscf.utils.SelectDialog;

import java.util.ArrayList;

class FeedbackTypePicker implements View.OnClickListener {
    /**
     * Package-visible so that the listener can reach the activity and map the chosen index back to
     * a label.
     */
    final CustomerFeedbackActivity activity;
    final String[] options;

    FeedbackTypePicker(CustomerFeedbackActivity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        ArrayList<SelectItemVo> list = new ArrayList<SelectItemVo>();
        for (int i = 0; i < options.length; i++) {
            SelectItemVo vo = new SelectItemVo();
            vo.setItem("" + options[i]);
            vo.setIsSelect("1");
            list.add(vo);
        }

        final SelectDialog dialog1 = new SelectDialog(activity, R.style.Theme_dialog, list, "请选择反馈类型");
        dialog1.show();
        dialog1.setListener(new FeedbackTypePickerListener(this, dialog1));

    }


}
