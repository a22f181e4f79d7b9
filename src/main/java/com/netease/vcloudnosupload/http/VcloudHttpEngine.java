/*
 * Provides a process-wide singleton that queues HTTP requests on a background executor and hands
 * each result back on the main thread. init must run first, with a Context, to create the executor
 * and a Handler on the main looper. The execute overloads fill in a form-encoded Content-Type
 * header, POST by default and wrap the request in a VcloudHttpTask, which calls HttpWrapper on the
 * executor's thread and posts the callback through the shared handler. postDataToServer instead
 * runs HttpWrapper.post on the caller's thread and returns its result directly.
 */
package com.netease.vcloudnosupload.http;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VcloudHttpEngine {
    private static VcloudHttpEngine instance;
    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private VcloudTaskExecutor executor;
    private Handler uiHandler;
    private boolean inited = false;

    private VcloudHttpEngine() {

    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized VcloudHttpEngine getInstance() {
        if (instance == null) {
            instance = new VcloudHttpEngine();
        }
        return instance;
    }

    /**
     * Returns null for a null map; an entry whose put throws JSONException is printed and skipped,
     * so the remaining entries still go into the string.
     */
    private String getJsonBody(Map<String,Object> args) {
        if (args == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, Object> entry : args.entrySet()) {
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /**
     * Supplies only a form-encoded Content-Type header, and the request is sent as POST.
     */
    public void execute(String url, String jsonBody, VcloudHttpCallback callback) {
        Map<String,String> header = new HashMap<>(1);
        header.put(HEADER_CONTENT_TYPE, "application/x-www-form-urlencoded; charset=utf-8");
        execute(url, header, jsonBody, callback);
    }

    public void execute(String url, Map<String,String> headers, String jsonBody, VcloudHttpCallback callback) {
        execute(url, headers, jsonBody, true, callback);
    }

    public void execute(String url, Map<String,String> headers, String jsonBody, boolean isPost, VcloudHttpCallback callback) {
        // Before init, or after release, the request is dropped and the callback never runs.
        if (!inited) {
            return;
        }
        executor.execute(new VcloudHttpTask(url, headers, jsonBody, callback, isPost));
    }

    public void init(Context context) {
        // A second call keeps the first executor and handler, so a Context passed later is
        // ignored.
        if (inited) {
            return;
        }
        executor = new VcloudTaskExecutor("VCLOUD_HTTP_TASK_EXECUTOR", new VcloudTaskExecutor.Config(1, 3, 10000, true));
        uiHandler = new Handler(context.getMainLooper());
        inited = true;
    }

    public HttpWrapper.HttpResult<String> postDataToServer(String url, Map<String,String> headers, Map<String,Object> args) {
        // The default header applies only when headers is null; a caller-supplied map is sent as
        // given, even without a Content-Type.
        if (headers == null) {
            headers = new HashMap<>(1);
            headers.put(HEADER_CONTENT_TYPE, "application/x-www-form-urlencoded; charset=utf-8");
        }
        return HttpWrapper.post(url, headers, getJsonBody(args));
    }

    /**
     * Shuts the executor down and clears inited, so init() must run again before execute().
     */
    public void release() {
        if (executor != null) {
            executor.shutdown();
        }
        inited = false;
    }


    public interface VcloudHttpCallback {
        void onResponse(String response, int code, Throwable e);
    }

    /**
     * Not static, so each task reads the engine's current uiHandler when its request finishes.
     */
    public class VcloudHttpTask implements Runnable {
        private String url;
        private Map<String,String> headers;
        private String jsonBody;
        private VcloudHttpCallback callback;
        private boolean isPost;

        public VcloudHttpTask(String url, Map<String,String> headers, String jsonBody, VcloudHttpCallback callback) {
            this(url, headers, jsonBody, callback, true);
        }

        public VcloudHttpTask(String url, Map<String,String> headers, String jsonBody, VcloudHttpCallback callback, boolean isPost) {
            this.url = url;
            this.headers = headers;
            this.jsonBody = jsonBody;
            this.callback = callback;
            this.isPost = isPost;
        }

        @Override
        public void run() {
            // Runs on the executor's thread; the GET branch does not send jsonBody.
            final HttpWrapper.HttpResult<String> result = isPost ? HttpWrapper.post(url, headers, jsonBody)
                    : HttpWrapper.get(url, headers);
            // deliver the response on the main thread
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A null callback lets the request run with its result discarded.
                    if (callback != null) {
                        callback.onResponse(result.obj, result.code, result.e);
                    }
                }
            });
        }
    }
}
