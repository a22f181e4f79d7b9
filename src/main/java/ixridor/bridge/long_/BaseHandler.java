/*
 * Forwards a bridge call to the host's ActionListener. invoke passes the listener a context taken
 * from the OpenSdk singleton, plus the call's JSON and callback; the action name is not passed on.
 */
package ixridor.bridge.long_;

import android.content.Context;

import app.bridge.plugin.JsCallback;
import app.bridge.plugin.JsPlugin;

import org.json.JSONObject;

import com.qualator.open.lib.OpenSdk;
import com.qualator.open.lib.listener.ActionListener;

/**
 * 将调用转交给宿主设置的监听器处理
 */
public abstract class BaseHandler implements JsPlugin<JsCallback> {

    public ActionListener listener;
    public Context context;

    public BaseHandler(ActionListener listener) {
        this.listener = listener;
        this.context = OpenSdk.getInstance().getContext();
    }


    @Override
    public void invoke(String action, JSONObject jsonObject, JsCallback callback) {
        // With no listener the call returns and the callback is never answered.
        if (listener == null) {
            return;
        }
        listener.onAction(context, jsonObject, callback);
    }

}
