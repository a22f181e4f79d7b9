package com.qualator.open.lib;

import android.content.Context;

import com.qualator.open.lib.callback.LoadCallback;

import app.bridge.message.JsHeader;
import app.bridge.message.JsMessage;
import app.bridge.plugin.JsBaseCallback;
import app.webview.FallbackWebView;
import plugin.PluginManager;

import org.json.JSONObject;

/**
 * The web view of the SDK: it carries the JavaScript bridge that the page's calls reach, and sends
 * native events to the page.
 */
public class BridgeWebView extends FallbackWebView {

    public PluginManager jsBridge;
    public LoadCallback loadCallback;
    public boolean destroyed;
    private int eventCount;

    public BridgeWebView(Context context) {
        super(context);
        jsBridge = new PluginManager(context, true);
    }

    public PluginManager getJSBridge() {
        return jsBridge;
    }

    public LoadCallback getLoadCallback() {
        return loadCallback;
    }

    /**
     * Sends an event to the page's KDJSBridge2.onEvent; a callback is kept under the message's
     * callback id until the page answers it through "__pushData__".
     */
    public void sendEvent(String event, JSONObject param, JsBaseCallback callback) {
        JsMessage message = new JsMessage();
        message.identifier = event;
        message.param = param;
        message.header = new JsHeader();
        message.header.action = "event";
        if (callback != null) {
            // Ids count up per view (native_1, native_2...). Only an event with a callback gets
            // one, so an event without one carries no id.
            message.header.callbackId = "native_" + (++eventCount);
            jsBridge.callbackMap.put(message.header.callbackId, callback);
        }
        // The message goes into the script through its own text form, as the call's argument.
        loadUrl("javascript:KDJSBridge2.onEvent(" + message + ");");
    }

    @Override
    public void destroy() {
        // Set before the platform teardown, so dispatchReload skips this view from now on.
        destroyed = true;
        super.destroy();
    }
}
