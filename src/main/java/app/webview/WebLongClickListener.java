package app.webview;

import android.view.View;

import app.webview.js.listener.LongClickHandler;

/**
 * Hands a long press on a web view to the controller's LongClickHandler.
 */
public class WebLongClickListener implements View.OnLongClickListener {

    public final WebViewController owner;

    public WebLongClickListener(WebViewController controller) {
        this.owner = controller;
    }

    @Override
    public boolean onLongClick(View v) {
        // With no handler, false is returned and the view's default long-press handling goes on.
        LongClickHandler handler = owner.config;
        return handler != null && handler.handleLongClick(v);
    }
}
