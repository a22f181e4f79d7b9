/*
 * Shows a full-width modal dialog with a message, up to three image-and-label items and confirm
 * and cancel buttons. The constructor only stores the JSON text and the item list. onCreate
 * inflates the layout, looks up the views and then calls bindData, which must run after those
 * lookups because it writes into the view fields. Both buttons forward to a ConfirmListener that
 * must be set with setCallback before either is tapped, and neither click dismisses the dialog
 * itself.
 */
package com.zalbenia.android.jscf.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.utils.ConfirmListener;
import com.netease.demo.live.R;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemListDialog extends Dialog implements android.view.View.OnClickListener {

    private Context context;
    private String infoJson;
    private Button confirmButton;
    private Button cancelButton;

    private TextView infoText;

    private TextView label1;
    private TextView label2;
    private TextView label3;

    private ImageView image1;
    private ImageView image2;
    private ImageView image3;

    private LinearLayout buttonsLayout;

    /**
     * Each entry has the form url#name, and only the first three entries are bound.
     */
    private LinkedList<String> items;

    private ConfirmListener callback = null;

    public ItemListDialog(Context context, int theme, String infoJson, LinkedList<String> items) {
        super(context, theme);

        this.context = context;
        this.infoJson = infoJson;
        this.items = items;
    }

    private void bindData() {
        try {
            // If infoJson is not valid JSON, the whole binding is skipped and the layout's default
            // texts and visibility stay as they are.
            JSONObject json = new JSONObject(infoJson);

            // optString gives an empty string when info is missing, so the message view is then
            // blank instead of failing.
            String info = json.optString("info");
            infoText.setText(info);

            // Reveals one label-and-image pair per item; for example, two items make pairs 1 and 2
            // visible. An empty list hides the button row with INVISIBLE, which keeps the row's
            // space in the layout.
            switch (items.size()) {
                case 0:
                    buttonsLayout.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    label1.setVisibility(View.VISIBLE);
                    image1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    label1.setVisibility(View.VISIBLE);
                    image1.setVisibility(View.VISIBLE);
                    label2.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    label1.setVisibility(View.VISIBLE);
                    image1.setVisibility(View.VISIBLE);
                    label2.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                    label3.setVisibility(View.VISIBLE);
                    image3.setVisibility(View.VISIBLE);
                    break;
            }

            for (int i = 0; i < items.size(); i++) {
                // The -1 limit keeps trailing empty fields, so a.png# gives the name "" instead of
                // dropping the second field. Every entry must contain a '#', since arry[1] is read
                // unconditionally.
                String[] arry = items.get(i).split("#", -1);
                String url = arry[0];
                String name = arry[1];

                if (i == 0) {
                    label1.setText(name);
                    // An empty URL skips Picasso and leaves the layout's image. Otherwise the
                    // placeholder shows while loading and also stands in for a failed load.
                    if (url != null && !"".equals(url)) {
                        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(context).load(url);
                        request.placeholder(R.drawable.item_image_placeholder);
                        request.error(R.drawable.item_image_placeholder);
                        request.into(image1);
                    }
                } else if (i == 1) {
                    label2.setText(name);
                    if (url != null && !"".equals(url)) {
                        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(context).load(url);
                        request.placeholder(R.drawable.item_image_placeholder);
                        request.error(R.drawable.item_image_placeholder);
                        request.into(image2);
                    }
                } else if (i == 2) {
                    label3.setText(name);
                    if (url != null && !"".equals(url)) {
                        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(context).load(url);
                        request.placeholder(R.drawable.item_image_placeholder);
                        request.error(R.drawable.item_image_placeholder);
                        request.into(image3);
                    }
                }
            }

            try {
                // getString throws when a key is missing. Because cancle is read before setText, a
                // missing ok or cancle key leaves the confirm button with its layout text.
                String okText = json.getString("ok");
                String cancelText = json.getString("cancle");

                confirmButton.setText(okText);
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

        setContentView(R.layout.dialog_item_list);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Stretches the dialog window to the full display width.
        params.width = display.getWidth();
        getWindow().setAttributes(params);

        confirmButton = (Button) this.findViewById(R.id.button_confirm);
        cancelButton = (Button) this.findViewById(R.id.button_cancel);
        infoText = (TextView) this.findViewById(R.id.textview_message);

        label1 = (TextView) this.findViewById(R.id.label1);
        label2 = (TextView) this.findViewById(R.id.label2);
        label3 = (TextView) this.findViewById(R.id.label3);

        image1 = (ImageView) this.findViewById(R.id.image1);
        image2 = (ImageView) this.findViewById(R.id.image2);
        image3 = (ImageView) this.findViewById(R.id.image3);

        buttonsLayout = (LinearLayout) this.findViewById(R.id.layout_buttons);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Touches outside the dialog do not cancel it.
        this.setCanceledOnTouchOutside(false);

        bindData();
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();

        // The callback is not null-checked, so setCallback must come before the first click.
        // Neither branch dismisses the dialog, so the listener decides what happens next.
        if (resId == R.id.button_confirm) {
            callback.onConfirm();
        }

        if (resId == R.id.button_cancel) {
            callback.onCancel();
        }
    }

    public void setCallback(ConfirmListener callback) {
        this.callback = callback;
    }
}
