/*
 * Parses a successful string response as JSON into an AuthInfo and hands it, with the raw text, to
 * a typed ResultCallback, while errors pass straight through.
 */
package app.callback;

import auth.bean.AuthInfo;

import org.json.JSONObject;

public final class AuthResultCallback implements StringCallback {

    public final ResultCallback delegate;

    public AuthResultCallback(ResultCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onError(final String msg) {
        delegate.onError(msg);
    }

    @Override
    public void onSuccess(final String resJson) {
        try {
            JSONObject json = new JSONObject(resJson);
            AuthInfo loginResponse = AuthInfo.fromJson(json);
            delegate.onResult(loginResponse, resJson);
        } catch (Exception e) {
            delegate.onError("序列化错误");
        }
    }

}
