/*
 * Lets the user type an invoice title and keeps it in the static ApiConfig.lastRoomId. onResume
 * reads that value back to fill the field. Confirming saves a non-blank entry and closes the
 * screen, while a blank entry shows a toast. The tips link opens a ConfirmDialog2 configured by a
 * small JSON string.
 */
package com.zalbenia.android.jscf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.utils.ChoiceDialog;
import com.zalbenia.android.jscf.utils.ConfirmDialog2;

import lib.ui.framework.model.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectInvoiceActivity extends MyBaseActionBarActivity implements View.OnClickListener {
    @ViewInject(name = "tv_sure")
    private Button btn_sure;
    @ViewInject(name = "tv_fapiao_xuzhi")
    private TextView tv_fapiao_xuzhi;
    @ViewInject(name = "edt_paperTop")
    private EditText edt_paperTop;
    @ViewInject(name = "btnBack")
    private ImageButton returnBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_invoice;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // All three views share this one listener, and onClick tells them apart by view id.
        returnBtn.setOnClickListener(this);
        tv_fapiao_xuzhi.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.tv_fapiao_xuzhi://显示发票须知弹窗
                showInvoiceTips();
                break;
            case R.id.tv_sure:
                // The blank check trims the text but the stored value does not, so "  ABC " is
                // saved with its spaces and a whitespace-only entry is rejected.
                if (!edt_paperTop.getText().toString().trim().equals("")) {
                    ApiConfig.lastRoomId = edt_paperTop.getText().toString();
                    finish();
                } else {
                    Toast.makeText(this, "请输入发票抬头", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls equals on lastRoomId, so it must never be null when this screen resumes.
        if (!ApiConfig.lastRoomId.equals("")) {
            edt_paperTop.setText(ApiConfig.lastRoomId);
        }
    }

    /**
     * 显示发票提示
     */
    private void showInvoiceTips() {
        // ConfirmDialog2 takes its title, body, and button labels as JSON keys title, info, ok and
        // cancle. Both buttons just close the dialog, and a JSONException from put is only logged.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("title", "发票须知");
            jsonObject.put("info", "");
            jsonObject.put("ok", "确  定");
            jsonObject.put("cancle", "忽略");
            final String msg = jsonObject.toString();
            final ConfirmDialog2 dialog = new ConfirmDialog2(this, R.style.WST_Dialog, msg);
            dialog.show();
            dialog.setCallback(new ChoiceDialog.DialogActionListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
