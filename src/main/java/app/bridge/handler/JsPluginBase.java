/*
 * Base for plugins that need a context: it keeps the caller's context and its application context.
 * It starts intents from the nearest activity when one wraps that context.
 */
package app.bridge.handler;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import app.bridge.plugin.JsBaseCallback;
import app.bridge.plugin.JsPlugin;

/**
 * 插件基类
 */
public abstract class JsPluginBase<CALLBACK extends JsBaseCallback> implements JsPlugin<CALLBACK> {

    public Context context;

    /**
     * The application context, for work that must not keep the calling page alive.
     */
    public Context appContext;

    public JsPluginBase(Context context) {

        this.context = context;
        this.appContext = context.getApplicationContext();
    }

    public Context getContext() {

        return context;
    }

    public void startIntent(Intent it) {

        Activity activity = getActivity();
        if (activity != null) {

            activity.startActivity(it);
        } else {

            // Starting an activity from a context that is not an activity requires the new-task
            // flag, otherwise the platform rejects the start.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        }
    }

    public Activity getActivity() {

        // Unwraps one ContextWrapper layer at a time through getBaseContext. A base context that
        // is not a wrapper ends the loop, and the method returns null.
        Context local = context;
        while (local instanceof ContextWrapper) {

            if (local instanceof Activity) {
                return (Activity) local;
            }

            local = ((ContextWrapper) local).getBaseContext();
        }

        return null;
    }
}
