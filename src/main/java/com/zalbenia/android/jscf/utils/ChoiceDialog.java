/*
 * Confirm/cancel dialog whose title, message and button labels come from a JSON string given to
 * the constructor. onCreate inflates the layout, looks up the two buttons and two text views, and
 * sends both button clicks to onClick. It then calls fillContent to write the text. onClick
 * forwards each click to the DialogActionListener set through setListener. Tapping outside the
 * dialog does not dismiss it.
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

public class ChoiceDialog extends Dialog implements
        android.view.View.OnClickListener {


    private Button okButton, cancelButton;
    private TextView infoText, titleText;
    private DialogActionListener listener = null;
    private String jsonData;

    public ChoiceDialog(Context context, int theme, String jsondata) {
        super(context, theme);
        jsonData = jsondata;
    }

    /**
     * Parsing runs in two stages. Title and info use optString, so a missing key gives empty text,
     * while malformed JSON returns before the buttons are touched. The ok and cancle labels use
     * getString, so if either key is missing the exception is logged and neither button label
     * changes, since the throw happens before either setText.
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
        // The two ids are checked separately; the clicked view's id decides whether onConfirm or
        // onCancel runs.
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
        this.setContentView(R.layout.dialog_state);

        okButton = findViewById(R.id.buttonOK);
        cancelButton = findViewById(R.id.button_cnacle);
        infoText = (TextView) findViewById(R.id.tv_info);
        titleText = (TextView) findViewById(R.id.tv_title);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);


        setCanceledOnTouchOutside(false);

        // fillContent has to come after the findViewById calls above, because it writes into those
        // views.
        fillContent();

    }

    public void setListener(DialogActionListener actionListener) {
        listener = actionListener;
    }

    /**
     * Extends ConfirmListener and redeclares its two callbacks, so a DialogActionListener can also
     * be passed wherever a ConfirmListener is expected.
     */
    public interface DialogActionListener extends ConfirmListener {
        void onConfirm();

        void onCancel();
    }


}
