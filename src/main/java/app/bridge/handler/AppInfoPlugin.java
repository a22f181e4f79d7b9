/*
 * Answers bridge calls for the host app's display label, its version name and an app identifier
 * looked up in a static map keyed by package name. Each branch builds a one-field JSON reply and
 * returns early on success. An empty value or any exception falls through to fail with a null
 * reason. The package manager and package name are read from the plugin's context on every call.
 */
package app.bridge.handler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.bridge.plugin.JsBaseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 系统内置插件：应用信息
 */
public class AppInfoPlugin extends JsPluginBase {

    /**
     * Maps a package name to the value sent back for getAppIdentifier. It starts empty, so that
     * call fails until an entry for this app's package name is put here.
     */
    public final static Map<String, String> appIdentifiers;

    static {

        appIdentifiers = new HashMap<>();
    }


    public AppInfoPlugin(Context context) {

        super(context);
    }

    @Override
    public List<String> getIdentifiers() {

        // The registry routes calls to this plugin under keys built from these names and the
        // module name below.
        List<String> attrs = new ArrayList<>();

        attrs.add("getAppName");
        attrs.add("getAppVersion");
        attrs.add("getAppIdentifier");

        return attrs;
    }

    @Override
    public String getModule() {

        return "WDJSBridge";
    }

    @Override
    public void invoke(String identifier, JSONObject params, final JsBaseCallback callback) {

        PackageManager packageManager = context.getPackageManager();

        String packageName = context.getPackageName();

        // fetch APP name
        if ("getAppName".equals(identifier)) {

            try {

                JSONObject respParam = new JSONObject();

                // Flag 0 asks for no extra data. A package-not-found error or a missing label
                // lands in the catch and ends in fail.
                String appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName,
                        0)).toString();

                if (!TextUtils.isEmpty(appName)) {
                    respParam.put("appName", appName);
                    callback.succeedWith(respParam);
                    return;
                }
            } catch (Exception ex) {

            }

            callback.fail((String)null);
        }
        else if ("getAppVersion".equals(identifier)) {

            try {

                JSONObject respParam = new JSONObject();

                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

                if (!TextUtils.isEmpty(packageInfo.versionName)) {

                    respParam.put("appVersion", packageInfo.versionName);

                    callback.succeedWith(respParam);
                    return;
                }
            } catch (Exception ex) {

            }

            callback.fail((String)null);
        }
        else if ("getAppIdentifier".equals(identifier)) {

            try {

                String identifierName = appIdentifiers.get(packageName);

                if (!TextUtils.isEmpty(identifierName)) {

                    JSONObject respParam = new JSONObject();

                    respParam.put("appIdentifier", identifierName);

                    callback.succeedWith(respParam);
                    return;
                }
            } catch (Exception ex) {

            }

            callback.fail((String)null);
        }
    }
}
