package com.qualator.open.lib.api;

import app.bridge.plugin.JsPlugin;

import com.qualator.open.lib.model.RegistryItem;

/**
 * A request handed to ApiClient: filed under its key, it brings the bridge plugin that serves it.
 */
public interface ApiRequest extends RegistryItem {

    /**
     * The plugin that answers the page's calls filed under this key.
     */
    JsPlugin getPlugin();
}
