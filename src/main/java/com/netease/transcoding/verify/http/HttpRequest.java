package com.netease.transcoding.verify.http;

import java.util.Map;

/**
 * One HTTP call of the app key check: method, address, body and the callback for its outcome.
 */
public final class HttpRequest {
    public interface ResponseCallback {
        void onError(String error);

        void onResponse(String response);
    }

    /**
     * Package-private, so only the runnable in this package reads them.
     */
    final String method;
    final String url;
    final String body;
    final ResponseCallback callback;
    /**
     * Both are optional; when null, no extra header or Content-Type is sent.
     */
    public Map<String, String> headers;
    public String contentType;

    public HttpRequest(String method, String url, String body, ResponseCallback callback) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.callback = callback;
    }
}
