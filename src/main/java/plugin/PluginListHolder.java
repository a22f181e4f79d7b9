/*
 * Process-wide singleton holding a mutable list of JsPlugins, which PluginManager registers when
 * its built-in plugins are enabled.
 */
package plugin;

import app.bridge.plugin.JsPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for JsPlugins.
 */
@Deprecated
public class PluginListHolder {

    public static volatile PluginListHolder instance;

    public static PluginListHolder getInstance() {
        if (instance == null) {
            synchronized (PluginListHolder.class) {
                if (instance == null) {
                    instance = new PluginListHolder();
                }
            }
        }
        return instance;
    }

    /**
     * A plugin must be added here before a PluginManager is constructed for that manager to
     * register it.
     */
    public List<JsPlugin> plugins = new ArrayList<>();
}
