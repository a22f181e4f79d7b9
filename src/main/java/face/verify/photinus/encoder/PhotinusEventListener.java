package face.verify.photinus.encoder;

import android.net.Uri;

/**
 * Events of the colour-flash (Photinus) recording.
 */
public interface PhotinusEventListener {

    void onStatusChanged(int status);

    void onFinish();

    void onException(Throwable throwable);

    /**
     * Encoder and picture failures arrive as messages; other failures arrive as a Throwable in
     * onException.
     */
    void onEncoderError(String errMsg);

    /** Either address may be null when that file was not written. */
    void onFilesReady(Uri videoUri, Uri pictureUri);

    void onPictureError(String errMsg);

    void onLockWhiteBalance();
}
