/*
 * Inflates a fixed layout into itself and wires its cancel button to the listener's onCancel and
 * both confirm buttons to onConfirm, so which confirm button is visible does not change what a tap
 * does. Each text setter writes its text and records in a flag whether the host supplied it; the
 * one-argument setters record false. setButtonType picks which of two button rows is shown.
 */
package com.veldavan.face.ui.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldavan.face.verify.R;

/**
 * The face screens' message box: a title, a message and either two buttons (cancel, confirm) or
 * one (confirm). A text passed with isCustomize true came from the host's UI listener.
 */
public class CommAlertOverlay extends FrameLayout {

    public interface CommAlertOverlayListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * May be null or set after construction; the click handlers read it at tap time, so a later
     * setCommAlertOverlayListener still takes effect and taps before it do nothing.
     */
    public CommAlertOverlayListener listener;
    /**
     * Each flag reflects only the latest setter call for its text, so a later one-argument call
     * resets it to false.
     */
    public boolean titleCustomized;
    public boolean messageCustomized;
    public boolean cancelCustomized;
    public boolean confirmCustomized;

    public CommAlertOverlay(Context context) {
        this(context, null);
    }

    public CommAlertOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attach true, so the layout's children become children of this view and
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.dtf_comm_alert_layout, this, true);
        OnClickListener cancel = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        };
        OnClickListener confirm = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        };
        findViewById(R.id.comm_alert_cancel).setOnClickListener(cancel);
        findViewById(R.id.comm_alert_confirm).setOnClickListener(confirm);
        // There is a confirm button in each button row, and both share the one handler.
        findViewById(R.id.comm_alert_confirm1).setOnClickListener(confirm);
    }

    private TextView text(int id) {
        return (TextView) findViewById(id);
    }

    public void setCommAlertOverlayListener(CommAlertOverlayListener listener) {
        this.listener = listener;
    }

    public void setTitleText(String title) {
        setTitleText(title, false);
    }

    public void setTitleText(String title, boolean isCustomize) {
        TextView view = text(R.id.comm_alert_title_text);
        view.setText(title);
        // Only the title is made visible here, so a title hidden by the layout shows once text is
        // set; the other texts keep the visibility the layout gives them.
        view.setVisibility(VISIBLE);
        titleCustomized = isCustomize;
    }

    public void setMessageText(String message) {
        setMessageText(message, false);
    }

    public void setMessageText(String message, boolean isCustomize) {
        text(R.id.comm_alert_message_text).setText(message);
        messageCustomized = isCustomize;
    }

    public void setCancelText(String cancel) {
        setCancelText(cancel, false);
    }

    public void setCancelText(String cancel, boolean isCustomize) {
        text(R.id.comm_alert_cancel).setText(cancel);
        cancelCustomized = isCustomize;
    }

    public void setConfirmText(String confirm) {
        setConfirmText(confirm, false);
    }

    public void setConfirmText(String confirm, boolean isCustomize) {
        text(R.id.comm_alert_confirm).setText(confirm);
        // Both confirm buttons get the same text, and setConfirmColor colours both, so a later
        // setButtonType needs no new text or colour.
        text(R.id.comm_alert_confirm1).setText(confirm);
        confirmCustomized = isCustomize;
    }

    public void setConfirmColor(int color) {
        text(R.id.comm_alert_confirm).setTextColor(color);
        text(R.id.comm_alert_confirm1).setTextColor(color);
    }

    public void setCancelColor(int color) {
        text(R.id.comm_alert_cancel).setTextColor(color);
    }

    /** True: cancel and confirm; false: confirm alone. */
    public void setButtonType(boolean twoButtons) {
        // Exactly one of the two rows is visible after any call: true shows button_1 and hides
        // button_2, false does the reverse.
        findViewById(R.id.comm_alert_button_1).setVisibility(twoButtons ? VISIBLE : GONE);
        findViewById(R.id.comm_alert_button_2).setVisibility(twoButtons ? GONE : VISIBLE);
    }
}
