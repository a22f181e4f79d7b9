package app.webview.js.listener;

/**
 * The host's listener on a bridge web view, kept by its controller.
 */
public interface BridgeListener {
}
