/*
 * request builds the address and form body on the calling thread, runs the POST on the shared
 * cached pool and posts the outcome through mainHandler, so the callback runs on the main thread.
 * The static host and appKey are shared by every request, and host, when set, replaces the network
 * environment's address. isLegacyCertifyId is a separate format check on certify ids.
 */
package com.alipay.face.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.veldavan.face.network.model.NetworkEnv;

import facadeverify.PopNetCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the face check's actions to the verification server: a form POST of the action's
 * parameters plus Action, Version and, when set, AppKey to host + "/" + action, on a background
 * thread. The answer's body comes back on the main thread: HTTP 200 through onSuccess, anything
 * else through onError.
 */
public class PopNetHelper {
    /**
     * When non-empty, used instead of env.safHost for every request.
     */
    public static String host = "";
    /**
     * Sent as AppKey only when non-empty.
     */
    public static String appKey = "";
    public static String appSecret = "";

    public static final int TIMEOUT_MS = 15000;
    /**
     * Reuses idle threads and creates new ones as needed, so concurrent requests do not wait
     * behind each other.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, and every result is delivered through it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Certify ids of the older format are 32 hexadecimal characters; they use the older actions.
     */
    public static boolean isLegacyCertifyId(String certifyId) {
        // Requires exactly 32 hex digits in either case; 31 characters, a dash or null give false.
        return certifyId != null && certifyId.matches("[0-9a-fA-F]{32}");
    }

    public static void request(NetworkEnv env, final String action, String version,
                               Map<String, String> params, final Object extInfo,
                               final PopNetCallback callback) {
        // An empty host falls back to env.safHost, and a null env gives an empty base, which
        // leaves just "/" plus the action.
        String base = !TextUtils.isEmpty(host) ? host : (env != null ? env.safHost : "");
        // safHost itself may be null.
        if (base == null) {
            base = "";
        }
        // Strips every trailing slash so that exactly one separates base and action; base x/zim//
        // with action Verify gives x/zim/Verify.
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        final String address = base + "/" + action;
        // Built before the task is queued, so later changes to appKey or to the params map do not
        // affect this request.
        final StringBuilder body = new StringBuilder();
        // Action and Version come first, so the action is sent both in the path and in the body.
        append(body, "Action", action);
        append(body, "Version", version);
        if (!TextUtils.isEmpty(appKey)) {
            append(body, "AppKey", appKey);
        }
        if (params != null) {
            // append skips entries whose key or value is null.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                append(body, entry.getKey(), entry.getValue());
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when the request fails before a status is read, which sends it to
                // onError.
                int code = -1;
                String content;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    code = conn.getResponseCode();
                    // Below 400 the normal stream is read and from 400 up the error stream, so
                    // onError still carries the server's body; a null error stream gives empty
                    // content.
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    content = in == null ? "" : readAll(in);
                    conn.disconnect();
                } catch (Exception e) {
                    // The exception message becomes the content, and a null message turns into the
                    // text null.
                    content = String.valueOf(e.getMessage());
                }
                final int finalCode = code;
                final String finalContent = content;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Without a callback, the request is still sent and its result dropped.
                        if (callback == null) {
                            return;
                        }
                        // Only exactly 200 counts as success; a 201 or 204 goes to onError even
                        // though its body was read.
                        if (finalCode == 200) {
                            callback.onSuccess(finalCode, finalContent, extInfo);
                        } else {
                            callback.onError(finalCode, finalContent, extInfo);
                        }
                    }
                });
            }
        });
    }

    private static void append(StringBuilder body, String key, String value) {
        if (key == null || value == null) {
            return;
        }
        try {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always available on Java, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        // Closes the stream when done, even if reading fails.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads in 8192-byte chunks until read returns no more data, then decodes the bytes as
            // UTF-8.
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
