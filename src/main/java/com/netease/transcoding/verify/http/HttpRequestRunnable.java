/*
 * Performs one HttpRequest synchronously with HttpURLConnection, so it blocks the thread that
 * calls run. The outcome goes to the request's callback on that same thread. HTTPS connections get
 * their socket factory from SslContextFactory when it returns a context.
 */
package com.netease.transcoding.verify.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Runs an HttpRequest on the current thread: a 200 answer goes to onResponse with its body, any
 * other status or failure to onError.
 */
public final class HttpRequestRunnable implements Runnable {
    /**
     * Applies to connecting and to reading separately, so each phase may wait up to 3 s.
     */
    private static final int TIMEOUT_MS = 3000;
    private final HttpRequest request;

    public HttpRequestRunnable(HttpRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            if (connection instanceof HttpsURLConnection) {
                SSLContext sslContext = SslContextFactory.getSslContext();
                // A null context leaves the connection's default socket factory in place.
                if (sslContext != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
                }
            }
            connection.setRequestMethod(request.method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Set after the custom headers, so contentType replaces any Content-Type entry in
            // headers.
            if (request.contentType != null) {
                connection.setRequestProperty("Content-Type", request.contentType);
            }
            if (request.body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // This call sends the request, including any body already written, and waits for the
            // status line.
            int code = connection.getResponseCode();
            // Only exactly 200 counts as success; a 201 or 204, for example, reaches onError as
            // "http code 201" or "http code 204".
            if (code != HttpURLConnection.HTTP_OK) {
                request.callback.onError("http code " + code);
                return;
            }
            request.callback.onResponse(read(connection.getInputStream()));
        } catch (Exception e) {
            request.callback.onError(e.toString());
        } finally {
            // Runs on every path, including after a callback has already been made.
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
            // Decoding once at the end keeps a multi-byte UTF-8 character whole even when it
            // straddles two 4096-byte reads.
            return out.toString("UTF-8");
        }
    }
}
