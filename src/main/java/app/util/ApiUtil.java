/*
 * Builds and sends the SDK's HTTP requests. doGet puts the params in the query, while requestApi
 * and login post them as a form to the base address plus a method path. Both paths share
 * formEncode and go through send, which runs HttpURLConnection on a new thread and reports to a
 * wrapping callback. The other methods are separate helpers: the private SharedPreferences file,
 * the one-tap result JSON, class and debug checks, image pruning and conversion of a web resource
 * response to the platform type.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualator.open.lib.OpenSdk;
import com.qualator.open.lib.auth.model.ErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.zalbenia.android.jscf.config.ApiConfig;

import app.callback.GetResultCallback;
import app.callback.LoginResultCallback;
import app.callback.PostResultCallback;
import app.callback.ResultCallback;
import app.callback.StringCallback;
import auth.json.report.ErrorCode;
import auth.json.report.SpiderErrorCode;
import auth.json.report.StatusReport;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's requests to its backend, its stored preferences and small helpers. Backend addresses
 * are the app's one base address (ApiConfig.baseUrl) plus a path; requests run on a worker thread
 * and answer on the main thread.
 */
public class ApiUtil {

    /**
     * Name of the app-private SharedPreferences file that every preference helper below reads and
     * writes.
     */
    public static final String PREFERENCES_NAME = "qualator_open_sdk";

    public static String address(String path) {
        // No separator is inserted, so address("open.login") is the base address followed directly
        // by open.login; the base must already end where the path begins.
        return ApiConfig.baseUrl + path;
    }

    /**
     * GETs the url with the params as its query; with encode set the values are URL-encoded.
     */
    public static void doGet(String url, Map<String, Object> params, boolean encode, StringCallback callback) {
        // Null or empty params give an empty query, so the url is used unchanged.
        String query = formEncode(params, encode);
        // A url that already has a query gets the params after &, otherwise after ?. For example,
        // url a/b?x=1 with {y: "p q"} and encode set becomes a/b?x=1&y=p+q.
        String fullUrl = TextUtils.isEmpty(query) ? url : url + (url.contains("?") ? "&" : "?") + query;
        // A null body makes send issue a plain GET that writes no output.
        send("GET", fullUrl, null, new GetResultCallback(callback));
    }

    /**
     * POSTs the params and the API version to the backend method (its path under the base address).
     */
    public static void requestApi(String method, String version, Map<String, Object> params, StringCallback callback) {
        // A fresh map, so the caller's params are not changed and null params are allowed.
        Map<String, Object> form = new HashMap<>();
        if (params != null) {
            form.putAll(params);
        }
        // Put after the caller's entries, so a caller-supplied version key is replaced by the
        // version argument.
        form.put("version", version);
        // The form is always URL-encoded, and its non-null body makes send POST it with the form
        // content type.
        send("POST", address(method), formEncode(form, true), new PostResultCallback(callback));
    }

