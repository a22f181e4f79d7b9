/*
 * Shows a dialog stretched to the screen width that renders a '#'-separated message as bulleted
 * lines. The OK button hands control to the MyDialogCallBack registered through setOnClick, while
 * tapping the text or outside the dialog closes it.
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

public class ParavalDialog extends Dialog implements View.OnClickListener {
    private TextView tvContent;
    private Button btn_ok;
    private MyDialogCallBack click = null;
    private String msg;

    public ParavalDialog(Context context) {
        super(context);
    }

    /**
     * The message is only stored here and turned into text in onCreate; with a null message the
     * text view keeps whatever the layout gives it.
     */
    public ParavalDialog(Context context, int mystyle, String msg) {
        super(context, mystyle);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paraval_dialog_layout);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The window attributes are read after setContentView and written back, so the dialog
        // spans the full display width instead of its default size.
        p.width = d.getWidth() ;
        getWindow().setAttributes(p);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        tvContent = (TextView) findViewById(R.id.tvContent);
        // 每个以#分隔的条目单独成行，并加上圆点
        if (msg != null) {
            // For "a#b" the view shows "•  a", a line break, then "•  b"; a message without '#'
            // becomes a single bulleted line.
            tvContent.setText("•  "+msg.replace("#","\n•  "));
        }
        tvContent.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // The OK button does not dismiss the dialog itself, so closing it is up to the
                // callback set with setOnClick, which has to be registered before the button is
                // tapped.
                click.onOKClick();
                break;
            case R.id.tvContent:
                dismiss();
                break;
        }
    }

    public void setOnClick(MyDialogCallBack call) {
        this.click = call;
    }
}
