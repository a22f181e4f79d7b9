/*
 * Turns the login session's callbacks into dialog UI changes and results for the JS caller.
 * onStart stops the dialog from being cancelled and switches it to loading, and onFinish lets it
 * be cancelled again. On success the dialog shows its success button. After 200 ms it reports
 * success through the dialog's JsCallback and dismisses itself. On failure it reports error 1305,
 * shows a toast and switches to the fail button, whose tap retries.
 */
package app.dradaria.ui;

import android.os.Handler;
import android.widget.Toast;

import com.qualator.open.lib.callback.AuthCallback;

import auth.json.report.ErrorCode;
import auth.json.report.SpiderErrorCode;
import app.util.ApiUtil;
import app.bridge.plugin.JsCallback;

import org.json.JSONObject;

public class AuthCallbackAdapter implements AuthCallback {

    @Override
    public void onSuccess() {
        DradaRiaDialog.setState(dialog, DradaRiaDialog.DialogState.success);
        // report the result and close the dialog after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JsCallback callback = dialog.callback;
                if (callback!=null) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("result", ApiUtil.buildResultJson(SpiderErrorCode.SPIDER_1000, ErrorCode.SUCCESS, "弹窗点击授权登录成功"));
                    } catch (Exception e) {}
                    callback.succeedWith(result);
                }
                dialog.dismiss();
            }
        },200);
    }

    @Override
    public void onFinish() {
        dialog.setCancelable(true);
    }

    @Override
    public void onStart() {
        dialog.setCancelable(false);
        DradaRiaDialog.setState(dialog,DradaRiaDialog.DialogState.loading);
    }

    @Override
    public void onFailure(String reason) {
        if (dialog.callback!=null)
            dialog.callback.succeedWith(ApiUtil.buildResultJson(SpiderErrorCode.SPIDER_1000, ErrorCode.ERROR_DETAIL_1305,null));
        Toast.makeText(dialog.getContext(), "授权失败",Toast.LENGTH_SHORT).show();
        DradaRiaDialog.setState(dialog, DradaRiaDialog.DialogState.fail);
    }


    public final DradaRiaDialog dialog;


    public AuthCallbackAdapter(DradaRiaDialog dialog) {
        this.dialog = dialog;
    }
}
