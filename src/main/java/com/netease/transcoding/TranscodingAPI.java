/*
 * Declares the module's public calls and the plain parameter objects they take. getInstance hands
 * every caller the same TranscodingImpl, so any state it keeps is shared. A job is built by
 * filling a TranscodePara with a TranSource and a TranOut, adding whichever crop, scale, time cut,
 * filter, music, still watermark and animated watermark parts are wanted, and passing it to
 * VODProcess. stopVODProcess ends it. SnapshotPara is filled the same way for frame grabs, and its
 * own SnapshotCallback receives the frames. The parameter classes hold their values by reference
 * and check nothing themselves, so any limits on those values are enforced by the code that reads
 * them.
 */
package com.netease.transcoding;

import android.content.Context;
import android.graphics.Bitmap;

import com.netease.vcloud.video.effect.VideoEffect;

import java.util.Arrays;
import java.util.List;

/**
 * The short video transcoding module: media info, snapshots and one transcode job at a time. init
 * checks the app key; every job is refused until the key is verified.
 */
public abstract class TranscodingAPI {

    /**
     * Holder idiom: the JVM initializes this class, and so builds the TranscodingImpl, only on the
     * first getInstance call. Class initialization also makes concurrent first calls see one
     * single object, without any explicit locking.
     */
    private static final class InstanceHolder {
        static final TranscodingImpl instance = new TranscodingImpl();
    }

    /**
     * Returns the same object on every call, typed as the abstract API, so callers never see the
     * implementation class.
     */
    public static TranscodingAPI getInstance() {
        return InstanceHolder.instance;
    }

    /** True when the app key was verified. */
    public abstract boolean init(Context context, String appKey);

    public abstract void unInit();

    public abstract MediaMetadata.MetaData getMediaInfo(String filePath);

    /** 0 on success; see TranscodingImpl for the error codes. */
    public abstract int snapShot(SnapshotPara para);

    /** 0 on success; see TranscodingImpl for the error codes. */
    public abstract int VODProcess(TranscodePara transcodePara);

    public abstract void stopVODProcess();

    /** The source files of a job; several files are joined at the merge size. */
    public static class TranSource {
        /**
         * toString prints this through Arrays.toString, which shows "null" for an unset array
         * instead of throwing.
         */
        private String[] filePaths;
        /**
         * Unset, it reads 0, as does every numeric field in these parameter classes that has no
         * initializer.
         */
        private float audioVolume;
        private int videoFadeDuration;
        /**
         * Width and height of the joined output, paired with mergeHeight; both stay 0 unless set.
         */
        private int mergeWidth;
        private int mergeHeight;

        public String[] getFilePaths() {
            return filePaths;
        }

        public void setFilePaths(String[] filePaths) {
            this.filePaths = filePaths;
        }

        public float getAudioVolume() {
            return audioVolume;
        }

        public void setAudioVolume(float audioVolume) {
            this.audioVolume = audioVolume;
        }

        /** In ms. */
        public int getVideoFadeDuration() {
            return videoFadeDuration;
        }

        public void setVideoFadeDuration(int videoFadeDuration) {
            this.videoFadeDuration = videoFadeDuration;
        }

        public int getMergeWidth() {
            return mergeWidth;
        }

        public void setMergeWidth(int mergeWidth) {
            this.mergeWidth = mergeWidth;
        }

        public int getMergeHeight() {
            return mergeHeight;
        }

        public void setMergeHeight(int mergeHeight) {
            this.mergeHeight = mergeHeight;
        }

        @Override
        public String toString() {
            return "TranSource files: " + Arrays.toString(filePaths) + " audioVolume: " + audioVolume
                    + " videoFadeDuration: " + videoFadeDuration + " merge: " + mergeWidth + "x" + mergeHeight;
        }
    }

    /** The output file of a job and the callback for its progress. */
    public static class TranOut {
        private String filePath;
        /**
         * Stored as given, with no copy, and toString leaves it out.
         */
        private TranscodingNative.NativeCallBack callBack;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public TranscodingNative.NativeCallBack getCallBack() {
            return callBack;
        }

        public void setCallBack(TranscodingNative.NativeCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public String toString() {
            return "TranOut filePath: " + filePath;
        }
    }

