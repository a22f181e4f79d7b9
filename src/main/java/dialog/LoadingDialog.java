/*
 * Transparent AlertDialog that shows a loading layout; messageView is looked up only in onCreate,
 * so it stays null until the dialog is first created on show.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.qualator.open.lib.R;

/**
 * 加载提示窗口
 */
public class LoadingDialog extends AlertDialog {

    public TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.TransparentDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_loading_dialog);
        messageView = findViewById(R.id.loading_message);
    }
}
