/*
 * Opens the device's messaging app with the recipients and body prefilled from the call's params.
 */
package app.bridge.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.bridge.plugin.JsBaseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 系统内置插件：发送短信
 */
public class CallSmsPlugin extends JsPluginBase {


    public CallSmsPlugin(Context context) {
        super(context);
    }

    @Override
    public List<String> getIdentifiers() {

        List<String> attrs = new ArrayList<>();

        attrs.add("callSMS");

        return attrs;
    }

    @Override
    public String getModule() {

        return "WDJSBridge";
    }

    @Override
    public void invoke(String identifier, JSONObject params, final JsBaseCallback callback) {

        // optString gives an empty string for a missing key, so a call without numbers still opens
        // the composer with no recipient.
        String phoneNumbers = params.optString("phoneNumbers");

        String content = params.optString("content");

        try {
            Uri uri = Uri.parse("smsto:" + phoneNumbers);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("sms_body", content);
            startIntent(intent);
            // Success means the composer was launched, not that a message was sent. A launch
            // error, such as no app handling the intent, goes to fail.
            callback.succeedWith(null);
        } catch (Exception ex) {
            callback.fail((String)null);
        }
    }
}
