/*
 * Opens the dialer with a number filled in from the call's params, leaving the user to place the
 * call.
 */
package app.bridge.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.bridge.plugin.JsBaseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 系统内置插件：拨打电话
 */
public class MakePhoneCallPlugin extends JsPluginBase {

    public MakePhoneCallPlugin(Context context) {

        super(context);
    }

    @Override
    public List<String> getIdentifiers() {

        List<String> attrs = new ArrayList<>();

        attrs.add("makePhoneCall");

        return attrs;
    }

    @Override
    public String getModule() {

        return "WDJSBridge";
    }

    @Override
    public void invoke(String identifier, JSONObject params, final JsBaseCallback callback) {

        String phoneNumber = params.optString("phoneNumber");

        // An empty or missing phoneNumber fails with a null reason without opening anything.
        if(!TextUtils.isEmpty(phoneNumber)) {

            Intent intent = new Intent();
            // ACTION_DIAL only shows the number in the dialer and does not place a call. The
            // callback succeeds once the dialer is launched.
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startIntent(intent);
            callback.succeedWith(null);
        } else {

            callback.fail((String)null);
        }
    }
}
