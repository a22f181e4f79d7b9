/*
 * Receives either a parsed object together with its raw JSON text, or an error string.
 */
package app.callback;

public interface ResultCallback<T> {
    void onResult(T data, String resJson);
    void onError(String resJson);
}
