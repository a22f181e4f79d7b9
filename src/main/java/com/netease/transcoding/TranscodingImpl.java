/*
 * Drives a native ffmpeg-based transcoder. init checks the app key through VerifyManager, and
 * snapShot hands frame extraction to SnapshotExtractor. VODProcess turns a TranscodePara into
 * ffmpeg-style argument strings for TranscodingNative.FfmpegShortVideoProcess. It clears and
 * refills the StringBuilder fields, creates the output file, then calls processShortVideo. That
 * method parses every source with MediaMetadata, normalizes crop, scale, time cut, filter and
 * watermark settings, and builds one -filter_complex graph whose video stages end in [v] and audio
 * stages in [aout]. The transcoding flag, outFilePath and mediaCodec are shared with
 * stopVODProcess, which interrupts the native run and deletes the partial output.
 */
package com.netease.transcoding;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.netease.transcoding.util.FileUtil;
import com.netease.transcoding.util.LogUtil;
import com.netease.transcoding.verify.VerifyManager;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The argument builders are instance fields reused by every VODProcess call, which is why
 * VODProcess returns 7 while the transcoding flag is set.
 */
public final class TranscodingImpl extends TranscodingAPI {
    private final String logTag = "TranscodingImpl";

    /**
     * Stored by init and cleared by unInit; processShortVideo initializes the effect pipeline only
     * while it is non-null.
     */
    private Context context;
    /**
     * Created only for runs that need a colour filter or watermarks, handed to the native call,
     * and released and nulled by VODProcess after each run.
     */
    private lsVideoMediaCodec mediaCodec;

    /**
     * True from just before processShortVideo until VODProcess finishes its cleanup; volatile, so
     * a stopVODProcess call on another thread sees the latest value.
     */
    private volatile boolean transcoding = false;
    /**
     * Number of chained video filter stages after the per-file chains (multi-file concat, crop,
     * scale, fade); a stage whose index is below count-1 writes a numbered [vN] label, and the
     * last one writes [v].
     */
    private int videoStreamCount;
    /**
     * Same count for audio stages (multi-file concat, mix, volume); whichever audio stage is last
     * writes [aout].
     */
    private int audioStreamCount;
    /**
     * Set just before the native call and cleared in VODProcess afterwards, so stopVODProcess
     * deletes a file only around the native run.
     */
    private String outFilePath;
    /**
     * Each builder below is cleared and refilled at the start of every VODProcess call; the ones
     * without a fixed token stay empty unless processShortVideo fills them.
     */
    private StringBuilder inputArgs = new StringBuilder();//-i
    private StringBuilder formatArgs = new StringBuilder();//-f
    private StringBuilder overwriteArgs = new StringBuilder();//-y
    private StringBuilder seekArgs = new StringBuilder();//-ss
    /**
     * Filled only when a time cut is used, as 00:MM:SS built from the cut start.
     */
    private StringBuilder startTime = new StringBuilder();
    private StringBuilder durationArgs = new StringBuilder();//-t
    /**
     * Whole seconds of the time cut length; empty without a time cut.
     */
    private StringBuilder durationValue = new StringBuilder();
    private StringBuilder videoCodecArgs = new StringBuilder();//-c:v
    /**
     * Encoder name passed after -c:v, set to libopenh264 on every run.
     */
    private StringBuilder videoCodec = new StringBuilder();
    private StringBuilder pixFmtArgs = new StringBuilder();//-pix_fmt
    private StringBuilder pixFmt = new StringBuilder();
    /**
     * Hold the prefixes scale=, crop= and pad=, which the graph code follows with numeric
     * arguments.
     */
    private StringBuilder scaleFilter = new StringBuilder();
    private StringBuilder cropFilter = new StringBuilder();
    private StringBuilder padFilter = new StringBuilder();
    private StringBuilder bitrateArgs = new StringBuilder();
    /**
     * Video bitrate in bits per second, filled only when the video graph is used.
     */
    private StringBuilder bitrate = new StringBuilder();
    private StringBuilder mapArgs = new StringBuilder();//-map
    private StringBuilder filterComplexArgs = new StringBuilder();//-filter_complex
    /**
     * [aloop] label carried by the concatenated mix audio copies into amix.
     */
    private StringBuilder loopLabel = new StringBuilder();
    /**
     * [aout] label passed to the native call as the audio map label; every audio graph built below
     * ends by writing it.
     */
    private StringBuilder audioOutLabel = new StringBuilder();
    /**
     * Per-file fade, scale, crop and pad chains for multi-file runs, placed in front of the concat
     * in videoGraph.
     */
    private StringBuilder videoFadeChain = new StringBuilder();
    /**
     * afade, resample and volume chain applied to each copy of the mix audio.
     */
    private StringBuilder audioFadeChain = new StringBuilder();
    private StringBuilder videoMapLabel = new StringBuilder();
    private StringBuilder audioMapLabel = new StringBuilder();
    private StringBuilder audioOutMapLabel = new StringBuilder();
    /**
     * Input label lists for the multi-file video and audio concat filters.
     */
    private StringBuilder videoConcat = new StringBuilder();
    private StringBuilder audioConcat = new StringBuilder();
    private StringBuilder overlayName = new StringBuilder();
    private StringBuilder cropName = new StringBuilder();
    /**
     * Video and audio halves of the filter graph; audioGraph always begins with a semicolon so it
     * can follow videoGraph directly.
     */
    private StringBuilder videoGraph = new StringBuilder();
    private StringBuilder audioGraph = new StringBuilder();
    /**
     * Final -filter_complex value: videoGraph (only when needTranscode) followed by audioGraph.
     */
    private StringBuilder filterComplex = new StringBuilder();

    public TranscodingImpl() {
    }

    /**
     * Starts INFO-level file logging, initializes the verifier with the context, keeps the context
     * for effect setup and returns the key check result; the other entry points read
     * VerifyManager's verified flag rather than this return value.
     */
    @Override
    public final boolean init(Context context, String appKey) {
        LogUtil.instance().initLogFile(context, LogUtil.LogLevel.INFO);

        LogUtil.instance().i(logTag, "---------------   init   ------------------ ");
        VerifyManager.InstanceHolder.instance.init(context);
        this.context = context;
        return VerifyManager.InstanceHolder.instance.verify(appKey);
    }

    /**
     * Drops only the stored context, so later runs skip effect initialization; verification state
     * is not touched here.
     */
    @Override
    public final void unInit() {
        LogUtil.instance().i(logTag, "---------------   unInit   ------------------ ");

        this.context = null;
    }

    /**
     * Parses metadata without the verification check or the transcoding flag; processShortVideo
     * treats a null result as a parse failure.
     */
    @Override
    public final MediaMetadata.MetaData getMediaInfo(String filePath) {
        return new MediaMetadata().parse(filePath);
    }

    /**
     * Returns 0 on success, 1 when not verified, 2 for a missing parameter or path, 3 when the
     * file does not exist and 4 when SnapshotExtractor reports failure; the parameter's callback
     * is passed straight through to the extractor.
     */
    @Override
    public final int snapShot(SnapshotPara para) {
        LogUtil.instance().i(logTag, "---------------   snapShot   ------------------ ");

        if (!VerifyManager.InstanceHolder.instance.verified) {
            LogUtil.instance().e(logTag, "snapShot but not verify : ");
            return 1;
        }

        if (para == null || para.getFile() == null) {
            return 2;
        }

        // Existence is checked before any extraction work, so a bad path returns 3 without
        // creating an extractor.
        File snapshotFile = new File(para.getFile());
        if (!snapshotFile.exists()) {
            return 3;
        }

        LogUtil.instance().i(logTag, para.toString());

        SnapshotExtractor snapshotExtractor = new SnapshotExtractor();
        boolean ret = snapshotExtractor.extractFrames(para.getFile(), para.getStart(), para.getInterval(), para.getDuration(),
                para.getOutWidth(), para.getOutHeight(), para.isSdk_record(), para.getCallBack());
        if (!ret) {
            return 4;
        }
        return 0;
    }

