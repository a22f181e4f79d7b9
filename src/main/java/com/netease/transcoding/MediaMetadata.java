/*
 * Fills a MetaData for one file in two passes. MediaMetadataRetriever supplies the stream flags,
 * size, rotation and duration as strings, which toInt turns into numbers. Only when a video stream
 * is present does a MediaExtractor pass look for the frame rate. Each reader is released in a
 * finally block. Any failure in the first pass yields null, while a failure in the frame-rate pass
 * only leaves fps at 0.
 */
package com.netease.transcoding;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.netease.transcoding.util.LogUtil;

import java.io.File;

/**
 * Reads a media file's streams, size, rotation, duration and frame rate.
 */
public final class MediaMetadata {

    public static final class MetaData {
        public boolean hasVideo;
        public boolean hasAudio;
        public int width;
        public int height;
        public int rotation;
        /** In ms. */
        public int duration;
        /** 0 when the file does not tell. */
        public int fps;

        @Override
        public String toString() {
            return "MetaData hasVideo: " + hasVideo + " hasAudio: " + hasAudio + " width: " + width
                    + " height: " + height + " rotation: " + rotation + " duration: " + duration + " fps: " + fps;
        }
    }

    /**
     * Null when the file is missing or can't be read as media.
     */
    public MetaData parse(String filePath) {
        // Checking the path first returns null for a bad path before any retriever is made.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            MetaData data = new MetaData();
            // The retriever reports these flags as the string "yes"; null or any other value
            // counts as false.
            data.hasVideo = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
            data.hasAudio = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
            data.width = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            data.height = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            data.rotation = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            data.duration = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            data.fps = data.hasVideo ? frameRate(filePath) : 0;
            return data;
        } catch (Exception e) {
            LogUtil.instance().e("MediaMetadata", "parse " + filePath + " failed", e);
            return null;
        } finally {
            try {
                // release is wrapped so that an error while freeing can't replace the value
                // already being returned.
                retriever.release();
            } catch (Exception ignore) {
                // nothing more to free
            }
        }
    }

    private static int frameRate(String filePath) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(filePath);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // The first video track that declares KEY_FRAME_RATE wins; tracks without it are
                // passed over, and if no track has one the method returns 0.
                if (mime != null && mime.startsWith("video/") && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    return format.getInteger(MediaFormat.KEY_FRAME_RATE);
                }
            }
        } catch (Exception ignore) {
            // unknown rate
        } finally {
            extractor.release();
        }
        return 0;
    }

    /**
     * A missing, empty or non-numeric string becomes 0, so an absent key never fails the parse; "
     * 1920 " parses as 1920 after trim.
     */
    private static int toInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
