/*
 * Handles the result of a config request: it stores the returned auth JSON, or clears it on a null
 * result or an error. It then calls the caller's TaskListener, onFinish first and then onSuccess
 * or onFailure.
 */
package app.auth.session;

import com.qualator.open.lib.callback.TaskListener;

import auth.bean.AuthInfo;
import auth.storage.AuthStorage;
import app.callback.ResultCallback;

/**
 * 加载config的时候的响应监听器
 */
public class ConfigListener implements ResultCallback {

    public final TaskListener callback;

    /**
     * The session argument is not kept. The listener may be null, in which case no listener method
     * is called.
     */
    public ConfigListener(AuthSession authSession, TaskListener listener) {
        this.callback = listener;
    }

    @Override
    public void onResult(Object data, String json) {
        AuthInfo info = (AuthInfo) data;
        // A null result counts as a failure, so the stored auth JSON is cleared.
        if (null == info) {
            // 认证信息保存
            AuthStorage.saveAuthJson(null);
            // 回调用户设置的监听器
            TaskListener callback = this.callback;
            if (null != callback) {
                callback.onFinish();
            }

            callback = this.callback;
            if (null != callback) {
                callback.onFailure("config error: response is null");
            }
        } else {
            // 认证信息保存
            AuthStorage.saveAuthJson(json);
            // 回调用户设置的监听器
            TaskListener callback = this.callback;
            if (null != callback) {
                callback.onFinish();
            }
            callback = this.callback;
            if (null != callback) {
                callback.onSuccess();
            }
        }
    }

    /**
     * Errors take the same path as a null result, with the message appended to the failure text.
     */
    @Override
    public void onError(String msg) {
        // 认证信息保存
        AuthStorage.saveAuthJson(null);
        // 回调用户设置的监听器
        TaskListener callback = this.callback;
        if (null != callback) {
            callback.onFinish();
        }
        callback = this.callback;
        if (null != callback) {
            callback.onFailure("config error: " + msg);
        }
    }
}
