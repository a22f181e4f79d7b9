package app.auth.session;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.qualator.open.lib.BridgeWebView;
import com.qualator.open.lib.callback.LoadCallback;

import callback.CallbackWrapper;
import plugin.JsCallbackSender;
import plugin.PluginManager;
import event.EventLogger;
import app.bridge.message.JsHeader;
import app.bridge.message.JsMessage;
import app.bridge.message.JsStatus;
import app.bridge.plugin.JsBaseCallback;
import app.bridge.plugin.JsEvaluator;
import app.bridge.plugin.JsPlugin;
import app.bridge.plugin.JsSyncPlugin;
import app.webview.BridgeConfig;
import app.webview.BridgeInitializer;
import app.webview.WebViewController;
import app.webview.js.JsBridge;
import app.webview.js.listener.BridgeListener;
import app.webview.js.listener.PageEventListener;
import cookie.CookieHelper;
import webview.longpress.ImageLongClickHandler;
import app.webview.runtime.AppRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFactory {
    /**
     * Stays null until the first view is created; each created view adds one weak entry.
     */
    public List<WeakReference<BridgeWebView>> webViews;

    /**
     * 初始化小H5
     */
    public void init(Application application) {
        // Logging and debug are off and the environment is 0; the config is built before the
        // cookie listener is set and the bridge is initialized.
        BridgeConfig.ConfigBuilder configBuilder = new BridgeConfig.ConfigBuilder(application);
        configBuilder.packageName = application.getPackageName();
        configBuilder.bugtag = "WD";
        configBuilder.log = false;
        configBuilder.debug = false;
        configBuilder.env = 0;
        BridgeConfig connfig = new BridgeConfig(configBuilder);
        CookieHelper.getInstance().setCookieListener(new SessionCookieListener(this));
        BridgeInitializer.initialize(application, connfig);

        AppRuntime appRT = AppRuntime.getInstance();
        // The application is set on the shared runtime before initialize(), which runs only after
        // the bridge is initialized.
        appRT.application = application;
        appRT.initialize();
    }

    public BridgeWebView createBridge(Activity activity, ViewGroup container,
                            BridgeListener callback) {
        // Passes a null pool key, so the builder keeps its own default poolKey.
        return createBridge(activity, container, null, callback);
    }

    /**
     * 创建bridge
     *
     * @param activity  当前页面
     */
    public BridgeWebView createBridge(Activity activity, ViewGroup container,
                            String poolKey, BridgeListener callback) {
        // Only activity is checked; container and callback may be null and are passed to the
        // builder as given.
        if (null == activity) {
            throw new NullPointerException("activity不能为空");
        }

        WebViewController.Builder builder = new WebViewController.Builder(activity);
        // A null or empty key leaves the builder's poolKey untouched.
        if (!TextUtils.isEmpty(poolKey)) {
            builder.poolKey = poolKey;
        }
        // The view fills the container in both directions.
        int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                matchParent, matchParent);
        builder.container = container;
        builder.layoutParams = layoutParams;

        // Each page event casts the WebView to BridgeWebView and forwards the event to that view's
        // LoadCallback when one is set. Only onPageFinished catches exceptions, so in the other
        // handlers a view of another type would throw ClassCastException.
        builder.client = new PageEventListener() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning false lets the WebView load every URL itself.
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String currentUrl) {
                // Any exception from the cast or from the callback is swallowed here.
                try {
                    String hint = "url地址：" + webView.getUrl();
                    LoadCallback loadCallback =
                            ((BridgeWebView) webView).getLoadCallback();
                    if (null != loadCallback) {
                        loadCallback.onPageFinished((BridgeWebView) webView, currentUrl);
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onHideCustomView() {

            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback
                    geolocationPermissionsCallback) {

            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                LoadCallback loadCallback =
                        ((BridgeWebView) webView).getLoadCallback();
                if (null != loadCallback) {
                    loadCallback.onProgressChanged((BridgeWebView) webView, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                LoadCallback loadCallback =
                        ((BridgeWebView) webView).getLoadCallback();
                if (null != loadCallback) {
                    loadCallback.onReceivedTitle((BridgeWebView) webView, title);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LoadCallback loadCallback =
                        ((BridgeWebView) view).getLoadCallback();
                if (null != loadCallback) {
                    loadCallback.onPageStarted((BridgeWebView) view, url, favicon);
                }
            }
        };

        builder.bridge = new JsBridge() {
            @Override
            public void configureSettings(WebViewController controller) {
                String kdwdbridge = "KDJSBridge2/1.0.0";
                // On API 17 (JELLY_BEAN_MR1) and above the marker carries version 1.1.0; below
                // that, 1.0.0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    kdwdbridge = "KDJSBridge2/1.1.0";
                }

                WebSettings tmpWebViewSettings = controller.settings;
                if (null != tmpWebViewSettings) {
                    String userAgent = tmpWebViewSettings.getUserAgentString();
                    // If the marker is already present, the method returns at once, which also
                    // skips the platform settings below; a view configured twice gets the marker
                    // only once.
                    if (userAgent.contains(kdwdbridge)) {
                        return;
                    }

                    // For example, a user agent "UA" becomes "UA " followed by the marker.
                    userAgent = userAgent+" "+kdwdbridge;

                    controller.settings.setUserAgentString(userAgent);
                    controller.settings.getUserAgentString();
                }

                android.webkit.WebSettings tmpSystemWebViewSettings = controller.nativeSettings;
                // The platform settings are checked on their own, and the marker is added only if
                // it is missing.
                if (null != tmpSystemWebViewSettings) {
                    String tmpAgent = tmpSystemWebViewSettings.getUserAgentString();
                    if (!tmpAgent.contains(kdwdbridge)) {
                        tmpAgent = tmpAgent + " " + kdwdbridge;
                        controller.nativeSettings.setUserAgentString(tmpAgent);
                        controller.nativeSettings.getUserAgentString();
                    }
                }
            }

            // Returns true whenever the view has a plugin manager, whether or not the message was
            // valid or handled. Returns false only when getJSBridge gives null, leaving the call
            // unhandled here.
            @Override
            public boolean handleBridgeCall(WebView view, String callbackFunction, String
                    callbackParam) {
                final WebView webView = view;
                PluginManager jsBridge = ((BridgeWebView) view).getJSBridge();
                if (jsBridge != null) {
                    // Replies reach the page by loading a URL with a fixed Referer header added.
                    JsEvaluator jsEvaluator = new JsEvaluatorImpl() {
                        @Override
                        public void evaluate(String url) {
                            Map<String, String> extraHeaders = new HashMap<>();
                            extraHeaders.put("Referer", "https://shop.example");
                            webView.loadUrl(url, extraHeaders);
                        }
                    };
                    String eventInfo = String.format("{\"url\":\"%s\"}", callbackParam);
                    // Every call is logged before parsing, including calls that are rejected
                    // later.
                    EventLogger.logJsEvent(jsBridge.eventListener, "jsbridge_call", eventInfo, null);
                    JsMessage message;
                    String url = callbackParam;
                    if (TextUtils.isEmpty(url) || !url.startsWith("kdbridge://")) {
                        message = null;
                    } else {
                        Uri uri = Uri.parse(url);
                        message = new JsMessage();
                        message.module = uri.getQueryParameter("module");
                        message.identifier = uri.getQueryParameter("identifier");
                        message.callback = uri.getQueryParameter("callback");
                        String paramString = uri.getQueryParameter("param");
                        // A missing or malformed param becomes an empty JSONObject, so a parsed
                        // message always has a non-null param.
                        try {
                            message.param = new JSONObject(paramString);
                        } catch (Exception ex) {
                            message.param = new JSONObject();
                        }
                        String bridgeParamString = uri.getQueryParameter("bridgeParam");
                        // The header is created only after bridgeParam parses, so if bridgeParam
                        // is missing or malformed the exception is swallowed and header stays
                        // null.
                        try {
                            JSONObject bridgeParam = new JSONObject(bridgeParamString);
                            message.header = new JsHeader();
                            message.header.action = bridgeParam.optString("action");
                            message.header.callbackId = bridgeParam.optString("callbackID");
                            // A status is set only when a status object is present; an absent
                            // status_code reads as 0, which later counts as success.
                            JSONObject statusJo = bridgeParam.optJSONObject("status");
                            if (statusJo != null) {
                                int statusCode = statusJo.optInt("status_code");
                                String statusReason = statusJo.optString("status_reason");
                                JsHeader header = message.header;
                                JsStatus jsStatus = JsStatus.OTHER;
                                jsStatus.code = statusCode;
                                jsStatus.reason = statusReason;
                                header.status = jsStatus;
                            }
                        } catch (Exception ex) {
                        }
                    }

                    String str;
                    if (message == null) {
                        EventLogger.logJsEvent(jsBridge.eventListener, "jsbridge_call_illegal", eventInfo, null);
                    } else if ("__pushData__".equals(message.identifier)) {
                        EventLogger.logJsEvent(jsBridge.eventListener, "jsbridge_handle_native_h5", message.toString(), null);
                        JsHeader header = message.header;
                        if (header != null && !TextUtils.isEmpty(header.callbackId)) {
                            JsBaseCallback remove = jsBridge.callbackMap.remove(header.callbackId);
                            if (remove != null) {
                                JsStatus status = header.status;
                                if (status != null && status.code != 0) {
                                    remove.fail(status.reason);
                                } else {
                                    remove.succeedWith(message.param);
                                }
                            }
                        }
                    } else {
                        EventLogger.logJsEvent(jsBridge.eventListener, "jsbridge_handle_h5_native", message.toString(), null);
                        JsCallbackSender sender = new JsCallbackSender(message, jsEvaluator, jsBridge.eventListener);
                        // A message without bridgeParam is treated as a call.
                        if (message.header == null) {
                            message.header = new JsHeader();
                            message.header.action = "call";
                        }
                        // Checks run in order: action, then required fields, then the built-in
                        // existence query, then plugin lookup. Each rejection records a status and
                        // error text, and they all share one -1 dispatch at the end.
                        if (!"call".equals(message.header.action)) {
                            message.header.status = JsStatus.ACTION_UNKNOWN;
                            EventLogger.logJsEvent(jsBridge.eventListener, "jsbridge_h5_native_illegal", message.toString(), null);
                            str = "jsbridge data illegal, action must be 'call'";
                        } else if (TextUtils.isEmpty(message.module) || TextUtils.isEmpty(message.identifier) || message.param == null) {
                            message.header.status = JsStatus.PARAM_MISSING;
                            EventLogger.logJsEvent(jsBridge.eventListener, "jsbridge_h5_native_illegal", message.toString(), null);
                            str = "jsbridge data illegal, param missing";
                        } else {
                            // This built-in query reports whether a plugin is registered, using
                            // "method" when "identifier" is empty. For example, param {module:"a",
                            // method:"b"} sends {exist:1} with code 0 when the registry finds a/b,
                            // and {exist:0} otherwise.
                            if ("WDJSBridge".equals(message.module) && "isMethodExist".equals(message.identifier)) {
                                message.header.status = JsStatus.OK;
                                EventLogger.logJsEvent(jsBridge.eventListener, "jsbridge_h5_native_ok", message.toString(), null);
                                String jsModule = message.param.optString("module");
                                String jsIdentifier = message.param.optString("identifier");
                                if (TextUtils.isEmpty(jsIdentifier)) {
                                    jsIdentifier = message.param.optString("method");
                                }
                                // If a name is missing, the text below is sent through the shared
                                // -1 dispatch.
                                if (TextUtils.isEmpty(jsModule) || TextUtils.isEmpty(jsIdentifier)) {
                                    str = "module and identifier can not be null";
                                } else {
                                    boolean isPluginExist = jsBridge.registry.find(jsModule, jsIdentifier) != null;
                                    JSONObject exist = new JSONObject();
                                    try {
                                        exist.put("exist", isPluginExist ? 1 : 0);
                                        sender.dispatchResult(0, exist, null);
                                    } catch (JSONException ex) {
                                        sender.dispatchResult(-1, null, null);
                                    }
                                    return true;
                                }
                            } else {
                                JsPlugin plugin = jsBridge.registry.find(message.module, message.identifier);
                                if (plugin != null) {
                                    message.header.status = JsStatus.OK;
                                    EventLogger.logJsEvent(jsBridge.eventListener, "jsbridge_h5_native_ok", message.toString(), null);
                                    // A sync plugin gets a wrapper stored as the manager's
                                    // currentCallback, which replaces any earlier one; other
                                    // plugins reply through the sender directly.
                                    if (plugin instanceof JsSyncPlugin) {
                                        jsBridge.currentCallback = new CallbackWrapper((JsSyncPlugin) plugin, sender);
                                        plugin.invoke(message.identifier, message.param, jsBridge.currentCallback);
                                        return true;
                                    }
                                    plugin.invoke(message.identifier, message.param, sender);
                                    return true;
                                }
                                message.header.status = JsStatus.UNSUPPORTED_FEATURE;
                                EventLogger.logJsEvent(jsBridge.eventListener, "jsbridge_h5_native_fail", message.toString(), null);
                                str = "not found plugin";
                            }
                        }
                        // This is reached for every rejected page-to-native message. The
                        // illegal-URL and __pushData__ branches send nothing back.
                        sender.dispatchResult(-1, null, str);
                    }
                    return true;
                }
                return false;
            }

        };
        // The caller's listener becomes the chrome listener, and image long-press handling is
        // installed as config.
        builder.chromeListener = callback;
        builder.config = new ImageLongClickHandler();

        WebViewController controller = new WebViewController(builder);
        // The controller's fallbackWebView is cast to BridgeWebView and may be null; a null view
        // is returned as is and is not tracked.
        BridgeWebView bridge = (BridgeWebView) controller.fallbackWebView;

        if (null != bridge) {
            if (null == this.webViews) {
                this.webViews = new ArrayList<WeakReference<BridgeWebView>>();
            }

            this.webViews.add(new WeakReference<BridgeWebView>(bridge));
        }
        return bridge;
    }
}
