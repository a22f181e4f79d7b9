/*
 * A dialog that fills the screen width, shows its message as a bulleted list and passes
 * confirm-button taps to a ConfirmListener, while a tap on the message text closes it.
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

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView messageView;
    private Button confirmButton;
    private String message;
    /**
     * Must be set through setListener before the confirm button is tapped, because onClick calls
     * it with no null check.
     */
    private ConfirmListener listener = null;

    public ConfirmDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        this.message = message;
    }


    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_button:
                // Confirming does not close the dialog; the listener decides whether to dismiss
                // it.
                listener.onConfirm();
                break;
            case R.id.message_view:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        // Hides the ll_confirm section of the layout, so that only the message view and the
        // confirm button remain.
        findViewById(R.id.ll_confirm).setVisibility(View.GONE);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Setting the window width to the display width makes the dialog span the screen
        // horizontally.
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);

        confirmButton = findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
        messageView = findViewById(R.id.message_view);
        // 每个 # 分隔的条目前加圆点并换行
        messageView.setText("•  " + message.replace("#", "\n•  "));
        messageView.setOnClickListener(this);
        // A touch outside the dialog also cancels it, as a tap on the message does.
        setCanceledOnTouchOutside(true);
    }

}
