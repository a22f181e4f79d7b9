/*
 * Callback contract reporting start, progress percent, messages, warnings, exceptions, stop, and
 * completion with two URIs.
 */
package app.verify.data;

import android.net.Uri;

public interface PhotinusEventListener {

    void onStart();

    void onProgress(int percent);

    void onComplete(Uri h5, Uri video);

    void onMessage(String message);

    void onStop();

    void onWarning(String message);

    void onException(Throwable tr);
}
