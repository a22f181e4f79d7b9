/*
 * Dialog showing a title and message parsed from a JSON string, with its confirm button hidden.
 * onCreate inflates the layout and looks up the views. It wires both buttons to onClick, hides the
 * confirm button, allows dismissal by tapping outside, then calls fillContent. Button clicks are
 * forwarded to the ConfirmListener set through setListener.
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

public class ConfirmDialog5 extends Dialog implements
        android.view.View.OnClickListener {


    private Button okButton, cancelButton;
    private TextView infoText, titleText;
    private ConfirmListener listener = null;
    private String jsonData;

    public ConfirmDialog5(Context context, int theme, String jsondata) {
        super(context, theme);
        jsonData = jsondata;
    }

    /**
     * Title and info use optString, so a missing key gives empty text, while malformed JSON
     * returns before the buttons are touched. The ok and cancle labels use getString, so a missing
     * key leaves both labels as the layout set them. The ok label is still written even though
     * that button is hidden.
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
        this.setContentView(R.layout.dialog_confirm5);

        okButton = findViewById(R.id.buttonOK);
        cancelButton = findViewById(R.id.button_cnacle);
        infoText = (TextView) findViewById(R.id.tv_info);
        titleText = (TextView) findViewById(R.id.tv_title);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // GONE also removes the button from the layout space; its click listener stays registered.
        okButton.setVisibility(View.GONE);
        // Tapping outside dismisses this dialog without passing through onClick, so no
        // ConfirmListener callback runs in that case.
        setCanceledOnTouchOutside(true);

        fillContent();

    }

    public void setListener(ConfirmListener actionListener) {
        listener = actionListener;
    }


}
