/*
 * Receives either the raw string body of a request or an error message.
 */
package app.callback;

public interface StringCallback {
    void onSuccess(String data);

    void onError(String msg);
}
