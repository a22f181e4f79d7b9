package callback;

import plugin.api.JsCallback;
import plugin.api.JsCallback2;
import plugin.api.JsSyncPlugin;

import org.json.JSONObject;

/**
 * 包住 JsCallback2，不管触发哪个回调，回调后都卸除callback
 */
public class CallbackWrapper implements JsCallback {

    public JsCallback2 callback;

    public CallbackWrapper(JsSyncPlugin plugin, JsCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void cancel() {
        if (callback != null) {
            callback.cancel();
        }
        callback = null;
    }

    @Override
    public void fail(String message) {
        if (callback != null) {
            callback.fail(message);
        }
        callback = null;
    }

    @Override
    public void success(JSONObject data) {
        if (callback != null) {
            callback.success(data);
        }
        callback = null;
    }

    @Override
    public void fail(JSONObject data, String message) {
        if (callback instanceof JsCallback) {
            ((JsCallback) callback).fail(data, message);
        }
        callback = null;
    }
}
