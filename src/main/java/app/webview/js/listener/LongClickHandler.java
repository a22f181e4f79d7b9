package app.webview.js.listener;

import android.view.View;

/**
 * Takes a long press on a web view; true when it handled it.
 */
public interface LongClickHandler {

    /**
     * Returning false leaves the long press to the view's default handling.
     */
    boolean handleLongClick(View v);
}
