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
        String event2 = message.get("event");
        String param2 = message.get("param");
        // 过长的 base64 参数不记录原文
        if (!TextUtils.isEmpty(param2) && param2.contains("base64") && param2.length() > 10000) {
            param2 = "a base64 url";
            message.put("param", param2);
        }

        try {
            JSONObject jsonParam = new JSONObject(param2);
            jsonParam.put("event", event2);
            String result2 = message.get("result");
            if (!TextUtils.isEmpty(result2)) {
                JSONObject jsonResult = new JSONObject(result2);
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
