// Stand-in for the native side of the NetEase short video SDK (libtranscoding.so, ffmpeg based),
// which can't be had here: no job can run, and it derives no app key token.
package com.netease.transcoding;

public final class TranscodingNative {
    /** Result of FfmpegShortVideoProcess when no native transcoder is present. */
    public static final int NO_NATIVE_TRANSCODER = -1;

    /** Progress of a running job. */
    public interface NativeCallBack {
        void progress(int current, int total);
    }

    private TranscodingNative() {
    }

    public static void FfmpegTranscodingInit(NativeCallBack callBack) {
    }

    public static void FfmpegUninitTranscoding() {
    }

    public static void FfmpegTranscodingInterrupt() {
    }

    public static int FfmpegShortVideoProcess(boolean singleFile, String singleFilePath, boolean multiFile,
                                              String[] multiFilePaths, int multiFileCount,
                                              boolean useAudioFile, String audioFilePath,
                                              boolean useVideoFile, String videoFilePath, int videoFileCount,
                                              boolean useAudioVolume, boolean useAudioMerge, String mixAudioPath,
                                              int loopCount, String outFilePath,
                                              String argI, String argF, String argY, String argFilterComplex,
                                              String filterComplex, String argMap, String videoMapLabel,
                                              String audioOutLabel, String argCodec, String codec,
                                              String argPixFmt, String pixFmt, String argBitrate, String bitrate,
                                              boolean useTimeCut, String argSeek, String startTime,
                                              String argDuration, String duration, int totalDurationSeconds,
                                              boolean needTranscode, boolean useHwEncoder, boolean useColourAdjust,
                                              boolean hasAudio, lsVideoMediaCodec mediaCodec) {
        return NO_NATIVE_TRANSCODER;
    }

    /**
     * The token the native library derives from the app key; null here, so no stored token ever
     * matches.
     */
    public static String getToken(String appKey, long gap, long cycleTime, int length) {
        return null;
    }
}
