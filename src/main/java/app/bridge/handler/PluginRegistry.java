/*
 * Routes bridge calls to plugins by a key that joins module and identifier with an underscore; for
 * example, WDJSBridge and showToast give WDJSBridge_showToast.
 */
package app.bridge.handler;

import android.text.TextUtils;

import app.bridge.plugin.JsPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 插件注册机（non-thread-safe）
 */
public class PluginRegistry {

    /**
     * One plugin can sit under many keys, one for each identifier it declares.
     */
    public final Map<String, JsPlugin> plugins = new HashMap<>();

    public void register(JsPlugin plugin) {

        if (plugin == null)
            throw new IllegalArgumentException("plugin cannot null");

        String module = plugin.getModule();
        if (TextUtils.isEmpty(module))
            throw new IllegalArgumentException("plugin's module cannot null or empty");

        List<String> ids = plugin.getIdentifiers();
        if (ids == null || ids.isEmpty())
            throw new IllegalArgumentException("plugin's identifiers cannot null or empty");

        // Empty identifiers are skipped. A key that is already present is overwritten, so the
        // plugin registered last wins.
        for (String id : ids) {

            if (TextUtils.isEmpty(id))
                continue;

            String key = String.format("%s_%s", module, id);
            plugins.put(key, plugin);
        }
    }

    public JsPlugin find(String module, String identifier) {

        // An empty module or identifier returns null without a lookup, the same result as an
        // unregistered key.
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(identifier))
            return null;

        String key = String.format("%s_%s", module, identifier);

        return plugins.get(key);
    }
}
