package app.bridge.plugin;

/**
 * javascript同步调用
 */
public interface JsSyncPlugin extends JsPlugin {

}
