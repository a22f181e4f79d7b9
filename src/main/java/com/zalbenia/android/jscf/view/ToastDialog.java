package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A toast that is taken down after a given number of milliseconds, or earlier by close().
 */
public class ToastDialog {

    private final Toast toast;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            toast.cancel();
        }
    };

    private ToastDialog(Context context, String text) {
        // The toast keeps its own short length, so duration can only shorten how long it shows. It
        // cannot lengthen it.
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    /** Shows text at once and takes it down after duration milliseconds. */
    public static ToastDialog make(Context context, String text, int duration) {
        ToastDialog dialog = new ToastDialog(context, text);
        dialog.toast.show();
        // The handler is on the main looper, so the cancel runs on the UI thread whatever thread
        // make was called from.
        dialog.handler.postDelayed(dialog.closeRunnable, duration);
        return dialog;
    }

    public void close() {
        // Drops the pending cancel so it does not run after close. close may be called more than
        // once.
        handler.removeCallbacks(closeRunnable);
        toast.cancel();
    }
}
