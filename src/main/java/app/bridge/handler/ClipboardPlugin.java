/*
 * Copies text to, or reads text from, the system clipboard for the bridge. Both calls share the
 * service lookup and fail with a message if the service is unavailable.
 */
package app.bridge.handler;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.bridge.plugin.JsBaseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统内置插件：剪贴板
 */
public class ClipboardPlugin extends JsPluginBase {

    public ClipboardPlugin(Context context) {

        super(context);
    }

    @Override
    public List<String> getIdentifiers() {

        List<String> attrs = new ArrayList<>();

        attrs.add("setClipboardData");
        attrs.add("getClipboardData");

        return attrs;
    }

    @Override
    public String getModule() {

        return "WDJSBridge";
    }


    @Override
    public void invoke(String identifier, JSONObject params, final JsBaseCallback callback) {

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        if (clipboard == null) {
            callback.fail("get clipboard service failed");
            return;
        }

        if ("setClipboardData".equals(identifier)) {

            String data = params.optString("data");

            // The clip gets no label, and a missing data param is stored as an empty string.
            ClipData clip = ClipData.newPlainText(null, data != null ? data : "");

            clipboard.setPrimaryClip(clip);

            callback.succeedWith(null);
        }
        else if ("getClipboardData".equals(identifier)) {

            ClipData clipData = clipboard.getPrimaryClip();

            // Stays empty when the clipboard holds no clip or no items, so the call still succeeds
            // with data set to an empty string.
            CharSequence text = "";

            if (clipData != null && clipData.getItemCount() > 0) {

                // Only the first item is read. coerceToText turns non-text items, such as a URI or
                // an intent, into text instead of returning null.
                text = clipData.getItemAt(0).coerceToText(context);
            }

            JSONObject returnParams = new JSONObject();

            try {

                returnParams.put("data", text);

                callback.succeedWith(returnParams);
            } catch (JSONException e) {

                callback.fail((String)null);
            }
        }

    }
}
