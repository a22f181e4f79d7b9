/*
 * Shows text through one shared Toast and hides it after a set number of milliseconds. Each show
 * call removes any pending hide, reuses the toast with new text or creates it on first use, posts
 * a new hide after duration, and shows it. Repeated calls replace the text and restart the timer.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;
    /**
     * Created when the class loads, so it posts to the Looper of the thread that loaded it.
     */
    private static Handler handler = new Handler();
    private static Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            toast.cancel();
        }
    };

    static ToastUtil instance = new ToastUtil();

    public static void cancel() {
    }

    /**
     * The toast is always built with LENGTH_SHORT; the duration argument only sets when
     * hideRunnable cancels it. The context is used only on the first call that creates the toast.
     */
    public static ToastUtil show(Context context, String text, int duration) {
        handler.removeCallbacks(hideRunnable);
        if (toast != null) {
            toast.setText(text);
        } else {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
        handler.postDelayed(hideRunnable, duration);
        toast.show();

        return instance;
    }

    public void reset() {
    }
}