    /**
     * Logs the user in (loginType 0) or in by authorisation (1); an error handler takes the request
     * over instead.
     */
    public static void login(String openUserId, ErrorHandler errorHandler, int loginType, ResultCallback callback) {
        // With a handler given, no login request is sent and the callback is not called here.
        if (errorHandler != null) {
            errorHandler.handle();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("clientId", "android");
        params.put("appKey", OpenSdk.getInstance().getAppKey());
        params.put("openUserId", openUserId);
        params.put("loginType", loginType);
        // Posted to the open.login method at API version 1.0, with LoginResultCallback wrapping
        // the caller's callback.
        requestApi("open.login", "1.0", params, new LoginResultCallback(callback));
    }

    /**
     * Joins the entries as key=value pairs separated by &, in the map's iteration order, which a
     * HashMap does not fix.
     */
    private static String formEncode(Map<String, Object> params, boolean encode) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // A null value is written as an empty one, so {a: null} gives a=.
            String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(encode ? URLEncoder.encode(entry.getKey(), "UTF-8") : entry.getKey())
                        .append('=')
                        .append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            } catch (Exception e) {
                // If encoding fails, the pair is written unencoded rather than dropped.
                sb.append(entry.getKey()).append('=').append(value);
            }
        }
        return sb.toString();
    }

    /**
     * Each call starts its own thread named open-sdk-http, and the wrapped callback's methods are
     * called on that thread.
     */
    private static void send(final String method, final String url, final String body, final StringCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and reading each wait at most 15 seconds before failing into
                    // onError.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setRequestMethod(method);
                    // Only requestApi passes a body, and writing it also sets the form content
                    // type.
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = connection.getOutputStream();
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                        out.close();
                    }
                    int code = connection.getResponseCode();
                    // Any 2xx status counts as success and its body is read. Other statuses give
                    // onError with text such as http 404 and no body.
                    if (code >= 200 && code < 300) {
                        callback.onSuccess(read(connection.getInputStream()));
                    } else {
                        callback.onError("http " + code);
                    }
                } catch (Exception e) {
                    // Failures to connect, write or read all end in onError with the exception's
                    // text.
                    callback.onError(e.toString());
                } finally {
                    // Once a connection object exists, it is disconnected in every case, including
                    // after an exception.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "open-sdk-http").start();
    }

    /**
     * Copies the stream in 4096-byte chunks until read reports no more data, then closes it and
     * decodes the bytes as UTF-8.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void putPreference(Context context, String key, String value) {
        // apply returns at once and writes to disk in the background; reads see the new value
        // right away.
        preferences(context).edit().putString(key, value).apply();
    }

    public static Object getPreference(Context context, String key, Object defaultValue) {
        // getAll returns the stored value in whatever type it was saved as, so a number comes back
        // as a number, not a string; a missing key gives defaultValue.
        Object value = preferences(context).getAll().get(key);
        return value != null ? value : defaultValue;
    }

    /**
     * The result a page gets from the one-tap authorisation: the tracking code and the detail status,
     * whose text is the message when one is given.
     */
    public static JSONObject buildResultJson(SpiderErrorCode spiderCode, ErrorCode detail, String message) {
        StatusReport status = new StatusReport();
        status.code = detail.code;
        // A null or empty message falls back to the detail code's own text. For example, message
        // "" with a detail whose message is X gives desc X.
        status.desc = TextUtils.isEmpty(message) ? detail.message : message;
        JSONObject result = new JSONObject();
        try {
            result.put("code", spiderCode.code);
            // status holds the report as nested JSON. A JSONException leaves the object with only
            // what was put before it.
            result.put("status", status.toJson());
        } catch (JSONException e) {
        }
        return result;
    }

    public static boolean isAssignable(Class<?> parent, Class<?> child) {
        // A null child gives false before isAssignableFrom is reached; parent must not be null.
        return child != null && parent.isAssignableFrom(child);
    }

    public static boolean isDebuggable(Context context) {
        // True when the app is built debuggable, as read from its application flags.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Takes out of the group the images whose picture is not square.
     */
    public static void removeNonSquareImage(ViewGroup group) {
        // Walks from the last child down, so removing index i does not shift the children still to
        // visit. With three children, removing index 2 leaves 0 and 1 in place.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child instanceof ImageView) {
                Drawable drawable = ((ImageView) child).getDrawable();
                // Images without a drawable are kept. A 100 by 80 drawable is removed and a 64 by
                // 64 one stays; non-image children are left alone.
                if (drawable != null && drawable.getIntrinsicWidth() != drawable.getIntrinsicHeight()) {
                    group.removeViewAt(i);
                }
            }
        }
    }

    public static android.webkit.WebResourceResponse toWebResourceResponse(WebResourceResponse response) {
        if (response == null) {
            return null;
        }
        android.webkit.WebResourceResponse result = new android.webkit.WebResourceResponse(
                response.getMimeType(), response.getEncoding(), response.getData());
        // Status and reason are copied only when a reason phrase is present; otherwise the new
        // response keeps the status its constructor gives it.
        if (!TextUtils.isEmpty(response.getReasonPhrase())) {
            result.setStatusCodeAndReasonPhrase(response.getStatusCode(), response.getReasonPhrase());
        }
        result.setResponseHeaders(response.getResponseHeaders());
        return result;
    }
}
