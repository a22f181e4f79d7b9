package com.qualator.open.lib.listener;

import android.content.Context;

import app.bridge.plugin.JsCallback;

import org.json.JSONObject;

/**
 * Takes a page's call that the SDK hands to its host, with the callback that answers the page.
 */
public interface ActionListener {

    /**
     * The page hears the outcome of its call only through callback.
     */
    void onAction(Context context, JSONObject param, JsCallback callback);
}
