/*
 * Callback pair that reports a location either as a Uri or as a plain path string.
 */
package app.verify.data;

import android.net.Uri;

public interface VideoExportListener {
    void notifyUri(Uri uri);

    void notifyPath(String path);
}
