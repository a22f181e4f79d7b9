/*
 * Turns camera frames into copies of their raw NV21 bytes or, through a JPEG round trip, into
 * Bitmaps. Both paths share toBytes, which copies a frame's buffer without moving that buffer's
 * position.
 */
package com.veldavan.face.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.veldavan.face.camera.CameraFrame;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FrameUtils {

    /** A copy of each frame's NV21 bytes, in order. */
    public static List<byte[]> toFrameList(List<CameraFrame> frames) {
        List<byte[]> list = new ArrayList<>();
        if (frames == null) {
            return list;
        }
        for (CameraFrame frame : frames) {
            byte[] bytes = toBytes(frame);
            // Frames without a buffer are dropped, so the returned list can be shorter than
            // frames.
            if (bytes != null) {
                list.add(bytes);
            }
        }
        return list;
    }

    /** Null when the frame has no data or doesn't decode. */
    public static Bitmap toBitmap(CameraFrame frame) {
        byte[] nv21 = toBytes(frame);
        if (nv21 == null || frame.getWidth() <= 0 || frame.getHeight() <= 0) {
            return null;
        }
        YuvImage image = new YuvImage(nv21, ImageFormat.NV21, frame.getWidth(), frame.getHeight(), null);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // BitmapFactory cannot read raw NV21, so the full frame is first compressed to JPEG at
        // quality 90 and then decoded.
        if (!image.compressToJpeg(new Rect(0, 0, frame.getWidth(), frame.getHeight()), 90, jpeg)) {
            return null;
        }
        byte[] data = jpeg.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    private static byte[] toBytes(CameraFrame frame) {
        if (frame == null || frame.getBuffer() == null) {
            return null;
        }
        // duplicate shares the bytes but has its own position and limit, so rewinding and reading
        // here leave the frame's buffer as its owner set it.
        ByteBuffer view = frame.getBuffer().duplicate();
        view.rewind();
        // The copy runs from index 0 up to the limit, whatever the position was.
        byte[] bytes = new byte[view.remaining()];
        view.get(bytes);
        return bytes;
    }
}
