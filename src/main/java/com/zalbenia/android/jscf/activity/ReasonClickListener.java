/*
 * Handles taps on the reason text. Each tap builds one selectable item per reason string and opens
 * a titled SelectDialog. It then attaches a ReasonSelectionHandler, which writes the confirmed
 * choice back to the activity.
 */
package com.zalbenia.android.jscf.activity;

import android.view.View;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.SelectItemVo;
import com.zalbenia.android.jscf.utils.SelectDialog;

import java.util.ArrayList;

class ReasonClickListener implements View.OnClickListener {
    /**
     * These fields are package-private so that ReasonSelectionHandler can read them.
     */
    final ApplyReturnGoodsActivity activity;
    final String[] reasons;

    ReasonClickListener(ApplyReturnGoodsActivity activity, String[] arrays) {
        this.activity = activity;
        this.reasons = arrays;
    }

    @Override
    public void onClick(View view) {
        ArrayList<SelectItemVo> itemList = new ArrayList<SelectItemVo>();
        for (int i = 0; i < this.reasons.length; i++) {
            SelectItemVo itemVo = new SelectItemVo();
            itemVo.setItem("" + reasons[i]);
            itemVo.setIsSelect("1");
            itemList.add(itemVo);
        }
        SelectDialog sd = new SelectDialog(this.activity, R.style.selectdialog, itemList, "请选择退货原因");
        sd.show();
        // The confirm handler is attached after show(), and it receives the dialog so it can
        // dismiss it.
        sd.setListener(new ReasonSelectionHandler(this, sd));
    }
}