    /**
     * Crop region as four plain ints with no checks of their own; an unset TranCrop has all four
     * at 0.
     */
    public static class TranCrop {
        private int x;
        private int y;
        private int width;
        private int height;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        @Override
        public String toString() {
            return "TranCrop x: " + x + " y: " + y + " width: " + width + " height: " + height;
        }
    }

    /** Shrinks the output by a ratio between 0 and 1; the job fills in the resulting size. */
    public static class TranScale {
        private float ratio;
        /**
         * Package-private with no setters, so only code in this package writes these fields and
         * callers outside cannot preset them. TranScale has no toString, and TranscodePara's
         * toString omits it.
         */
        int width;
        int height;

        public float getRatio() {
            return ratio;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }
    }

    /** Part of the source to keep, in ms. */
    public static class TranTimeCut {
        /**
         * Both values are ms. For example, start 2000 with duration 5000 keeps the span from 2 s
         * to 7 s of the source.
         */
        private int start;
        private int duration;

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public String toString() {
            return "TranTimeCut start: " + start + " duration: " + duration;
        }
    }

    /** Colour adjustment; the neutral values are brightness 0, contrast 1, hue 0, saturation 1, sharpness 0. */
    public static class TranFilter {
        /**
         * Unlike the other parameter classes, these fields have initializers, so only the values a
         * caller sets move away from neutral.
         */
        private float brightness = 0f;
        private float contrast = 1f;
        private float hue = 0f;
        private float saturation = 1f;
        private float sharpenness = 0f;

        public float getBrightness() {
            return brightness;
        }

        public void setBrightness(float brightness) {
            this.brightness = brightness;
        }

        public float getContrast() {
            return contrast;
        }

        public void setContrast(float contrast) {
            this.contrast = contrast;
        }

        public float getHue() {
            return hue;
        }

        public void setHue(float hue) {
            this.hue = hue;
        }

        public float getSaturation() {
            return saturation;
        }

        public void setSaturation(float saturation) {
            this.saturation = saturation;
        }

        public float getSharpenness() {
            return sharpenness;
        }

        public void setSharpenness(float sharpenness) {
            this.sharpenness = sharpenness;
        }

        @Override
        public String toString() {
            return "TranFilter brightness: " + brightness + " contrast: " + contrast + " hue: " + hue
                    + " saturation: " + saturation + " sharpenness: " + sharpenness;
        }
    }

    /** A music track mixed under the source sound. */
    public static class TranMixAudio {
        private String filePath;
        private float mixVolume;
        private int fadeDuration;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public float getMixVolume() {
            return mixVolume;
        }

        public void setMixVolume(float mixVolume) {
            this.mixVolume = mixVolume;
        }

        /** In ms. */
        public int getFadeDuration() {
            return fadeDuration;
        }

        public void setFadeDuration(int fadeDuration) {
            this.fadeDuration = fadeDuration;
        }
    }

    /** A still image drawn over the video from start for duration ms. */
    public static class TranWaterMark {
        private Bitmap bitmap;
        /**
         * For example, start 1000 with duration 3000 shows the image from 1 s to 4 s.
         */
        private int start;
        private int duration;
        /**
         * Used when setRect is never called.
         */
        private VideoEffect.Rect rect = VideoEffect.Rect.leftTop;
        private int x;
        private int y;
        /**
         * Package-private with no accessor, so only code in this package can set or read it;
         * nothing here derives it from bitmap.
         */
        byte[] bitmapBuffer;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public VideoEffect.Rect getRect() {
            return rect;
        }

        public void setRect(VideoEffect.Rect rect) {
            this.rect = rect;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }
    }

    /** Images shown in turn over the video, each for fps frames. */
    public static class TranDynamicWater {
        private Bitmap[] bitmapArray;
        private int start;
        private int duration;
        /**
         * For example, with three bitmaps and fps 5, the sequence covers 15 frames before the last
         * image has had its turn.
         */
        private int fps;
        private VideoEffect.Rect rect = VideoEffect.Rect.leftTop;
        private int x;
        private int y;
        /**
         * Package-private with no accessor, like bitmapBuffer in TranWaterMark; nothing here fills
         * it from bitmapArray.
         */
        List<byte[]> bufferArray;

        public Bitmap[] getBitmapArray() {
            return bitmapArray;
        }

