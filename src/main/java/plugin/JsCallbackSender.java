/*
 * Turns the outcome of one JS-to-native call into a JavaScript callback string and hands it to the
 * evaluator. Every JsCallback method funnels into dispatchResult with a code of 0 for success, -1
 * for failure or -2 for cancel. The stored JsMessage supplies the callback function name and the
 * header that is echoed back as bridgeParam. Each response is also logged through EventLogger.
 */
package plugin;

import android.text.TextUtils;

import app.auth.session.JsEvaluatorImpl;
import event.EventListener;
import event.EventLogger;
import app.bridge.message.JsMessage;
import app.bridge.plugin.JsCallback;
import app.bridge.plugin.JsEvaluator;

import org.json.JSONObject;

/**
 * Invoke confirm and cancel with configuration given by js2j call,
 * call with default message if necessary.
 */
public class JsCallbackSender implements JsCallback {

    /**
     * the Js to Native call this object configuration.
     */
    public JsMessage config;

    public JsEvaluator evaluator;

    public EventListener eventListener;


    public JsCallbackSender(JsMessage config, JsEvaluator evaluator, EventListener eventListener) {
        this.config = config;
        this.evaluator = evaluator;
        this.eventListener = eventListener;
    }


    @Override
    public void cancel() {
        dispatchResult(-2, null, null);
    }


    public final void dispatchResult(int code, JSONObject data, String message) {
        // Without a module, identifier, header or header action, the call returns before logging
        // or evaluating anything.
        if (config == null || TextUtils.isEmpty(config.module) || TextUtils.isEmpty(config.identifier) ||
                config.header == null || TextUtils.isEmpty(config.header.action)) {
            return;
        }
        // An empty message gets a default for its code, and any code other than 0, -1 or -2 is
        // reported as -1. For example, code 5 with a null message becomes code -1 with the message
        // "fail".
        switch (code) {
            case 0:
                message = TextUtils.isEmpty(message) ? "ok" : message;
                break;
            case -2:
                message = TextUtils.isEmpty(message) ? ":cancel" : message;
                break;
            case -1:
                message = TextUtils.isEmpty(message) ? "fail" : message;
                break;
            default:
                message = TextUtils.isEmpty(message) ? "fail" : message;
                code = -1;
                break;
        }

        final JSONObject result = new JSONObject();
        try {
            final JSONObject errMsg = new JSONObject();
            errMsg.put("code", code);
            errMsg.put("message", message);

            // When data is given, _errMsg is added to the caller's own JSONObject rather than to a
            // copy.
            final JSONObject messageBody = data == null ? new JSONObject() : data;
            messageBody.put("_errMsg", errMsg);

            result.put("param", messageBody);
            result.put("bridgeParam", config.header.toJson());
        } catch (Exception e) {
        }

        EventLogger.logJsEvent(eventListener, "jsbridge_h5_native_callback", config.toString(), result.toString());

        String callbackFn = !TextUtils.isEmpty(config.callback) ? config.callback : "KDJSBridge2.onComplete";
        // Example with no callback name:
        // javascript:KDJSBridge2.onComplete({"param":{"_errMsg":{"code":0,"message":"ok"}},"bridgeParam":{...}});
        final String method = String.format("javascript:%s(%s);", callbackFn, result.toString());
        if (evaluator != null) {
            ((JsEvaluatorImpl) evaluator).evaluate(method);
        }
    }


    @Override
    public void fail(String reason) {
        dispatchResult(-1, null, reason);
    }

    @Override
    public void succeed() {
        dispatchResult(0, null, null);
    }

    @Override
    public void succeedWith(JSONObject data) {
        dispatchResult(0, data, null);
    }

    @Override
    public void respondWithMessage(JSONObject data, String reason) {
        dispatchResult(-1, data, reason);
    }
}
