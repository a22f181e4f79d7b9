package facadeverify;

/**
 * Outcome of one request to the verification server. requestCode is the HTTP status, or -1 when
 * no answer came.
 */
public interface PopNetCallback {

    /**
     * requestCode is the HTTP status, not an id chosen by the caller.
     */
    void onSuccess(int requestCode, String content, Object extInfo);

    void onError(int requestCode, String errMsg, Object extInfo);
}
