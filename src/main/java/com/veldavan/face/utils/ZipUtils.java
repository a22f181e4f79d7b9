/*
 * Packs raw frames into a zip file, writing an info.json manifest before them.
 */
package com.veldavan.face.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Writes the raw NV21 frames as frame_000.nv21, frame_001.nv21... and their size and
     * rotation as info.json into one zip.
     */
    public static void zipFrames(List<byte[]> frames, File out, int width, int height, int rotation) throws IOException {
        // try-with-resources closes the stream, which finishes the zip, also on the early return
        // for null frames.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out))) {
            zip.putNextEntry(new ZipEntry("info.json"));
            // Locale.US keeps the digits ASCII whatever the device language. count is 0 for null
            // frames, so the manifest is written even then.
            zip.write(String.format(Locale.US, "{\"width\":%d,\"height\":%d,\"rotation\":%d,\"count\":%d}",
                    width, height, rotation, frames == null ? 0 : frames.size()).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            if (frames == null) {
                return;
            }
            for (int i = 0; i < frames.size(); i++) {
                // %03d pads to three digits so names sort in order up to frame_999, and the frames
                // are written in list order.
                zip.putNextEntry(new ZipEntry(String.format(Locale.US, "frame_%03d.nv21", i)));
                zip.write(frames.get(i));
                zip.closeEntry();
            }
        }
    }
}
