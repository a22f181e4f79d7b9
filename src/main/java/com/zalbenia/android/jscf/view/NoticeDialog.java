/*
 * A full-width dialog that shows a title and body taken from a JSON string. The JSON is kept by
 * the constructor and parsed in onCreate. A tap on the confirm button is passed to the
 * ConfirmListener given through setCallback.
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
import com.zalbenia.android.jscf.utils.ConfirmListener;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDialog extends Dialog  implements View.OnClickListener{

    private Button confirmButton;
    private TextView titleView;
    private TextView contentView;

    private ConfirmListener callback = null;
    private String json;

    /**
     * Only stores the JSON; it is parsed when the dialog is first created.
     */
    public NoticeDialog(Context context, int theme,String json){
        super(context,theme);
        this.json=json;
    }

    public void setCallback(ConfirmListener callback) {
        this.callback = callback;
    }

    /**
     * The callback must be set before the user taps confirm. This handler does not dismiss the
     * dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.confirm){
            callback.onConfirm();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice_100);

        Display d=getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p=getWindow().getAttributes();
        // Stretches the dialog to the full display width.
        p.width=d.getWidth();
        getWindow().setAttributes(p);

        confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        // getString throws when a key is missing. A missing title therefore also skips the
        // content, and the dialog still shows its layout's default text.
        try {
            JSONObject o=new JSONObject(json);
            titleView.setText(o.getString("title"));
            contentView.setText(o.getString("content"));

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Taps outside do not close the dialog, so the confirm button is the intended way out.
        this.setCanceledOnTouchOutside(false);
    }

}
