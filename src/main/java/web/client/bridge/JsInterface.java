package web.client.bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The object pages reach as window.WDJSInterface: WDJSInterface.invoke(callbackFunction,
 * "kdbridge://...") hands one bridge call to native code. The call arrives on a WebView thread
 * and is handled on the main thread.
 */
public class JsInterface {

    public final JsInterfaceHolder holder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JsInterface(JsInterfaceHolder holder) {
        this.holder = holder;
    }

    @JavascriptInterface
    public void invoke(final String callbackFunction, final String callbackParam) {
        // Posted rather than run here, as the WebView and bridge must be used on the main thread;
        // the boolean from handle is dropped.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                holder.handle(callbackFunction, callbackParam);
            }
        });
    }
}
