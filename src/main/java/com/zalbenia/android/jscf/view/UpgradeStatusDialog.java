/*
 * A full-width dialog that shows the result of an upgrade request from a JSON string. onCreate
 * finds the views and then calls showStatus. showStatus sets the icon, title, message and confirm
 * button from the "info" value. Confirm and cancel taps go to the ConfirmListener.
 */
package com.zalbenia.android.jscf.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.utils.ConfirmListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeStatusDialog extends Dialog  implements View.OnClickListener{

    private Button confirmButton;
    private Button cancelButton;
    private ImageView iconView;
    private TextView messageView;
    private TextView titleView;

    private ConfirmListener callback = null;
    private String json;

    public UpgradeStatusDialog(Context context, int theme,String json){
        super(context,theme);
        this.json=json;
    }

    public void setCallback(ConfirmListener callback) {
        this.callback = callback;
    }

    /**
     * Must run after onCreate has found the views. optString returns "" for a missing "info", so
     * status is never null, and "" falls into the last branch.
     */
    private void showStatus(){
        try {
            JSONObject o=new JSONObject(json);
            String status=o.optString("info");
            // "1" changes only the icon and keeps the layout's own title, message and button text.
            if (status.equals("1")) {

                iconView.setBackgroundResource(R.drawable.icon_upgrade_success);

            } else if(status.equals("11")) {
                confirmButton.setText("立即升级");
                titleView.setText("升级大V");
                messageView.setText("成为大V后，购油享有刮刮乐/积分等权益！不定期还有大V专享秒杀活动！");
                iconView.setBackgroundResource(R.drawable.icon_upgrade_success);
            } else if(status.equals("2")) {
                confirmButton.setText("确定");

                titleView.setText("提交成功");
                titleView.setTextColor(Color.parseColor("#29c8c2"));
                messageView.setText("工作人员审核通过后即可享有大V的权益。如有疑问可致电："+ ApiConfig.searchKeyword);
                iconView.setBackgroundResource(R.drawable.icon_upgrade_success_10);
            } else {
                messageView.setText(status);
                confirmButton.setVisibility(View.GONE);
                titleView.setText("升级失败");
                titleView.setTextColor(Color.parseColor("#ff1800"));
                iconView.setBackgroundResource(R.drawable.icon_upgrade_error);
            }

            // The values of "ok" and "cancle" are read but not applied. If either key is missing,
            // the exception is caught and only printed.
            try{
                o.getString("ok");
                o.getString("cancle");
            }catch (Exception e){
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both ids are checked; the callback must be set before either button is tapped, and the
     * dialog is not dismissed here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.confirm){
            callback.onConfirm();
        }
        if (id == R.id.cancle){
            callback.onCancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade_status);

        Display d=getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p=getWindow().getAttributes();
        p.width=d.getWidth();
        getWindow().setAttributes(p);

        confirmButton = (Button) findViewById(R.id.confirm);
        cancelButton = (Button) findViewById(R.id.cancle);
        messageView = (TextView) findViewById(R.id.message);
        titleView = (TextView) findViewById(com.netease.demo.live.R.id.tv_title);
        iconView = (ImageView) findViewById(R.id.icon);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        this.setCanceledOnTouchOutside(false);

        // Runs last, once every view it writes to has been found.
        showStatus();
    }

}
