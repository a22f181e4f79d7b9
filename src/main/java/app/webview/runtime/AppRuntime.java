/*
 * Holds the process-wide application and a map of web view queues by key, and creates the
 * container's web views.
 */
package app.webview.runtime;

import android.app.Application;
import android.content.Context;

import com.qualator.open.lib.BridgeWebView;
import com.qualator.open.lib.PooledWebView;

import app.webview.FallbackWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

/**
 * The web container's process-wide state: the application and the pool of ready web views, by
 * key.
 */
public class AppRuntime {

    private static volatile AppRuntime instance;

    public static AppRuntime getInstance() {
        if (instance == null) {
            synchronized (AppRuntime.class) {
                if (instance == null) {
                    instance = new AppRuntime();
                }
            }
        }
        return instance;
    }

    public Application application;
    /**
     * Null until initialize runs.
     */
    public Map<String, Queue<PooledWebView>> pool;

    public void initialize() {
        // Creates the map only once, so later calls keep the existing queues.
        if (pool == null) {
            pool = new HashMap<>();
        }
    }

    public FallbackWebView createWebView(Context context) {
        // Returns a BridgeWebView, which as a FallbackWebView subclass gets JavaScript enabled in
        // its constructor.
        return new BridgeWebView(context);
    }
}
