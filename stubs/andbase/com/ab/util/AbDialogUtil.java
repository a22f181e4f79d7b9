// Stand-in for AndBase's dialog helper (com.ab.util.AbDialogUtil): shows a view in a dialog and
// closes it again.
package com.ab.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AbDialogUtil {
    private static Dialog current;

    /** Shows the view in a dialog, closing the one shown before. */
    public static Dialog showFragment(View view) {
        removeDialog(view.getContext());
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        Dialog dialog = new Dialog(view.getContext());
        dialog.setContentView(view);
        dialog.show();
        current = dialog;
        return dialog;
    }

    /** Closes the dialog shown by showFragment, if any. */
    public static void removeDialog(Context context) {
        if (current != null) {
            if (current.isShowing()) {
                current.dismiss();
            }
            current = null;
        }
    }
}
