/*
 * Grabs still frames from a video file at a fixed time step and hands each one, optionally
 * downscaled, to a caller-supplied callback. The single static method opens the file with
 * MediaMetadataRetriever, checks for a video track and its size, and clamps the start, interval
 * and stop times against the video length. It then walks the timeline, converting milliseconds to
 * the microseconds the retriever expects. The retriever is always released before returning.
 */
package com.netease.transcoding;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.netease.transcoding.util.LogUtil;

import java.util.Locale;

/**
 * 图片截取处理类，执行图片的截取操作。<br>
 */
public final class SnapshotExtractor {
    private final String logTag = "Snapshot";

    /**
     * 截取视频图片。<br>
     *
     * @param filePath 原视频路径
     * @param start 视频截取开始时间，单位ms
     * @param interval 图片截取间隔，单位ms
     * @param duration 图片截取长度，单位ms
     * @param outWidth 视频图片输出后宽度
     * @param outHeight 视频图片输出后高度
     * @param isAccurate 是否精确采样
     * @param snapshotCallback 截取结果回调接口
     * @return 是否截取成功，true为成功，false失败
     */
    public static boolean extractFrames(String filePath, int start, int interval, int duration, int outWidth, int outHeight, boolean isAccurate,
            TranscodingAPI.SnapshotPara.SnapshotCallback snapshotCallback) {

        // Created per call and released in the finally block, so each extraction works on its own
        // retriever and nothing is shared between calls.
        MediaMetadataRetriever mMetadataRetriever = new MediaMetadataRetriever();
        try {
            LogUtil.instance().i("Snapshot", "snapshoot start ");
            LogUtil.instance().i("Snapshot", String.format(Locale.getDefault(), "start = %d,interval = %d,duration = %d,outWidth = %d,outHeight = %d,filePath = %s",
                    start, interval, duration, outWidth, outHeight, filePath));
            long mills = System.currentTimeMillis();
            mMetadataRetriever.setDataSource(filePath);

            String hasVideo = mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            // The retriever reports a video track as the string "yes"; any other value, including
            // null, ends the call with false before any frame is read.
            if (!"yes".equals(hasVideo)) {
                LogUtil.instance().e("Snapshot", "snapshoot file has no video");
                return false;
            }

            int videoWidth;
            String vtrwidth = mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            if (TextUtils.isEmpty(vtrwidth)) {
                videoWidth = 0;
            } else {
                videoWidth = Integer.parseInt(vtrwidth);
            }

            int videoHeight;
            String vtrheight = mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (TextUtils.isEmpty(vtrheight)) {
                videoHeight = 0;
            } else {
                videoHeight = Integer.parseInt(vtrheight);
            }

            if (videoWidth == 0 || videoHeight == 0) {
                LogUtil.instance().e("Snapshot", "snapshoot file videoWidth == 0 || videoHeight == 0");
                return false;
            }

            // If either requested dimension is larger than the source, both are set to 0, which
            // switches off scaling in the loop below, so frames are never enlarged.
            if (outWidth > videoWidth || outHeight > videoHeight) {
                LogUtil.instance().w("Snapshot", "outWidth > videoWidth || outHeight > videoHeight so set outWidth = 0 and outHeight = 0");
                outHeight = outWidth = 0;
            }

            String time = mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            LogUtil.instance().i("Snapshot", "videoTime: " + time);
            int videoTime = Integer.parseInt(time);
            // The requested duration is the absolute stop time in ms, converted to microseconds;
            // it is replaced by the full video length when it is non-positive or too long.
            long stopTimeUS = duration * 1000L;

            if (start < 0) {
                LogUtil.instance().w("Snapshot", "start < 0 so reset start = 0");
                start = 0;
            }

            if (duration <= 0 || duration > videoTime) {
                LogUtil.instance().w("Snapshot", "duration <= 0 || duration > videoTime so set duration = " + time);
                stopTimeUS = videoTime * 1000L;
            }

            if (interval <= 0) {
                LogUtil.instance().w("Snapshot", "interval <= 0 so reset interval = 1000");
                interval = 1000;
            }

            if (start >= videoTime) {
                start = videoTime - interval;
                LogUtil.instance().w("Snapshot", "start >= videoTime so reset start = " + start);
            }

            long intervalUS = interval * 1000L;
            long startTimeUS = start * 1000L;
            // A start of 0 is moved to one interval in, so the first frame taken is at intervalUS
            // rather than at time zero.
            if (startTimeUS == 0) {
                startTimeUS = intervalUS;
            }
            // Ceiling of the span divided by the step: for a 10000 ms video, interval 3000 and
            // start 0, the span is 7,000,000 µs, giving 2 remainder 1,000,000, so count is 3,
            // matching frames at 3 s, 6 s and 9 s.
            int count = (int) ((stopTimeUS - startTimeUS) / intervalUS + (((stopTimeUS - startTimeUS) % intervalUS == 0) ? 0 : 1));
            if (count <= 0) {
                count = 1;
            }
            int snapshotIndex = 0;
            while (startTimeUS < stopTimeUS) {
                // The index advances even when no bitmap comes back, so callback indices can skip
                // numbers, and count is the planned total, not the number delivered.
                snapshotIndex++;
                Bitmap b;
                if (isAccurate) {
                    // OPTION_CLOSEST decodes the exact frame nearest the time, while
                    // OPTION_CLOSEST_SYNC returns the nearest sync frame, which needs less
                    // decoding but may be off the requested time.
                    b = mMetadataRetriever.getFrameAtTime(startTimeUS, MediaMetadataRetriever.OPTION_CLOSEST);
                } else {
                    b = mMetadataRetriever.getFrameAtTime(startTimeUS, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                }
                if (b != null) {
                    if (outWidth != 0 && outHeight != 0) {
                        int bw = b.getWidth();
                        int bh = b.getHeight();
                        // Scales to exactly outWidth by outHeight, so the aspect ratio follows the
                        // requested size, and only when the frame exceeds it in some dimension.
                        if (bw > outWidth || bh > outHeight) {
                            b = Bitmap.createScaledBitmap(b, outWidth, outHeight, true);
                        }
                    }
                    if (snapshotCallback != null) {
                        snapshotCallback.result(b, snapshotIndex, count);
                    }
                }
                startTimeUS += intervalUS;
            }
            LogUtil.instance().i("Snapshot", "snapshoot end use time =  " + (System.currentTimeMillis() - mills));

        } catch (Exception e) {
            LogUtil.instance().e("Snapshot", "snapshoot failed ", e);
            return false;
        } finally {
            // A failure while releasing is only logged and does not change the result.
            try {
                mMetadataRetriever.release();
            } catch (RuntimeException | java.io.IOException e) {
                LogUtil.instance().e("Snapshot", "snapshoot release metadataRetriever failed ", e);
            }

        }
        // Returns true once the loop finishes, even if no frame was delivered.
        return true;
    }
}
