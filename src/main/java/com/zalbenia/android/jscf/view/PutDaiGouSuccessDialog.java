/*
 * Shows a full-width dialog whose title and body come from a JSON string with "title" and
 * "content" keys, passed to the constructor. The OK button forwards to the MyDialogCallBack set
 * through setOnClick, and touching outside the dialog does not close it.
 */
package com.zalbenia.android.jscf.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.MyDialogCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class PutDaiGouSuccessDialog extends Dialog implements View.OnClickListener {
    private Button btn_ok;
    private TextView tvTitle;
    private TextView tvContent;
    private MyDialogCallBack click = null;
    private String msg;

    public PutDaiGouSuccessDialog(Context context) {
        super(context);
    }

    /**
     * The JSON text is only stored here and parsed in onCreate once the views exist.
     */
    public PutDaiGouSuccessDialog(Context context, int mystyle, String msg) {
        super(context, mystyle);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_new_goods_dialog_layout);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth() ;
        getWindow().setAttributes(p);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        // If the text isn't valid JSON the exception is only printed and both views keep their
        // layout text; if "title" parses but "content" is missing, the title is already set when
        // the exception stops the rest.
        try {
            JSONObject jsonObject=new JSONObject(msg);
            tvTitle.setText(jsonObject.getString("title"));
            tvContent.setText(jsonObject.getString("content"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With outside touches disabled, the OK callback or a dismiss call is what closes this
        // dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // The dialog is not dismissed here, so the callback set with setOnClick has to be
                // registered before OK is tapped and decides what follows.
                click.onOKClick();
                break;
        }
    }

    public void setOnClick(MyDialogCallBack call) {
        this.click = call;
    }
}
