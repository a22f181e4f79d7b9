/*
 * Adds a reply that pairs a JSON payload with a message.
 */
package app.bridge.plugin;

import org.json.JSONObject;

/**
 * 异步native方法返回回调接口
 */
public interface JsCallback extends JsBaseCallback {

    void respondWithMessage(JSONObject param, String message);
}