    /**
     * Return codes: 1 not verified, 5 missing source or output path, 7 a run already in progress,
     * 6 output file creation failed; otherwise the result of processShortVideo (0 success, 8 to 11
     * failures). The native and effect cleanup below runs after every processShortVideo result,
     * including its early returns.
     */
    @Override
    public final int VODProcess(TranscodePara transcodePara) {
        LogUtil.instance().i(logTag, "---------------   VODProcess   ------------------ ");

        if (!VerifyManager.InstanceHolder.instance.verified) {
            LogUtil.instance().e(logTag, "VODProcess but not verify : ");
            return 1;
        }

        // An empty path array is rejected here, so processShortVideo can read path 0 without its
        // own check.
        if (transcodePara == null || transcodePara.getSource() == null ||
                transcodePara.getSource().getFilePaths() == null ||
                transcodePara.getSource().getFilePaths().length == 0 ||
                transcodePara.getOut() == null || transcodePara.getOut().getFilePath() == null) {
            LogUtil.instance().e(logTag, "VODProcess transcodePara == null or source file == null or out file == null ");
            return 5;
        }

        // Checked after parameter validation, so a malformed request still reports 5 while another
        // run is active.
        if (transcoding) {
            LogUtil.instance().e(logTag, "VODProcess request cancel,transcoding now ");
            return 7;
        }

        LogUtil.instance().i(logTag, transcodePara.toString());

        // The builders only ever append, so each must be emptied; leftovers from the previous call
        // would otherwise be concatenated into this call's graph and arguments.
        inputArgs.delete(0, inputArgs.length());
        formatArgs.delete(0, formatArgs.length());
        overwriteArgs.delete(0, overwriteArgs.length());
        filterComplexArgs.delete(0, filterComplexArgs.length());
        mapArgs.delete(0, mapArgs.length());
        videoMapLabel.delete(0, videoMapLabel.length());
        audioMapLabel.delete(0, audioMapLabel.length());
        audioOutMapLabel.delete(0, audioOutMapLabel.length());
        overlayName.delete(0, overlayName.length());
        cropName.delete(0, cropName.length());
        seekArgs.delete(0, seekArgs.length());
        startTime.delete(0, startTime.length());
        durationArgs.delete(0, durationArgs.length());
        durationValue.delete(0, durationValue.length());
        scaleFilter.delete(0, scaleFilter.length());
        cropFilter.delete(0, cropFilter.length());
        padFilter.delete(0, padFilter.length());
        videoGraph.delete(0, videoGraph.length());
        audioGraph.delete(0, audioGraph.length());
        filterComplex.delete(0, filterComplex.length());
        loopLabel.delete(0, loopLabel.length());
        audioOutLabel.delete(0, audioOutLabel.length());
        videoFadeChain.delete(0, videoFadeChain.length());
        audioFadeChain.delete(0, audioFadeChain.length());
        videoConcat.delete(0, videoConcat.length());
        audioConcat.delete(0, audioConcat.length());
        videoCodecArgs.delete(0, videoCodecArgs.length());
        videoCodec.delete(0, videoCodec.length());
        pixFmtArgs.delete(0, pixFmtArgs.length());
        pixFmt.delete(0, pixFmt.length());
        bitrateArgs.delete(0, bitrateArgs.length());
        bitrate.delete(0, bitrate.length());
        // Re-add the fixed tokens that were just cleared.
        inputArgs.append("-i");
        formatArgs.append("-f");
        overwriteArgs.append("-y");
        filterComplexArgs.append("-filter_complex");
        mapArgs.append("-map");
        videoMapLabel.append("[v]");
        audioMapLabel.append("[a]");
        audioOutMapLabel.append("[aout]");
        overlayName.append("overlay");
        cropName.append("crop");
        seekArgs.append("-ss");
        durationArgs.append("-t");
        scaleFilter.append("scale=");
        cropFilter.append("crop=");
        padFilter.append("pad=");
        loopLabel.append("[aloop]");
        audioOutLabel.append("[aout]");
        videoCodecArgs.append("-c:v");
        videoCodec.append("libopenh264");
        pixFmtArgs.append("-pix_fmt");
        pixFmt.append("yuv420p");
        bitrateArgs.append("-b:v");
        // Reset the stage counts that processShortVideo increments.
        videoStreamCount = 0;
        audioStreamCount = 0;

        String outFile = transcodePara.getOut().getFilePath();
        // The output file is created before the flag is set, so a failure here leaves the instance
        // idle.
        if (!FileUtil.createFile(null, outFile)) {
            LogUtil.instance().e(logTag, "VODProcess create out file path failed : " + outFile);
            return 6;
        }

        // Set only after every early check has passed, and cleared at the end of this method
        // whatever processShortVideo returns.
        transcoding = true;

        int ret = processShortVideo(transcodePara);

        // Cleared first so that a late stopVODProcess no longer deletes the finished output.
        outFilePath = null;

        LogUtil.instance().i(logTag, "FfmpegUninitTranscoding");
        // Called after every run, including runs where processShortVideo returned before
        // FfmpegTranscodingInit was reached.
        TranscodingNative.FfmpegUninitTranscoding();

        if (mediaCodec != null) {
            if (mediaCodec.effect != null) {
                // The effect is uninitialized only above API 20 (KITKAT_WATCH), but the reference
                // is dropped on every version.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    mediaCodec.effect.unInit();
                }
                mediaCodec.effect = null;
            }
            mediaCodec = null;
        }
        // Cleared last, so a new VODProcess cannot start while the previous run's codec is still
        // being released.
        transcoding = false;

