/*
 * Schedules a task for roughly the next frame. Jelly Bean and later use postOnAnimation, and older
 * versions post it with a 16 ms delay.
 */
package com.zalbenia.android.jscf.widget;

import android.os.Build;
import android.view.View;

public class ViewPostHelper {
    public static void post(View view, Runnable task) {
        // The newer call sits in a separate class, so it is only reached on versions that have it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            PostOnAnimationHelper.post(view, task);
        } else {
            //旧版本用约一帧的延时代替
            view.postDelayed(task, 16);
        }
    }

}
