/*
 * Shows a toast with text from the call's params. Empty or missing content fails with param error.
 */
package app.bridge.handler;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.bridge.plugin.JsBaseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 系统内置插件：显示Toast
 */
public class ShowToastPlugin extends JsPluginBase {

    public ShowToastPlugin(Context context) {

        super(context);
    }

    @Override
    public List<String> getIdentifiers() {

        List<String> attrs = new ArrayList<>();

        attrs.add("showToast");

        return attrs;
    }

    @Override
    public String getModule() {

        return "WDJSBridge";
    }

    @Override
    public void invoke(String identifier, JSONObject params, final JsBaseCallback callback) {

        String content = params.optString("content");

        int duration = params.optInt("duration");

        if (!TextUtils.isEmpty(content)) {

            // Duration is treated as a flag, not as seconds. Any positive value gives the long
            // toast, while 0, a negative value or a missing value (optInt returns 0) gives the
            // short one.
            int lastSeconds = duration > 0 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            Toast.makeText(context, content, lastSeconds).show();
            callback.succeedWith(null);
        } else
            callback.fail("param error");
    }

}
