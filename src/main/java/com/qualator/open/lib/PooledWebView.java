package com.qualator.open.lib;

import android.content.Context;

/**
 * A BridgeWebView made ahead of time and kept in AppRuntime's pool under a key, on a
 * MutableContextWrapper so that the page taking it can become its context.
 */
public class PooledWebView extends BridgeWebView {

    /**
     * Builds its bridge on the given context, like any BridgeWebView.
     */
    public PooledWebView(Context context) {
        super(context);
    }
}
