/*
 * Plugin contract: a module name and identifiers used for routing, and invoke to handle one call.
 */
package app.bridge.plugin;

import java.util.List;

import org.json.JSONObject;

/**
 * javascript扩展插件
 */
public interface JsPlugin<CALLBACK extends JsBaseCallback> {

    String getModule();

    List<String> getIdentifiers();

    void invoke(String identifier, JSONObject params, CALLBACK callback);
}
