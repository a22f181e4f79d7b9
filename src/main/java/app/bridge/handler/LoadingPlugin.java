/*
 * Bridges two JavaScript calls to one lazily created loading dialog: "showLoading" creates the
 * dialog once, applies the cancel flags and message text, then shows it, while any other
 * identifier dismisses it. The dialog is kept in a field between calls, so a later hide reaches
 * the same instance.
 */
package app.bridge.handler;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import dialog.LoadingDialog;
import app.bridge.plugin.JsBaseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 系统内置插件：加载框
 */
public class LoadingPlugin extends JsPluginBase {

    /**
     * Stays null until a showLoading call finds an activity.
     */
    public LoadingDialog loadingDialog;

    public LoadingPlugin(Context context) {

        super(context);
    }

    @Override
    public List<String> getIdentifiers() {

        List<String> attrs = new ArrayList<>();

        attrs.add("showLoading");
        attrs.add("hideLoading");

        return attrs;
    }

    @Override
    public String getModule() {

        return "WDJSBridge";
    }

    @Override
    public void invoke(String identifier, JSONObject params, final JsBaseCallback callback) {

        // Any identifier other than showLoading, not just hideLoading, takes the dismiss branch.
        if ("showLoading".equals(identifier)) {
            if(loadingDialog == null && getActivity() != null) {
                loadingDialog = new LoadingDialog(getActivity());
            }
            String content = params.optString("content");
            // optInt yields 0 for a missing key, so both cancel options default to off.
            int cancelable = params.optInt("cancelable");
            int touchOutsideCancelable = params.optInt("touchOutsideCancelable");
            try {
                loadingDialog.setCancelable(cancelable != 0);
                loadingDialog.setCanceledOnTouchOutside(touchOutsideCancelable != 0);
                loadingDialog.show();
                if(TextUtils.isEmpty(content)) {
                    loadingDialog.messageView.setText("");
                    loadingDialog.messageView.setVisibility(View.GONE);
                }
                else {
                    loadingDialog.messageView.setText(content);
                    loadingDialog.messageView.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception ex) {
                // A null dialog on the first call lands here too.
                callback.fail("showLoading error");
                return;
            }
        }
        else {
            // Hiding before any show returns without invoking the callback.
            if (loadingDialog == null)
                return;
            loadingDialog.dismiss();
        }
        callback.succeedWith(null);
    }


}
