// Stand-in for the face SDK's video exporter, which needs a device's MediaCodec to encode mp4.
package face.verify.photinus.encoder;

import android.content.Context;

import java.util.List;

/**
 * Plain stand-in: no encoder runs here, so every export reports an error and the caller falls
 * back to its zip of raw frames.
 */
public class VideoExporter {

    public static void exportVideo(Context context, List<byte[]> frames, int rotation, int width,
                                   int height, String name, int betweenDuration,
                                   VideoExportListener listener) {
        if (listener != null) {
            listener.onExportError("video encoder unavailable");
        }
    }
}
