/*
 * Forwards a JsCallback response to the wrapped JsBaseCallback at most once. Each method passes
 * the call on only while callback is non-null, then sets it to null, so a second succeed, fail or
 * cancel on the same wrapper does nothing.
 */
package callback;

import app.bridge.plugin.JsBaseCallback;
import app.bridge.plugin.JsCallback;
import app.bridge.plugin.JsSyncPlugin;

import org.json.JSONObject;

/**
 * 包住 JsBaseCallback，不管触发哪个回调，回调后都卸除callback
 */
public class CallbackWrapper implements JsCallback {

    public JsBaseCallback callback;

    public CallbackWrapper(JsSyncPlugin plugin, JsBaseCallback callback) {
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
    public void succeed() {
        if (callback != null) {
            callback.succeed();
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
    public void succeedWith(JSONObject data) {
        if (callback != null) {
            callback.succeedWith(data);
        }
        callback = null;
    }

    @Override
    public void respondWithMessage(JSONObject data, String message) {
        // Only a delegate that is itself a JsCallback can receive data together with a message;
        // any other delegate gets no response here, yet it is still released below.
        if (callback instanceof JsCallback) {
            ((JsCallback) callback).respondWithMessage(data, message);
        }
        callback = null;
    }
}
