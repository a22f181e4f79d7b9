/*
 * Prompt dialog whose title, message and button labels come from a JSON string given to the
 * constructor. onCreate inflates the layout, looks up the two buttons and two text views, and
 * routes both clicks to onClick. It then calls fillContent. Each click is forwarded to the
 * ConfirmListener set through setListener. Tapping outside does not dismiss it.
 */
package com.zalbenia.android.jscf.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.demo.live.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PromptDialog extends Dialog implements
        android.view.View.OnClickListener {


    private Button okButton, cancelButton;
    private TextView infoText, titleText;
    private ConfirmListener listener = null;
    private String jsonData;

    public PromptDialog(Context context, int theme, String jsondata) {
        super(context, theme);
        jsonData = jsondata;
    }

    /**
     * Title and info use optString, so a missing key shows empty text, and malformed JSON returns
     * before the buttons are touched. The ok and cancle labels use getString, so if either key is
     * missing the exception is logged and both labels keep their layout text.
     */
    private void fillContent() {
        JSONObject jsobj;
        try {
            jsobj = new JSONObject(jsonData);
            String title = jsobj.optString("title");
            String info = jsobj.optString("info");
            infoText.setText(info);
            titleText.setText(title);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            String okText = jsobj.getString("ok");
            String cancleText = jsobj.getString("cancle");

            okButton.setText(okText);
            cancelButton.setText(cancleText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Both ids are tested separately; the clicked view's id decides between onConfirm and
        // onCancel.
        int id = v.getId();

        if (id == R.id.buttonOK) {
            listener.onConfirm();
        }
        if (id == R.id.button_cnacle) {
            listener.onCancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_prompt);

        okButton = findViewById(R.id.buttonOK);
        cancelButton = findViewById(R.id.button_cnacle);
        infoText = (TextView) findViewById(R.id.tv_info);
        titleText = (TextView) findViewById(R.id.tv_title);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);


        setCanceledOnTouchOutside(false);

        // Must run after the views are looked up above, because it writes into them.
        fillContent();

    }

    public void setListener(ConfirmListener actionListener) {
        listener = actionListener;
    }


}
