/*
 * Callback through which a plugin reports success, failure with an optional reason, or
 * cancellation.
 */
package app.bridge.plugin;

import org.json.JSONObject;

/**
 * 异步native方法返回回调接口
 */
public interface JsBaseCallback {

    void succeed();

    void succeedWith(JSONObject param);

    /**
     * @param reason fail的原因
     */
    void fail(String reason);

    void cancel();
}
