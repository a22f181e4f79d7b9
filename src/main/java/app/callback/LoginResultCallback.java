/*
 * Parses a successful string response as JSON into a SessionResponse and passes it, with the raw
 * text, to a typed ResultCallback; it takes the same steps as SessionResultCallback.
 */
package app.callback;

import auth.bean.SessionResponse;

import org.json.JSONObject;

public final class LoginResultCallback implements StringCallback {

    public final ResultCallback delegate;

    public LoginResultCallback(ResultCallback delegate) {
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
            SessionResponse loginResponse = SessionResponse.fromJson(json);
            delegate.onResult(loginResponse, resJson);
        } catch (Exception e) {
            delegate.onError("序列化错误");
        }
    }

}