        return ret;
    }

    /**
     * Acts only while a run is in progress: asks the native side to interrupt, then deletes the
     * output file if processShortVideo has already published its path.
     */
    @Override
    public final void stopVODProcess() {
        LogUtil.instance().i(logTag, "---------------   stopVODProcess   ------------------ ");

        if (!VerifyManager.InstanceHolder.instance.verified) {
            LogUtil.instance().e(logTag, "stopVODProcess but not verify : ");
            return;
        }

        if (transcoding) {
            LogUtil.instance().i(logTag, "FfmpegTranscodingInterrupt");

            TranscodingNative.FfmpegTranscodingInterrupt();

            // outFilePath is still null while the graph is being built, so a stop during parsing
            // only interrupts.
            if (outFilePath != null) {
                File outFile = new File(outFilePath);
                if (!outFile.delete()) {
                    LogUtil.instance().w(logTag, "delete " + outFilePath + " failed");
                }
            }
        }
    }

    /**
     * Validates and normalizes the request, builds the ffmpeg filter graph and arguments, runs the
     * native transcode and releases watermark bitmaps. Returns 0 on success, 8 when a source
     * cannot be parsed, 9 when a source lacks video or audio, 10 when the mix audio cannot be
     * parsed, and 11 when the output is smaller than 176x144 or the native call fails. Several
     * parameter objects are changed in place while normalizing.
     */
    private int processShortVideo(TranscodePara transcodePara) {
        TranDynamicWater dynamicWater;
        TranFilter filter;
        TranCrop crop;
        TranTimeCut timeCut;
        TranMixAudio mixAudio;
        int baseWid;
        int baseHei;
        int totalDuration = 0;
        TranSource tranFile = transcodePara.getSource();
        // VODProcess guarantees at least one path, so singleFile means exactly one.
        boolean singleFile = tranFile.getFilePaths().length <= 1;

        // Negative fade durations are stored back as 0, which keeps every later fade check a plain
        // greater-than-zero test.
        if (tranFile.getVideoFadeDuration() < 0) {
            tranFile.setVideoFadeDuration(0);
        }

        // An empty mix path disables mixing without error, while a path that fails to parse aborts
        // with 10.
        boolean useAudioMerge = false;
        mixAudio = transcodePara.getMixAudio();
        if (mixAudio != null) {
            String mixAudioFile = mixAudio.getFilePath();
            if (!TextUtils.isEmpty(mixAudioFile)) {
                MediaMetadata.MetaData metaData = new MediaMetadata().parse(mixAudioFile);
                if (metaData == null) {
                    LogUtil.instance().e(logTag, "doShortVideoProcess tranMixAudio source file : " +
                            mixAudioFile + "  parse error");
                    return 10;
                }

                // A mix file without audio, or with a mix volume of 0, is accepted but ignored.
                if (mixAudio.getMixVolume() > 0 && metaData.hasAudio) {
                    LogUtil.instance().i(logTag, "doShortVideoProcess useAudioMerge ");
                    useAudioMerge = true;
                }
            }
        }

        MediaMetadata.MetaData metaData;
        int outWidth;
        int outHeight;
        boolean useFilter = false;
        boolean useCrop = false;
        boolean useScale = false;
        boolean useVideoFadeEffect = false;
        TranScale transScale;
        boolean useTimeCut = false;
        boolean useAudioVolume = false;
        String filePath;
        boolean useWaterMark = false;
        boolean useDynamicWater = false;
        List<MediaMetadata.MetaData> metaDataList = new ArrayList<>();
        int totalFps = 0;
        // ffmpeg input index of the next input after the source files
        int inputIndex;

        if (singleFile) {
            MediaMetadata mediaMetadata = new MediaMetadata();
            filePath = tranFile.getFilePaths()[0];
            metaData = mediaMetadata.parse(filePath);
            if (metaData == null) {
                LogUtil.instance().e(logTag, "doShortVideoProcess single source file : " +
                        filePath + "  parse error");
                return 8;
            }

            {
                LogUtil.instance().i(logTag, "parse source file: " + filePath);
                LogUtil.instance().i(logTag, metaData.toString());
            }

            // Both streams are required; a video-only or audio-only source aborts with 9.
            if (metaData.hasVideo && metaData.hasAudio) {
                outWidth = metaData.width;
                outHeight = metaData.height;
                // Rotation 90 or 270 swaps the output size, e.g. a 1920x1080 source with rotation
                // 90 gives outWidth 1080 and outHeight 1920.
                if (metaData.rotation == 90 || metaData.rotation == 270) {
                    LogUtil.instance().w(logTag, "metaData.rotation == 90 || metaData.rotation == 270  so change width and height");
                    outWidth = metaData.height;
                    outHeight = metaData.width;
                }

                totalDuration = metaData.duration;
                totalFps = metaData.fps;
                // Volume adjustment needs a positive volume and no mix audio, because the mix
                // chain applies the source volume itself.
                useAudioVolume = metaData.hasAudio && tranFile.getAudioVolume() > 0 && !useAudioMerge;
                // The first single-file video stage follows this input label directly, without a
                // semicolon.
                videoGraph.append("[0:v]");
                // Fade is used only when it is shorter than the whole file; totalDuration is still
                // the untrimmed length here.
                useVideoFadeEffect = tranFile.getVideoFadeDuration() > 0
                        && tranFile.getVideoFadeDuration() < totalDuration;
                // Input 0 is the source, so any mix audio inputs start at 1.
                inputIndex = 1;
            } else {
                LogUtil.instance().e(logTag, "doShortVideoProcess single source file no video or audio " +
                        filePath);
                return 9;
            }

        } else {
            // Every file must parse and have both streams; one bad file aborts the whole run.
            for (int i = 0; i < tranFile.getFilePaths().length; i++) {
                filePath = tranFile.getFilePaths()[i];
                metaData = new MediaMetadata().parse(filePath);
                if (metaData == null) {
                    LogUtil.instance().e(logTag, "doShortVideoProcess multiFile file : " +
                            filePath + "  parse error");
                    return 8;
                }

                {
                    LogUtil.instance().i(logTag, "parse multiFile " + i + " file: " + filePath);
                    LogUtil.instance().i(logTag, metaData.toString());
                }

                if (metaData.hasVideo && metaData.hasAudio) {
                    //源文件总时长
                    totalDuration += metaData.duration;

                    // The highest frame rate among the files feeds the bitrate estimate.
                    if (metaData.fps > totalFps) {
                        totalFps = metaData.fps;
                    }

                    // Dimensions are swapped on the metadata object itself, so the merge size
                    // default and the per-file chains below both see the rotated size.
                    if (metaData.rotation == 90 || metaData.rotation == 270) {
                        LogUtil.instance().w(logTag, "metaData.rotation == 90 || metaData.rotation == 270  so change width and height");
                        int w = metaData.width;
                        metaData.width = metaData.height;
                        metaData.height = w;
                    }

                    metaDataList.add(metaData);
                } else {
                    LogUtil.instance().e(logTag, "doShortVideoProcess multiFile " + i +
                            " no video or audio" + filePath);
                    return 9;
                }

            }

            // If either merge dimension is unset, both are taken from the first file, e.g.
            // mergeWidth 0 with a 1280x720 first file gives a 1280x720 merge.
            if (tranFile.getMergeWidth() <= 0 || tranFile.getMergeHeight() <= 0) {
                int width = metaDataList.get(0).width;
                int height = metaDataList.get(0).height;
                tranFile.setMergeWidth(width);
                tranFile.setMergeHeight(height);
            }

            outWidth = tranFile.getMergeWidth();
            outHeight = tranFile.getMergeHeight();
            // Source files occupy inputs 0 to n-1; the loop below advances inputIndex so it ends
            // at n, the first mix audio input.
            inputIndex = 0;
        }

        // Crop is checked against the rotated single-file size or the merge size, because it is
        // applied after rotation handling or after the concat.
        crop = transcodePara.getCrop();
        if (crop != null) {

            if (crop.getX() < 0) {
                crop.setX(0);
            }

            if (crop.getY() < 0) {
                crop.setY(0);
            }

            // This only logs; the condition below is what actually skips the crop.
            if (crop.getWidth() >= outWidth || crop.getHeight() >= outHeight) {
                LogUtil.instance().w(logTag, "tranCrop width: " + crop.getWidth() + " >= outWidth: " +
                        outWidth + " or tranCrop height: " + crop.getHeight() + " >= outHeight: " + outHeight +
                        "  so cancel tranCrop");
            }

            // A crop must be positive and strictly smaller on both axes; an origin that pushes it
            // past the edge is pulled back, e.g. outWidth 1280, width 720 and x 700 give x 560.
            if (crop.getWidth() > 0 && crop.getHeight() > 0
                    && crop.getWidth() < outWidth && crop.getHeight() < outHeight) {
                if (crop.getWidth() + crop.getX() > outWidth) {
                    crop.setX(outWidth - crop.getWidth());
                }

                if (crop.getHeight() + crop.getY() > outHeight) {
                    crop.setY(outHeight - crop.getHeight());
                }
                useCrop = true;
                {
                    LogUtil.instance().i(logTag, "doShortVideoProcess useCrop  " + crop.toString());
                }
            }
        }

        transScale = transcodePara.getScale();
        if (transScale != null) {
            // Only ratios strictly between 0 and 1 are used; the base is the crop size when
            // cropping, matching the order in which the scale stage follows the crop stage in the
            // graph.
            if (!(transScale.getRatio() <= 0) && !(transScale.getRatio() >= 1)) {
                if (useCrop) {
                    baseWid = crop.getWidth();
                    baseHei = crop.getHeight();
                } else {
                    baseWid = outWidth;
                    baseHei = outHeight;
                }

                // The casts cut fractions down rather than rounding, e.g. 1280x720 at ratio 0.25
                // gives 320x180.
                transScale.width = (int) (baseWid * transScale.getRatio());
                transScale.height = (int) (baseHei * transScale.getRatio());
                useScale = true;
                {
                    LogUtil.instance().i(logTag, "tranScale ratio = " + transScale.getRatio() +
                            " so set width = " + transScale.width + " height = " + transScale.height);
                }
            } else {
                LogUtil.instance().w(logTag, "tranScale ratio = " + transScale.getRatio() + " so cancel tranScale");
            }
        }

        timeCut = transcodePara.getTimeCut();
        if (timeCut != null) {
            // Start or duration outside 0..totalDuration is reset to 0, then a cut running past
            // the end is shortened, e.g. total 10000 ms, start 8000 and duration 5000 give
            // duration 2000.
            if (timeCut.getStart() < 0 || timeCut.getStart() > totalDuration) {
                timeCut.setStart(0);
            }

            if (timeCut.getDuration() < 0 || timeCut.getDuration() > totalDuration) {
                timeCut.setDuration(0);
            }

            if ((timeCut.getStart() + timeCut.getDuration()) > totalDuration) {
                timeCut.setDuration(totalDuration - timeCut.getStart());
            }

            // A zero duration disables the cut; when it applies, totalDuration becomes the cut
            // length, which the fade, the mix looping and the reported duration use from here on.
            if (timeCut.getStart() >= 0 && timeCut.getDuration() > 0) {

                totalDuration = timeCut.getDuration();//单位 ms
                useTimeCut = true;
                {
                    LogUtil.instance().i(logTag, "doShortVideoProcess useTimeCut  " + timeCut.toString());
                }
            }
        }

        filter = transcodePara.getFilter();
        if (filter != null) {
            // The neutral values are brightness 0, contrast 1, hue 0, saturation 1 and sharpenness
            // 0; any other value enables the effect pipeline.
            if (filter.getBrightness() != 0 || filter.getContrast() != 1 || filter.getHue() != 0 ||
                    filter.getSaturation() != 1 || filter.getSharpenness() != 0) {
                useFilter = true;
                {
                    LogUtil.instance().i(logTag, "doShortVideoProcess useFilter  " + filter.toString());
                }
            }
        }

        // Scale takes priority because its size was already derived from the crop size when both
        // are used.
        if (useScale) {
            outWidth = transScale.width;
            outHeight = transScale.height;
        } else if (useCrop) {
            outWidth = crop.getWidth();
            outHeight = crop.getHeight();
        }

        LogUtil.instance().i(logTag, "finally outWidth = " + outWidth + " outHeight = " + outHeight);

        // Final outputs under 176x144 = 25344 pixels are refused with 11, e.g. 160x160 = 25600
        // passes but 200x120 = 24000 does not.
        if ((outWidth * outHeight) < (176 * 144)) {
            LogUtil.instance().e(logTag, "outWidth * outHeight < 176*144 so cancel transcode");
            return 11;
        }

        TranWaterMark[] waterMarks = transcodePara.getWaterMarks();
        if (waterMarks != null && waterMarks.length > 0) {
            Bitmap bmp;
            ByteBuffer bitmapBuffer;
            for (int i = 0; i < waterMarks.length; i++) {
                bmp = waterMarks[i].getBitmap();
                // The loop stops at the first invalid mark, so later marks are not prepared while
                // the earlier ones stay in use.
                if (bmp == null || waterMarks[i].getStart() < 0 || waterMarks[i].getDuration() <= 0) {
                    LogUtil.instance().e(logTag, "WaterMark para error bitmap:" + bmp + " start: " +
                            waterMarks[i].getStart() + " duration: " + waterMarks[i].getDuration());
                    break;
                }

                // An oversized mark is scaled to half the output width, keeping its aspect ratio,
                // e.g. a 640-wide output and an 800x400 mark give 320x160.
                if (bmp.getWidth() > outWidth || bmp.getHeight() > outHeight) {
                    LogUtil.instance().w(logTag, "WaterMark size is bigger than video size so scale WaterMark");
                    bmp = Bitmap.createScaledBitmap(bmp, outWidth / 2, bmp.getHeight() * (outWidth / 2) / bmp.getWidth(), false);
                    waterMarks[i].setBitmap(bmp);
                }

                // Raw pixels are copied into a heap buffer of getByteCount bytes, and its backing
                // array is kept on the mark for the effect code.
                bitmapBuffer = ByteBuffer.allocate(bmp.getByteCount());
                bmp.copyPixelsToBuffer(bitmapBuffer);
                waterMarks[i].bitmapBuffer = bitmapBuffer.array();
                useWaterMark = true;

            }
        }

        // Dynamic watermark frames are prepared only when the array is non-empty, the start is not
        // negative and the duration is positive; otherwise the whole feature is skipped.
        dynamicWater = transcodePara.getDynamicWater();
        if (dynamicWater != null && dynamicWater.getBitmapArray() != null && dynamicWater.getBitmapArray().length > 0
                && dynamicWater.getStart() >= 0 && dynamicWater.getDuration() > 0) {
            ByteBuffer bitmapBuffer;
            Bitmap bmp;
            dynamicWater.bufferArray = new ArrayList<>(dynamicWater.getBitmapArray().length);
            for (int i = 0; i < dynamicWater.getBitmapArray().length; i++) {
                bmp = dynamicWater.getBitmapArray()[i];
                if (bmp.getWidth() > outWidth || bmp.getHeight() > outHeight) {
                    LogUtil.instance().w(logTag, "TranDynamicWater size is bigger than video size so scale TranDynamicWater");
                    // Unlike static marks, an oversized frame is scaled to half the output width
                    // and half the output height, without keeping its aspect ratio.
                    bmp = Bitmap.createScaledBitmap(bmp, outWidth / 2, (outHeight / 2), false);
                    dynamicWater.getBitmapArray()[i] = bmp;
                    LogUtil.instance().w(logTag, "TranDynamicWater reset size width: " + bmp.getWidth() +
                            " height: " + bmp.getHeight());
                }
                bitmapBuffer = ByteBuffer.allocate(bmp.getByteCount());//申请内存空间，字节计算
                bmp.copyPixelsToBuffer(bitmapBuffer);//将位图的像素复制到指定的缓冲区
                // Buffers are added in the same order as the bitmaps, so buffer i belongs to frame
                // i.
                dynamicWater.bufferArray.add(bitmapBuffer.array());
            }
            useDynamicWater = true;
        }

        // The effect codec is built only when a colour filter or a watermark is used.
        if (useFilter || useWaterMark || useDynamicWater) {
            mediaCodec = new lsVideoMediaCodec();
        }

        // Without a stored context, the codec object is still passed to the native call, but no
        // effect is initialized and no filter or watermark is attached.
        if (mediaCodec != null && context != null) {
            mediaCodec.initEffect(context, outWidth, outHeight, useFilter);
            if (useFilter) {
                mediaCodec.setEffectParams(filter.getBrightness(), filter.getContrast(),
                        filter.getSaturation(), filter.getHue(), filter.getSharpenness());
            }

            if (useWaterMark) {
                mediaCodec.waterMarks = waterMarks;
            }

            if (useDynamicWater) {
                mediaCodec.dynamicWater = dynamicWater;
            }
        }

        // The concat that joins several files counts as one video stage and one audio stage.
        if (!singleFile) {
            videoStreamCount++;
            audioStreamCount++;
        }

        // Crop, scale and the single-file fade each add one video stage.
        if (useCrop) {
            videoStreamCount++;
        }

        if (useScale) {
            videoStreamCount++;
        }

        if (useVideoFadeEffect) {
            videoStreamCount++;
        }

        // Mixing adds one audio stage, the amix that writes [aout].
        if (useAudioMerge) {
            audioStreamCount++;
            useAudioVolume = false;//滤镜与audiomix互斥
        }

        if (useAudioVolume) {
            audioStreamCount++;
        }

        // Index of the next stage to emit. A stage reads [v(index-1)] when the index is above 0
        // and writes [v index] unless it is last, in which case it writes [v]. E.g. two files plus
        // crop and scale (count 3): concat writes [v0], crop reads [v0] and writes [v1], scale
        // reads [v1] and writes [v].
        int currentStreamVideoIndex = 0;
        int currentStreamAudioIndex = 0;
        if (!singleFile) {
            //多文件 拼接输出，不足部分加黑边
            for (int fileIndex = 0; fileIndex < tranFile.getFilePaths().length; fileIndex++) {
                //每个视频提取对应的宽高数据
                boolean padFlag = false;
                boolean scaleFlag = false;
                boolean cropFlag = false;

                MediaMetadata.MetaData fileMetaData = metaDataList.get(fileIndex);
                int targetW = tranFile.getMergeWidth();
                int targetH = tranFile.getMergeHeight();
                int originW = fileMetaData.width;
                int originH = fileMetaData.height;
                int scaledW = targetW;
                int scaledH = targetH;
                int cropW = 0;
                int cropH = 0;
                int cropX = 0;
                int cropY = 0;

                // A source wider than the target shape is fitted to the target width, and a taller
                // one to the target height.
                double targetRatio = targetW * 1.0 / targetH;
                double originRatio = originW * 1.0 / originH;

                if (originRatio > targetRatio) {

                    //高度等比缩放
                    if (targetW * originH % originW != 0) {
                        // When the fitted height would be fractional, the width grows until it
                        // divides evenly and the surplus is cropped away, centered. E.g. target
                        // 100x200 and source 300x200: 100*200 % 300 is 200; padding reaches 2
                        // because 102*200 = 20400 divides by 300; so the source scales to 102x68
                        // and is cropped to 100x68 at x 1.
                        cropFlag = true;
                        int padding = 0;
                        while ((targetW + padding) * originH % originW != 0) {
                            padding++;
                        }
                        scaledW = targetW + padding;
                        scaledH = originH * scaledW / originW;
                        cropW = targetW;
                        cropH = scaledH;
                        cropX = padding / 2;
                    } else {
                        // Exact fit, e.g. target 720x1280 and source 1280x720 give 720x405.
                        scaledH = originH * targetW / originW;
                    }
                    // Scaling is skipped only when the width already matches; padding is always
                    // needed because the height falls short of the target.
                    if (scaledW != originW) {
                        scaleFlag = true;
                    }
                    padFlag = true;
                } else if (!(originRatio < targetRatio)) {
                    //ratio相等
                    if (originW * targetH == originH * targetW && originW != targetW) {
                        // Same shape: only a size change is needed, with no crop or pad, and an
                        // equal size needs no stage at all.
                        scaleFlag = true;
                    }
                } else {

                    //宽度等比缩放
                    if (targetH * originW % originH != 0) {
                        // Mirror of the wide case: the height grows until the fitted width divides
                        // evenly, and the extra rows are cropped away, centered by cropY.
                        cropFlag = true;
                        int padding = 0;
                        while ((targetH + padding) * originW % originH != 0) {
                            padding++;
                        }
                        scaledH = targetH + padding;
                        scaledW = originW * scaledH / originH;
                        cropW = scaledW;
                        cropH = targetH;
                        cropY = padding / 2;
                    } else {
                        scaledW = originW * targetH / originH;
                    }
                    if (scaledH != originH) {
                        scaleFlag = true;
                    }
                    padFlag = true;
                }

                // Number of stages in this file's chain, used to tell which stage writes the final
                // [vout] label.
                int streamCount = 0;

                // The reset is stored on the shared TranSource, so every later file in the loop
                // also gets no fade.
                if (tranFile.getVideoFadeDuration() >= fileMetaData.duration) {
                    LogUtil.instance().w(logTag, "VideoFadeDuration >= source file duration so reset 0");
                    tranFile.setVideoFadeDuration(0);
                }

                if (tranFile.getVideoFadeDuration() > 0) {
                    streamCount++;//fade
                }

                if (scaleFlag) {
                    streamCount++;//scale
                }

                if (cropFlag) {
                    streamCount++;//crop
                }

                if (padFlag) {
                    streamCount++;//pad
                }

                // Counts the stages already emitted; each stage reads the previous stage's label,
                // or the raw input when it comes first.
                int filterIndex = 0;

                if (tranFile.getVideoFadeDuration() > 0) {
                    videoFadeChain.append("[");
                    videoFadeChain.append(inputIndex);
                    videoFadeChain.append(":v]");
                    //处理透明度渐变fade
                    videoFadeChain.append("fade=t=in:st=0:d=");
                    // Times are whole seconds from integer division of milliseconds, e.g. a 10500
                    // ms file and a 1500 ms fade give d=1 and a fade-out start of 9.
                    videoFadeChain.append((tranFile.getVideoFadeDuration() / 1000));
                    videoFadeChain.append(":alpha=0,fade=t=out:st=");
                    videoFadeChain.append(((fileMetaData.duration - tranFile.getVideoFadeDuration()) / 1000));
                    videoFadeChain.append(":d=");
                    videoFadeChain.append((tranFile.getVideoFadeDuration() / 1000));
                    videoFadeChain.append(":alpha=0");

                    // Fade is always the first stage, so it writes the final label only when it is
                    // the only stage.
                    if ((streamCount - 1) > 0) {
                        videoFadeChain.append("[vinner");
                        videoFadeChain.append(fileIndex);
                        videoFadeChain.append("_");
                        videoFadeChain.append(0);
                    } else {
                        videoFadeChain.append("[vout");
                        videoFadeChain.append(fileIndex);
                    }
                    videoFadeChain.append("];");

                    filterIndex++;
                }

                if (scaleFlag) {
                    if (filterIndex == 0) {
                        videoFadeChain.append("[");
                        videoFadeChain.append(inputIndex);
                        videoFadeChain.append(":v]");
                    } else {
                        videoFadeChain.append("[vinner");
                        videoFadeChain.append(fileIndex);
                        videoFadeChain.append("_");
                        videoFadeChain.append(filterIndex - 1);
                        videoFadeChain.append("]");
                    }

                    videoFadeChain.append(scaleFilter);
                    videoFadeChain.append(scaledW);
                    videoFadeChain.append("x");
                    videoFadeChain.append(scaledH);

                    if (filterIndex < streamCount - 1) {
                        videoFadeChain.append("[vinner");
                        videoFadeChain.append(fileIndex);
                        videoFadeChain.append("_");
                        videoFadeChain.append(filterIndex);
                    } else {
                        videoFadeChain.append("[vout");
                        videoFadeChain.append(fileIndex);
                    }
                    videoFadeChain.append("];");

                    filterIndex++;
                }

                if (cropFlag) {
                    if (filterIndex == 0) {
                        videoFadeChain.append("[");
                        videoFadeChain.append(inputIndex);
                        videoFadeChain.append(":v]");
                    } else {
                        videoFadeChain.append("[vinner");
                        videoFadeChain.append(fileIndex);
                        videoFadeChain.append("_");
                        videoFadeChain.append(filterIndex - 1);
                        videoFadeChain.append("]");
                    }

                    // Crop uses the sizes from the fitting step, e.g. crop=100:68:1:0 in the wide
                    // example above.
                    videoFadeChain.append(cropFilter);
                    videoFadeChain.append(cropW);
                    videoFadeChain.append(":");
                    videoFadeChain.append(cropH);
                    videoFadeChain.append(":");
                    videoFadeChain.append(cropX);
                    videoFadeChain.append(":");
                    videoFadeChain.append(cropY);
                    if (filterIndex < streamCount - 1) {
                        videoFadeChain.append("[vinner");
                        videoFadeChain.append(fileIndex);
                        videoFadeChain.append("_");
                        videoFadeChain.append(filterIndex);
                    } else {
                        videoFadeChain.append("[vout");
                        videoFadeChain.append(fileIndex);
                    }
                    videoFadeChain.append("];");

                    filterIndex++;
                }

                //最后pad完成的输入就是 filterIndex -1
                if (padFlag) {
                    if (filterIndex == 0) {
                        videoFadeChain.append("[");
                        videoFadeChain.append(inputIndex);
                        videoFadeChain.append(":v]");
                    } else {
                        videoFadeChain.append("[vinner");
                        videoFadeChain.append(fileIndex);
                        videoFadeChain.append("_");
                        videoFadeChain.append(filterIndex - 1);
                        videoFadeChain.append("]");
                    }
                    videoFadeChain.append(padFilter);
                    videoFadeChain.append(tranFile.getMergeWidth());
                    videoFadeChain.append(":");
                    videoFadeChain.append(tranFile.getMergeHeight());
                    videoFadeChain.append(":");
                    // Pad centers the cropped or scaled picture in the merge size, e.g. a 720x405
                    // picture in 720x1280 is placed at 0:437.
                    if (cropFlag) {
                        videoFadeChain.append((tranFile.getMergeWidth() - cropW) / 2);
                        videoFadeChain.append(":");
                        videoFadeChain.append((tranFile.getMergeHeight() - cropH) / 2);
                    } else {
                        videoFadeChain.append((tranFile.getMergeWidth() - scaledW) / 2);
                        videoFadeChain.append(":");
                        videoFadeChain.append((tranFile.getMergeHeight() - scaledH) / 2);
                    }
                    videoFadeChain.append(":black");
                    if (filterIndex < streamCount - 1) {
                        videoFadeChain.append("[vinner");
                        videoFadeChain.append(fileIndex);
                        videoFadeChain.append("_");
                        videoFadeChain.append(filterIndex);
                    } else {
                        videoFadeChain.append("[vout");
                        videoFadeChain.append(fileIndex);
                    }
                    videoFadeChain.append("];");
                }

                // A file with no stage feeds its raw input into concat; cropFlag never occurs
                // without padFlag, so this test covers every case where a [vout] label exists.
                if (tranFile.getVideoFadeDuration() <= 0 && !scaleFlag && !padFlag) {
                    videoConcat.append("[");
                    videoConcat.append(inputIndex);
                    videoConcat.append(":v]");
                } else {
                    videoConcat.append("[vout");
                    videoConcat.append(inputIndex);
                    videoConcat.append("]");
                }

                // The leading semicolon separates the audio graph from the video graph once both
                // are joined.
                if (fileIndex == 0) {
                    audioConcat.append(";");
                }

                audioConcat.append("[");
                audioConcat.append(inputIndex);
                audioConcat.append(":a]");

                // After the last file, inputIndex equals the file count, which is the index of the
                // first mix audio input.
                inputIndex++;
            }

            // E.g. two same-size files and no other options give [0:v][1:v]concat=n=2:v=1:a=0[v]
            // and ;[0:a][1:a]concat=n=2:v=0:a=1[aout].
            videoConcat.append("concat=n=");
            videoConcat.append(tranFile.getFilePaths().length);
            videoGraph.append(videoFadeChain);//中间剪裁或者缩放过程
            videoGraph.append(videoConcat);
            videoGraph.append(":v=1:a=0[v");
            // The concat writes [v0] when more video stages follow; otherwise it writes the final
            // [v].
            if ((videoStreamCount - 1) > 0) {
                videoGraph.append(0);
            }
            videoGraph.append("]");

            audioConcat.append("concat=n=");
            audioConcat.append(tranFile.getFilePaths().length);
            audioGraph.append(audioConcat);
            // Audio likewise writes [a0] when a volume or mix stage follows; otherwise it writes
            // [aout].
            audioGraph.append(":v=0:a=1[a");
            if ((audioStreamCount - 1) > 0) {
                audioGraph.append(0);
                audioGraph.append("]");
            } else {
                audioGraph.append("out]");
            }

            // Both concat stages are done, so the next stages read [v0] and [a0].
            currentStreamVideoIndex = 1;
            currentStreamAudioIndex = 1;
        }

        // Crop, scale and fade are added in that order; for a single file the first of them
        // follows [0:v] with no semicolon or label in between.
        if (useCrop) {
            if (currentStreamVideoIndex > 0) {
                videoGraph.append(";[v");
                videoGraph.append(currentStreamVideoIndex - 1);
                videoGraph.append("]");
            }
            videoGraph.append(cropName);
            videoGraph.append("=");
            videoGraph.append(crop.getWidth());
            videoGraph.append(":");
            videoGraph.append(crop.getHeight());
            videoGraph.append(":");
            videoGraph.append(crop.getX());
            videoGraph.append(":");
            videoGraph.append(crop.getY());
            videoGraph.append("[v");
            if (currentStreamVideoIndex < videoStreamCount - 1) {
                videoGraph.append(currentStreamVideoIndex);
            }
            videoGraph.append("]");

            currentStreamVideoIndex++;
        }

        // E.g. a single file with crop and scale (count 2) gives
        // [0:v]crop=720:720:0:280[v0];[v0]scale=360x360[v].
        if (useScale) {
            if (currentStreamVideoIndex > 0) {
                videoGraph.append(";[v");
                videoGraph.append(currentStreamVideoIndex - 1);
                videoGraph.append("]");
            }
            videoGraph.append(scaleFilter);
            videoGraph.append(transScale.width);
            videoGraph.append("x");
            videoGraph.append(transScale.height);
            videoGraph.append("[v");
            if (currentStreamVideoIndex < videoStreamCount - 1) {
                videoGraph.append(currentStreamVideoIndex);
            }
            videoGraph.append("]");

            currentStreamVideoIndex++;
        }

        // Reached only for a single file, since useVideoFadeEffect is never set when several files
        // are joined.
        if (useVideoFadeEffect) {
            if (currentStreamVideoIndex > 0) {
                videoGraph.append(";[v");
                videoGraph.append(currentStreamVideoIndex - 1);
                videoGraph.append("]");
            }
            //处理透明度渐变Fade(in/out) 创建一个视频流
            videoGraph.append("fade=t=in:st=");
            // With a time cut, fade times are offset by the cut start, e.g. start 5000, cut length
            // 8000 and fade 2000 give a fade-in at 5 and a fade-out at 11.
            if (useTimeCut) {
                videoGraph.append(timeCut.getStart() / 1000);
            } else {
                videoGraph.append(0);
            }
            videoGraph.append(":d=");
            videoGraph.append((tranFile.getVideoFadeDuration() / 1000));
            videoGraph.append(",fade=t=out:st=");
            if (useTimeCut) {
                videoGraph.append(((timeCut.getStart() + totalDuration - tranFile.getVideoFadeDuration()) / 1000));
            } else {
                videoGraph.append(((totalDuration - tranFile.getVideoFadeDuration()) / 1000));
            }
            videoGraph.append(":d=");
            videoGraph.append((tranFile.getVideoFadeDuration() / 1000));
            videoGraph.append("[v");
            if (currentStreamVideoIndex < videoStreamCount - 1) {
                videoGraph.append(currentStreamVideoIndex);
            }
            videoGraph.append("]");
        }

        boolean needTranscode = true;
        // No video stage occurs only for a single file without crop, scale or fade. The
        // placeholder concat is then dropped, because filterComplex takes videoGraph only when
        // needTranscode is true, and no bitrate is computed.
        if (videoStreamCount == 0) {
            videoGraph.append("concat=n=1:v=1:a=0[v]");
            needTranscode = false;
        }

        if (useAudioVolume) {
            // Volumes outside 0..2 fall back to 1.0; since useAudioVolume needs a positive volume,
            // the accepted range here is above 0 up to 2.
            if (tranFile.getAudioVolume() < 0.0f || tranFile.getAudioVolume() > 2.0f) {
                tranFile.setAudioVolume(1.0f);
            }

            // Reads [a0] after a multi-file concat, or the raw [0:a] for a single file.
            if (currentStreamAudioIndex > 0) {
                audioGraph.append(";[a");
                audioGraph.append(currentStreamAudioIndex - 1);
                audioGraph.append("]");
            } else {
                audioGraph.append(";[0:a]");
            }
            audioGraph.append("volume=");
            audioGraph.append(tranFile.getAudioVolume());
            // Mixing turns volume off, so volume is always the last audio stage and in practice
            // writes [aout].
            audioGraph.append("[a");
            if (currentStreamAudioIndex < audioStreamCount - 1) {
                audioGraph.append(currentStreamAudioIndex);
                audioGraph.append("];");
            } else {
                audioGraph.append("out]");
            }

            currentStreamAudioIndex++;
        }

        // Number of mix audio copies, also passed to the native call; it stays 0 without mixing.
        int loopCount = 0;
        if (useAudioMerge) {
            if (tranFile.getAudioVolume() < 0.0f || tranFile.getAudioVolume() > 2.0f) {
                tranFile.setAudioVolume(1.0f);
            }

            if (mixAudio.getMixVolume() < 0.0f || mixAudio.getMixVolume() > 2.0f) {
                mixAudio.setMixVolume(1.0f);
            }

            // The source audio, after any concat, is resampled to 44100 Hz and given the source
            // volume, producing [ainner0].
            if (currentStreamAudioIndex > 0) {
                audioGraph.append(";[a");
                audioGraph.append(currentStreamAudioIndex - 1);
                audioGraph.append("]");
            } else {
                audioGraph.append(";[0:a]");
            }

            audioGraph.append("aformat=sample_rates=44100,");
            audioGraph.append("volume=");
            audioGraph.append(tranFile.getAudioVolume());
            audioGraph.append("[ainner0];");

            boolean isLoopAudio = false;

            // A fade longer than the output is set to 0.
            if (mixAudio.getFadeDuration() < 0 || mixAudio.getFadeDuration() > totalDuration) {
                mixAudio.setFadeDuration(0);
            }

            // Parsed again here to read its duration; the earlier parse already rejected a file
            // that cannot be read.
            MediaMetadata.MetaData mixAudioData = new MediaMetadata().parse(mixAudio.getFilePath());
            int mixAudioDuration = mixAudioData.duration;
            if (totalDuration > mixAudioDuration) {
                isLoopAudio = true;
                // The copy count covers the output plus one, e.g. a 25000 ms output with a 10000
                // ms track gives 3 copies, and a 20000 ms output also gives 3.
                loopCount = totalDuration / mixAudioDuration + 1;
                //处理mixAudio的渐变效果
                if (mixAudio.getFadeDuration() >= 0) {
                    // Each copy fades in and out over its own length, then is resampled and set to
                    // the mix volume.
                    audioFadeChain.append("afade=t=in:st=0:d=");
                    audioFadeChain.append((mixAudio.getFadeDuration() / 1000));
                    audioFadeChain.append(",afade=t=out:st=");
                    audioFadeChain.append(((mixAudioData.duration - mixAudio.getFadeDuration()) / 1000));
                    audioFadeChain.append(":d=");
                    audioFadeChain.append((mixAudio.getFadeDuration() / 1000));
                    audioFadeChain.append(",aformat=sample_rates=44100,volume=");
                    audioFadeChain.append(mixAudio.getMixVolume());
                } else {
                    mixAudio.setFadeDuration(0);//不进行渐变
                }

                StringBuilder mixAudioRef = new StringBuilder();
                StringBuilder mixAudioInner = new StringBuilder();
                for (int i = 0; i < loopCount; i++) {
                    mixAudioInner.delete(0, mixAudioInner.length());
                    mixAudioInner.append("[ainner").append((i + 1)).append("]");
                    mixAudioRef.append(mixAudioInner.toString()).append(" ");

                    // The copies use inputs from inputIndex onward, one per copy, labelled
                    // [ainner1] up to [ainner<loopCount>]; loopCount and the mix path go to the
                    // native call with the other arguments.
                    audioGraph.append("[" + (i + inputIndex) + ":a]").append(" ");
                    audioGraph.append(audioFadeChain.toString());
                    audioGraph.append(mixAudioInner.toString());
                    audioGraph.append(";");
                }
                // The copies are joined end to end into [aloop], e.g. [ainner1] [ainner2]
                // concat=n=2:v=0:a=1[aloop].
                audioGraph.append(mixAudioRef.toString());
                audioGraph.append(" concat=n=");
                audioGraph.append(loopCount);
                audioGraph.append(":v=0:a=1");
                audioGraph.append(loopLabel);
            } else {
                {
                    isLoopAudio = false;

                    // A track at least as long as the output is used once, passing through the
                    // same fade chain and a one-input concat so that it also ends as [aloop].
                    if (mixAudio.getFadeDuration() >= 0) {
                        audioFadeChain.append("afade=t=in:st=0:d=");
                        audioFadeChain.append(mixAudio.getFadeDuration() / 1000);
                        audioFadeChain.append(",afade=t=out:st=");
                        audioFadeChain.append(((mixAudioData.duration - mixAudio.getFadeDuration()) / 1000));
                        audioFadeChain.append(":d=");
                        audioFadeChain.append((mixAudio.getFadeDuration() / 1000));
                        audioFadeChain.append(",aformat=sample_rates=44100,volume=");
                        audioFadeChain.append(mixAudio.getMixVolume());
                    }

                    String mixAudioRef;
                    String mixAudioInner;

                    StringBuilder mixAudioInnerIndex = new StringBuilder();
                    mixAudioInnerIndex.append("[").append(inputIndex).append(":a]");
                    mixAudioInner = mixAudioInnerIndex.toString();

                    mixAudioInnerIndex.delete(0, mixAudioInnerIndex.length());
                    mixAudioInnerIndex.append("[ainner").append((1)).append("]");
                    mixAudioRef = mixAudioInnerIndex.toString();

                    loopCount = 1;

                    audioGraph.append(mixAudioInner);
                    audioGraph.append(" ");
                    audioGraph.append(audioFadeChain.toString());
                    audioGraph.append(mixAudioRef);
                    audioGraph.append(";");
                    audioGraph.append(mixAudioRef + " ");
                    audioGraph.append(" concat=n=");
                    audioGraph.append(loopCount);
                    audioGraph.append(":v=0:a=1");
                    audioGraph.append(loopLabel);
                }
            }

            // Both branches emit the same ;[ainner0][aloop] prefix.
            if (isLoopAudio) {
                audioGraph.append(";[ainner0]");
                audioGraph.append(loopLabel.toString());
            } else {
                audioGraph.append(";[ainner0]");
                audioGraph.append("[aloop]");
            }

            // amix with duration=first ends the mix with the source audio, so looped copies that
            // run longer than the output are cut off.
            audioGraph.append("amix=inputs=2:duration=first:dropout_transition=2[aout]");

        } else if (currentStreamAudioIndex == 0) {
            // With no audio stage at all, a one-input concat still maps [0:a] to [aout], so the
            // native map label always exists.
            audioGraph.append(";[0:a]");
            audioGraph.append("concat=n=1:v=0:a=1[aout]");
        }

        // Video is included only when it has real stages; audio is always included.
        if (needTranscode) {
            filterComplex.append(videoGraph);
        }
        filterComplex.append(audioGraph);

        if (useTimeCut) {
            // The cut start is formatted as 00:MM:SS from whole seconds, e.g. 75500 ms gives
            // 00:01:15; minutes above 59 are not folded into hours.
            int totalSeconds = timeCut.getStart() / 1000;
            int totalMinutes = totalSeconds / 60;
            int remainSeconds = totalSeconds % 60;
            StringBuilder minutes = new StringBuilder();
            StringBuilder seconds = new StringBuilder();


            if (totalMinutes < 10) {
                minutes.append("0");
            }
            minutes.append(totalMinutes);

            if (remainSeconds < 10) {
                seconds.append("0");
            }
            seconds.append(remainSeconds);

            startTime.append("00");
            startTime.append(":");
            startTime.append(minutes.toString());
            startTime.append(":");
            startTime.append(seconds.toString());


            // Cut length in whole seconds, e.g. 2999 ms gives 2.
            durationValue.append((timeCut.getDuration() / 1000));
        }

        if (needTranscode) {
            int fps;
            if (totalFps > 0) {
                fps = totalFps;
            } else {
                fps = 30;
            }
            // About 0.1 bit per pixel per frame, using 30 fps when no source reported a rate, e.g.
            // 720x1280 at 30 fps gives 2764800.
            int bitRate = outWidth * outHeight * fps * 10 / 100;
            LogUtil.instance().i(logTag, "outWidth = " + outWidth + " outHeight = " + outHeight +
                    "  set bitrate = " + bitRate);
            bitrate.append(bitRate);

        }

        //命令参数，调用本地实现
        TranscodingNative.NativeCallBack callback = transcodePara.getOut().getCallBack();
        // The native side is initialized with a callback only when one is supplied.
        if (callback != null) {
            TranscodingNative.FfmpegTranscodingInit(callback);
        }

        // Published now so that stopVODProcess can delete the output of the run that is about to
        // start.
        outFilePath = transcodePara.getOut().getFilePath();

        // Logs the same values, in the same order, as the native call below.
        LogUtil.instance().i(logTag, String.format(Locale.getDefault(), "FfmpegShortVideoProcess \n" +
                        "single file = %b \n" +
                        "file name = %s \n" +
                        "multiFile = %b \n" +
                        "multiFile len = %d \n" +
                        "useAudioVolume = %b \n" +
                        "useAudioMerge = %b \n" +
                        "mixAudio path = %s \n" +
                        "loopCount = %d \n" +
                        "mOutFilePath = %s \n" +
                        "strArgNSStringI = %s \n" +
                        "strArgNSStringF = %s \n" +
                        "strArgNSStringY = %s \n" +
                        "strArgNSStringFilter = %s \n" +
                        "strArgFileterComplexTotalFile = %s \n" +
                        "strArgNSStringMAP = %s \n" +
                        "strArgNSStringBVB = %s \n" +
                        "strArgMergeAudioFileMapAout = %s \n" +
                        "strArgNSStringCV = %s \n" +
                        "strArgNSStringH264 = %s \n" +
                        "strArgNSStringPIXFMT = %s \n" +
                        "strArgNSStringI420 = %s \n" +
                        "strArgNSStringBV = %s \n" +
                        "strArgNSStringBitrate = %s\n" +
                        "useTimeCut = %b \n" +
                        "strArgNSStringSS = %s \n" +
                        "strArgNSStringBeginTS = %s \n" +
                        "strArgNSStringT = %s \n" +
                        "strArgNSStringDurationS = %s \n" +
                        "totalDuration = %d \n" +
                        "needTranscode = %b \n" +
                        "m_useHwEnc = %b \n" +
                        "m_useColourAdjust = %b \n" +
                        "has_audio = %b \n" +
                        "mYUVCallBack = %s",
                singleFile,
                (singleFile ? tranFile.getFilePaths()[0] : null),
                !singleFile,
                tranFile.getFilePaths().length,
                useAudioVolume,
                useAudioMerge,
                (mixAudio != null ? mixAudio.getFilePath() : null),
                loopCount,
                outFilePath,
                inputArgs,
                formatArgs,
                overwriteArgs,
                filterComplexArgs,
                filterComplex,
                mapArgs,
                videoMapLabel,
                audioOutLabel,
                videoCodecArgs,
                videoCodec,
                pixFmtArgs,
                pixFmt,
                bitrateArgs,
                bitrate,
                useTimeCut,
                seekArgs,
                startTime,
                durationArgs,
                durationValue,
                (totalDuration / 1000),
                needTranscode,
                false,
                mediaCodec != null,
                true,
                mediaCodec));

        // totalDuration is passed in whole seconds; the result decides between success and
        // deleting the output.
        int ret = TranscodingNative.FfmpegShortVideoProcess(
                singleFile,
                (singleFile ? tranFile.getFilePaths()[0] : null),
                !singleFile,
                tranFile.getFilePaths(),
                tranFile.getFilePaths().length,
                false,
                null,
                false,
                null,
                0,
                useAudioVolume,
                useAudioMerge,
                (mixAudio != null ? mixAudio.getFilePath() : null),
                loopCount,
                outFilePath,
                inputArgs.toString(),
                formatArgs.toString(),
                overwriteArgs.toString(),
                filterComplexArgs.toString(),
                filterComplex.toString(),
                mapArgs.toString(),
                videoMapLabel.toString(),
                audioOutLabel.toString(),
                videoCodecArgs.toString(),
                videoCodec.toString(),
                pixFmtArgs.toString(),
                pixFmt.toString(),
                bitrateArgs.toString(),
                bitrate.toString(),
                useTimeCut,
                seekArgs.toString(),
                startTime.toString(),
                durationArgs.toString(),
                durationValue.toString(),
                (totalDuration / 1000),
                needTranscode,
                false,
                mediaCodec != null,
                true,
                mediaCodec);

        // The callback is detached from the output settings after the run.
        if (callback != null) {
            transcodePara.getOut().setCallBack(null);
        }

        // Bitmaps passed in by the caller are recycled here and cannot be drawn again after this
        // call; the pixel arrays are released too.
        if (useWaterMark) {
            for (int i = 0; i < waterMarks.length; i++) {
                Bitmap bmp = waterMarks[i].getBitmap();
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
                waterMarks[i].bitmapBuffer = null;
            }
        }


        // Dynamic watermark frames, including any scaled replacements stored in the array, are
        // recycled the same way.
        if (useDynamicWater) {
            for (Bitmap bmp : dynamicWater.getBitmapArray()) {
                if (!bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
            dynamicWater.bufferArray = null;
        }

        // Any non-zero native result deletes the partial output and is reported as 11, the same
        // code used for a too-small output.
        if (ret != 0) {
            File outFile = new File(outFilePath);
            if (outFile.exists()) {
                if (!outFile.delete()) {
                    LogUtil.instance().w(logTag, "delete " + outFilePath + " failed");
                }
            }
            LogUtil.instance().i(logTag, "doShortVideoProcess failed ret = " + ret);
            return 11;
        }

        LogUtil.instance().i(logTag, "doShortVideoProcess success");

        // Returned only when the native call returned 0.
        return 0;
    }
}
