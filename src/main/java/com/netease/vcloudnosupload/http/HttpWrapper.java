/*
 * Blocking GET and POST helpers that send a request with optional headers and a UTF-8 body and
 * wrap the reply in an HttpResult. Unlike HttpRequestRunnable, they treat no status as failure:
 * any code is returned with its body, and the caller decides what it means. Only an exception
 * produces code 0, with the exception stored in e.
 */
package com.netease.vcloudnosupload.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Blocking HTTP calls of the upload module. The result holds the status code and body, or the
 * error that stopped the call (code 0 then).
 */
public final class HttpWrapper {
    /**
     * Applies to connecting and to reading separately, 30 s each.
     */
    private static final int TIMEOUT_MS = 30 * 1000;

    public static final class HttpResult<T> {
        public final int code;
        public final T obj;
        public final Throwable e;

        public HttpResult(int code, T obj, Throwable e) {
            this.code = code;
            this.obj = obj;
            this.e = e;
        }
    }

    private HttpWrapper() {
    }

    public static HttpResult<String> post(String url, Map<String, String> headers, String body) {
        return request("POST", url, headers, body);
    }

    /**
     * A null body means no output stream is opened and only headers are sent.
     */
    public static HttpResult<String> get(String url, Map<String, String> headers) {
        return request("GET", url, headers, null);
    }

    private static HttpResult<String> request(String method, String url, Map<String, String> headers, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // For 400 and above the body comes from the error stream, which may be null. For
            // example, a 404 with no body gives code 404, obj null and e null.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResult<>(code, in == null ? null : read(in), null);
        } catch (Exception e) {
            // Code 0 marks a call that got no status at all, such as a bad URL, a refused
            // connection or a timeout.
            return new HttpResult<>(0, null, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decodes once at the end, as in HttpRequestRunnable, so multi-byte characters split
            // across reads stay whole.
            return out.toString("UTF-8");
        }
    }
}
