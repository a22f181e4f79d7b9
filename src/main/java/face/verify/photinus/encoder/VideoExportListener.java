package face.verify.photinus.encoder;

import android.net.Uri;

/**
 * Outcome of one video export.
 */
public interface VideoExportListener {

    /**
     * A failure comes as a message only, with no Throwable.
     */
    void onExportError(String errMsg);

    void onExportSuccess(Uri uri);
}
