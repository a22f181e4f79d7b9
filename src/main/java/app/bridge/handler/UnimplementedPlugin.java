/*
 * Claims a fixed list of bridge identifiers that have no native implementation here and answers
 * each one with code 10001 and a not-implemented message. It holds no context, so it is built
 * without one, unlike the plugins based on JsPluginBase.
 */
package app.bridge.handler;

import java.util.ArrayList;
import java.util.List;

import app.bridge.plugin.JsCallback;
import app.bridge.plugin.JsBaseCallback;
import app.bridge.plugin.JsPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统内置插件：未实现的功能
 */
public class UnimplementedPlugin implements JsPlugin {

    @Override
    public List<String> getIdentifiers() {

        List<String> attrs = new ArrayList<>();

        attrs.add("request");
        attrs.add("thorRequest");
        attrs.add("uploadImage");
        attrs.add("chooseImage");
        attrs.add("cropImage");
        attrs.add("previewImage");
        attrs.add("saveImageToAlbum");
        attrs.add("getLocation");
        attrs.add("getSystemInfo");
        attrs.add("callWeChat");
        attrs.add("scanCode");
        attrs.add("showModal");
        attrs.add("goBack");
        attrs.add("popWebView");
        attrs.add("setPageTitle");
        attrs.add("webPageBack");
        attrs.add("share");
        attrs.add("popOpenPage");
        attrs.add("getSuid");
        attrs.add("getCuid");
        attrs.add("pickImage");
        attrs.add("QRCode");
        attrs.add("saveImage");

        return attrs;
    }

    @Override
    public String getModule() {

        return "WDJSBridge";
    }

    @Override
    public void invoke(String identifier, JSONObject params, JsBaseCallback callback) {

        // The reply needs respondWithMessage, which only JsCallback declares, so the callback is
        // cast. A null callback ends the call with no response.
        JsCallback jsCallback = (JsCallback) callback;
        if (jsCallback == null)
            return;

        JSONObject respParam = new JSONObject();
        try {

            respParam.put("code", 10001);
            jsCallback.respondWithMessage(respParam, "function not implemented");
        } catch (JSONException ex) {

            ex.printStackTrace();

            // If adding the code fails, the caller still gets the message, along with whatever the
            // reply object holds.
            jsCallback.respondWithMessage(respParam, "function not implemented");
        }
    }
}
