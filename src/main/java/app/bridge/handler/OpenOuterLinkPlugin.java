/*
 * Hands a URL from the call's params to another app through a view intent. It first runs three
 * checks, and each one fails with its own reason.
 */
package app.bridge.handler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.bridge.plugin.JsBaseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 系统内置插件：打开外部链接
 */
public class OpenOuterLinkPlugin extends JsPluginBase {


    public OpenOuterLinkPlugin(Context context) {

        super(context);
    }

    @Override
    public List<String> getIdentifiers() {

        List<String> attrs = new ArrayList<>();

        attrs.add("openOuterLink");

        return attrs;
    }

    @Override
    public String getModule() {

        return "WDJSBridge";
    }

    @Override
    public void invoke(String identifier, JSONObject params, final JsBaseCallback callback) {

        String url = params.optString("url");

        if (TextUtils.isEmpty(url)) {

            callback.fail("param error");
            return;
        }

        Uri uri = Uri.parse(url);

        // A string with no scheme, such as a bare relative path, parses to a Uri whose scheme is
        // null, so it is rejected here.
        if (TextUtils.isEmpty(uri.getScheme())) {

            callback.fail("url scheme illegal");
            return;
        }
        Intent outerIntent = new Intent(Intent.ACTION_VIEW, uri);
        // Asks the package manager whether any installed activity handles the view intent. Without
        // one, starting the intent would throw, so the call fails here first.
        ComponentName cn = outerIntent.resolveActivity(context.getPackageManager());

        if (cn == null) {

            callback.fail("no available application");
            return;
        }
        startIntent(outerIntent);
        callback.succeedWith(null);
    }
}
