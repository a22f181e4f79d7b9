/*
 * Runs a task on the view's next animation frame through View.postOnAnimation, which needs Jelly
 * Bean or later.
 */
package com.zalbenia.android.jscf.widget;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PostOnAnimationHelper {
    public static void post(View view, Runnable task) {
        view.postOnAnimation(task);
    }
}