        public void setBitmapArray(Bitmap[] bitmapArray) {
            this.bitmapArray = bitmapArray;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getFps() {
            return fps;
        }

        public void setFps(int fps) {
            this.fps = fps;
        }

        public VideoEffect.Rect getRect() {
            return rect;
        }

        public void setRect(VideoEffect.Rect rect) {
            this.rect = rect;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }
    }

    /** Everything one transcode job does; source and out are required. */
    public static class TranscodePara {
        /**
         * Each part is held by reference, so one TranFilter or TranCrop object can be shared by
         * several TranscodePara objects, and changing it affects all of them.
         */
        private TranSource source;
        private TranOut out;
        private TranCrop crop;
        private TranScale scale;
        private TranTimeCut timeCut;
        private TranFilter filter;
        private TranMixAudio mixAudio;
        /**
         * An array, so several still watermarks can be given, each with its own start, duration
         * and position. The animated watermark is a single object.
         */
        private TranWaterMark[] waterMarks;
        private TranDynamicWater dynamicWater;

        public TranSource getSource() {
            return source;
        }

        public void setSource(TranSource source) {
            this.source = source;
        }

        public TranOut getOut() {
            return out;
        }

        public void setOut(TranOut out) {
            this.out = out;
        }

        public TranCrop getCrop() {
            return crop;
        }

        public void setCrop(TranCrop crop) {
            this.crop = crop;
        }

        public TranScale getScale() {
            return scale;
        }

        public void setScale(TranScale scale) {
            this.scale = scale;
        }

        public TranTimeCut getTimeCut() {
            return timeCut;
        }

        public void setTimeCut(TranTimeCut timeCut) {
            this.timeCut = timeCut;
        }

        public TranFilter getFilter() {
            return filter;
        }

        public void setFilter(TranFilter filter) {
            this.filter = filter;
        }

        public TranMixAudio getMixAudio() {
            return mixAudio;
        }

        public void setMixAudio(TranMixAudio mixAudio) {
            this.mixAudio = mixAudio;
        }

        public TranWaterMark[] getWaterMarks() {
            return waterMarks;
        }

        public void setWaterMarks(TranWaterMark[] waterMarks) {
            this.waterMarks = waterMarks;
        }

        public TranDynamicWater getDynamicWater() {
            return dynamicWater;
        }

        public void setDynamicWater(TranDynamicWater dynamicWater) {
            this.dynamicWater = dynamicWater;
        }

        @Override
        public String toString() {
            // Prints only source, out, crop, timeCut and filter; scale, mixAudio, waterMarks and
            // dynamicWater are left out, and string concatenation prints a null part as "null".
            return "TranscodePara " + source + " " + out + " crop: " + crop + " timeCut: " + timeCut + " filter: " + filter;
        }
    }

    /** Frames taken from a video every interval ms, from start for duration ms. */
    public static class SnapshotPara {
        public interface SnapshotCallback {
            void result(Bitmap bitmap, int index, int total);
        }

        private String file;
        private int start;
        /**
         * start, interval and duration are all ms. For example, start 0, interval 1000 and
         * duration 5000 asks for a frame each second across the first 5 s.
         */
        private int interval;
        private int duration;
        /**
         * Printed by toString as outWidth x outHeight; both stay 0 unless set.
         */
        private int outWidth;
        private int outHeight;
        private boolean sdk_record;
        private SnapshotCallback callBack;

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getOutWidth() {
            return outWidth;
        }

        public void setOutWidth(int outWidth) {
            this.outWidth = outWidth;
        }

        public int getOutHeight() {
            return outHeight;
        }

        public void setOutHeight(int outHeight) {
            this.outHeight = outHeight;
        }

        /** True for a file this SDK recorded, whose frames can be taken accurately. */
        public boolean isSdk_record() {
            return sdk_record;
        }

        public void setSdk_record(boolean sdk_record) {
            this.sdk_record = sdk_record;
        }

        public SnapshotCallback getCallBack() {
            return callBack;
        }

        public void setCallBack(SnapshotCallback callBack) {
            this.callBack = callBack;
        }

        @Override
        public String toString() {
            return "SnapshotPara file: " + file + " start: " + start + " interval: " + interval + " duration: "
                    + duration + " out: " + outWidth + "x" + outHeight;
        }
    }
}
