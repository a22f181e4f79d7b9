/*
 * Builds a record of a JS bridge event from its name, parameter string and optional result. It
 * then reparses the parameter as JSON and nests the event name and the parsed result into it. A
 * null listener is replaced by the shared no-op listener. Any JSON parse failure is printed and
 * swallowed, so callers never see an exception.
 */
package event;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Js交互都协议log都路由到这来
 */
public class EventLogger {

    public final static EventListener defaultListener = new NoOpEventListener();

    public static void logJsEvent(EventListener listener, String event, String param, String result) {
        if (listener == null) {
            listener = defaultListener;
        }
        if (listener == null) {
            return;
        }

        Map<String, String> message = new HashMap<>();
        message.put("event", event);
        message.put("param", param);
        if (!TextUtils.isEmpty(result)) {
            message.put("result", result);
        }


        final EventListener interceptWrapper = listener;
        String messageEvent = message.get("event");
        String messageParam = message.get("param");
        // 过长的 base64 参数不记录原文
        if (!TextUtils.isEmpty(messageParam) && messageParam.contains("base64") && messageParam.length() > 10000) {
            messageParam = "a base64 url";
            message.put("param", messageParam);
        }

        try {
            JSONObject jsonParam = new JSONObject(messageParam);
            jsonParam.put("event", messageEvent);
            String messageResult = message.get("result");
            if (!TextUtils.isEmpty(messageResult)) {
                JSONObject jsonResult = new JSONObject(messageResult);
                jsonParam.put("result", jsonResult);
            }
            final String identifier = jsonParam.optString("identifier", "");
            if (identifier.equals("UNISDKPayService")) {
                final JSONObject paramJson = new JSONObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class NoOpEventListener implements EventListener {

    }

}
