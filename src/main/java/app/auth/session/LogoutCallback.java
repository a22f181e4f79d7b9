/*
 * Completes an authorised login once its cookies are written: it stores the user id as trip info,
 * clears the SDK session, then reports onFinish and onSuccess.
 */
package app.auth.session;

import com.qualator.open.lib.OpenSdk;
import com.qualator.open.lib.callback.AuthCallback;

public class LogoutCallback implements AuthSession.CompletionCallback {

    public final AuthSession session;
    public final String userId;
    public final AuthCallback callback;

    public LogoutCallback(AuthSession session, String userId, AuthCallback callback) {
        this.session = session;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onDone() {
        // The trip info is saved before either callback fires, so listeners find it in place.
        session.saveTripInfo(userId);

        if (callback != null) {
            callback.onFinish();
        }

        OpenSdk.getInstance().setSession(null);

        if (callback != null) {
            callback.onSuccess();
        }
    }

}
