/*
 * Shows a message dialog whose info text and two button labels come from a JSON string passed to
 * the constructor. Each button press is forwarded to a MyDialogCallBack set through setOnClick.
 */
package com.zalbenia.android.jscf.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PosGoodEmptyDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String msg;
    private Button btn_ok, btn_cancle;
    private TextView tv_msg;
    private MyDialogCallBack click = null;

    public PosGoodEmptyDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PosGoodEmptyDialog(Context context, int theme, String msg) {
        super(context, theme);
        this.context = context;
        this.msg = msg;
    }

    /**
     * With the one-argument constructor msg is null, and the layout texts stay as they are.
     */
    private void initData() {
        if (msg == null) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(msg);
            String title = json.optString("title");
            String info = json.optString("info");
            tv_msg.setText(info);
            // Both labels are read before either is set, so a missing "ok" or "cancle" key leaves
            // both buttons unchanged.
            try {
                String ok = json.getString("ok");
                String cancle = json.getString("cancle");
                btn_ok.setText(ok);
                btn_cancle.setText(cancle);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_goods_empty_dialog);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        btn_ok.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        // Only the cancel button's text is recoloured, using the orange color resource.
        btn_cancle.setTextColor(context.getResources().getColor(R.color.orange));
        // Runs after the views are bound because it writes into them.
        initData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The callback must be set before a tap arrives, since both branches call it directly.
        if (id == R.id.btn_ok) {
            click.onOKClick();
        }

        if (id == R.id.btn_cancle) {
            click.onCancleClick();
        }
    }

    public void setOnClick(MyDialogCallBack click) {
        this.click = click;
    }
}
