/*
 * Shows a fixed title and explanation with confirm and cancel buttons and routes each tap to
 * whichever listeners are set. Two listener kinds are kept side by side; when both are set both
 * are told, PermissionListener first. The dialog closes by itself only when neither is set.
 */
package com.zalbenia.android.jscf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

/**
 * Told that a permission was refused: a title, how to grant it, and two buttons. The buttons
 * only tell the listener (PermissionListener or DialogClickListener); the caller decides what
 * each does and closes the dialog.
 */
public class PermissionDialog extends Dialog implements View.OnClickListener {

    public interface PermissionListener {
        void onCancel();

        void onConfirm();
    }

    public interface DialogClickListener {
        void clickOk();

        void clickCancel();
    }

    private final String title;
    private final String content;
    private PermissionListener permissionListener;
    private DialogClickListener dialogClickListener;

    public PermissionDialog(Context context, String title, String content) {
        super(context, R.style.AdDialogStyle);
        this.title = title;
        this.content = content;
    }

    /**
     * Same effect as setPermissionListener: both write the one permissionListener field, so the
     * later call wins.
     */
    public void setListener(PermissionListener listener) {
        this.permissionListener = listener;
    }

    public void setPermissionListener(PermissionListener listener) {
        this.permissionListener = listener;
    }

    public void setDialogClickListener(DialogClickListener listener) {
        this.dialogClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission);
        ((TextView) findViewById(R.id.tv_permission_title)).setText(title);
        ((TextView) findViewById(R.id.tv_permission_content)).setText(content);
        findViewById(R.id.btn_permission_confirm).setOnClickListener(this);
        findViewById(R.id.btn_permission_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the confirm button counts as cancel.
        boolean confirm = v.getId() == R.id.btn_permission_confirm;
        // With no listener the dialog dismisses itself so its buttons still do something; once a
        // listener is set nothing here dismisses, and closing is left to the caller.
        if (permissionListener == null && dialogClickListener == null) {
            dismiss();
            return;
        }
        if (permissionListener != null) {
            if (confirm) {
                permissionListener.onConfirm();
            } else {
                permissionListener.onCancel();
            }
        }
        // Checked on its own rather than as an else, so with both listeners set the
        // DialogClickListener is told right after the PermissionListener.
        if (dialogClickListener != null) {
            if (confirm) {
                dialogClickListener.clickOk();
            } else {
                dialogClickListener.clickCancel();
            }
        }
    }
}
