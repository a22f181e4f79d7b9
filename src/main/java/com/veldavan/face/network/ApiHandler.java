/*
 * Defines a request-handling contract in which each handle method takes a parameter map and a
 * result callback and returns whether it accepted the request, which lets several implementations
 * be tried in turn; init takes an Android Context and a settings map.
 */
package com.veldavan.face.network;

import android.content.Context;

import java.util.Map;

public interface ApiHandler {

    public void init(Context context, Map<String, Object> builder);

    public boolean handleRequest(Map<String, Object> params, APICallback<Map<String, Object>> callback);

    // 兜底
    public boolean handleFallback(Map<String, Object> params, APICallback<Map<String, Object>> callback);

    public boolean handleFace(Map<String, Object> params, APICallback<Map<String, Object>> callback);

    public boolean handleVerify(Map<String, Object> params, APICallback<Map<String, Object>> callback);

    public boolean handleUpload(Map<String, Object> params, APICallback<Map<String, Object>> callback);

    public boolean handleResult(Map<String, Object> params, APICallback<Map<String, Object>> callback);

}
