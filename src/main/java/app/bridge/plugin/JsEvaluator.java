package app.bridge.plugin;

/**
 * 回调javascript代码
 */
public interface JsEvaluator {

}
