/*
 * Exercises the record, transcoding, upload and snapshot modules under Robolectric, with a
 * BackendServer on an empty temp directory. The server's base URL is set both as the jscf.api.base
 * system property and in ApiConfig.baseUrl. The record test expects the preview to open while
 * recording is refused. The upload test expects the file's bytes stored under the app's files
 * directory and exactly two recorded callbacks. The snapshot test swaps in a shadow that records
 * the option each frame grab asks for.
 */
package com.netease.transcoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.netease.cloud.nos.android.core.CallRet;
import com.netease.transcoding.record.MediaRecord;
import com.netease.transcoding.record.MessageHandler;
import com.netease.vcloud.video.render.NeteaseView;
import com.netease.vcloudnosupload.UploadBuilder;
import com.netease.vcloudnosupload.VcloudUpload;
import com.zalbenia.android.jscf.config.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendServer;

/**
 * The record, transcoding and upload modules run to their callbacks; the short video app key check
 * refuses every key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortVideoModulesTest {
    private BackendServer backend;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = new BackendServer(Files.createTempDirectory("live-data"), null);
        System.setProperty("jscf.api.base", backend.baseUrl());
        ApiConfig.baseUrl = backend.baseUrl();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    /**
     * The preview is started at HIGH quality, and recording is attempted to a path under the files
     * directory.
     */
    @Test
    public void recordPreviewOpensButRecordingIsRefusedForTheAppKey() throws Exception {
        final List<String> events = new ArrayList<>();
        MediaRecord.MediaRecordPara para = new MediaRecord.MediaRecordPara();
        para.setContext(app);
        para.setAppKey("any-app-key");
        para.setMessageHandler(new MessageHandler() {
            @Override
            public void handleMessage(int what, Object obj) {
                // Logs each message as its code, followed by ":" and the object when there is one.
                // So "4" is a bare message 4, and "2:appkey illegal" is message 2 carrying that
                // text.
                events.add(what + (obj == null ? "" : ":" + obj));
            }
        });
        MediaRecord record = new MediaRecord(para);
        NeteaseView view = new NeteaseView(app);

        record.startVideoPreview(view, true, MediaRecord.VideoQuality.HIGH, false);
        record.startRecord(new File(app.getFilesDir(), "out/record.mp4").getPath());
        // Delivers the messages posted to the main looper before events is read.
        shadowOf(Looper.getMainLooper()).idle();

        // HIGH quality shows up as a frame width of 640 on the view.
        assertEquals(640, view.getFrameWidth());
        assertEquals(Arrays.asList("4", "2:appkey illegal"), events);
        record.unInit();
    }

    /**
     * init returns false for the key, and VODProcess then returns 1 for a source and output pair
     * whose input file was never created.
     */
    @Test
    public void transcodingIsRefusedUntilTheAppKeyIsVerified() {
        TranscodingAPI api = TranscodingAPI.getInstance();
        assertFalse(api.init(app, "any-app-key"));

        TranscodingAPI.TranscodePara para = new TranscodingAPI.TranscodePara();
        TranscodingAPI.TranSource source = new TranscodingAPI.TranSource();
        source.setFilePaths(new String[]{new File(app.getFilesDir(), "in.mp4").getPath()});
        TranscodingAPI.TranOut out = new TranscodingAPI.TranOut();
        out.setFilePath(new File(app.getFilesDir(), "out.mp4").getPath());
        para.setSource(source);
        para.setOut(out);
        assertEquals(1, api.VODProcess(para));
    }

    /**
     * Uploads a 100 KiB file, passing the upload info in directly.
     */
    @Test
    public void uploadWithItsInfoGoesToStorageAndReportsSuccess() throws Exception {
        Path file = Files.createTempFile("clip", ".mp4");
        byte[] bytes = new byte[100 * 1024];
        // Fills 102400 bytes with i cast to byte, so values run 0..127 then -128..-1 and repeat
        // every 256. For example, index 255 holds -1 and index 256 holds 0. The same array is
        // later compared with the stored copy.
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        Files.write(file, bytes);
        final List<Object> results = new ArrayList<>();
        VcloudUpload upload = new UploadBuilder(app, "app-key", "accid", "token").build();

        String url = upload.uploadFile(file.toFile(), null,
                new VcloudUpload.UploadInfo("nos-token", "bucket", "object.mp4"), new VcloudUpload.UploadCallBack() {
                    @Override
                    public void onUploadInit(VcloudUpload.UploadInfo uploadInfo) {
                        results.add("init");
                    }

                    // Context and progress callbacks are ignored; only init, success, failure and
                    // cancel are recorded.
                    @Override
                    public void onUploadContextCreate(Object fileParam, String oldUploadContext, String newUploadContext) {
                    }

                    @Override
                    public void onProcess(Object fileParam, long current, long total) {
                    }

                    @Override
                    public void onSuccess(CallRet ret) {
                        results.add(ret);
                    }

                    @Override
                    public void onFailure(CallRet ret) {
                        results.add("failure " + ret.getHttpCode());
                    }

                    @Override
                    public void onCanceled(CallRet ret) {
                        results.add("canceled");
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();

        // The returned URL ends in bucket/object.mp4. Exactly init and then an OK CallRet must
        // arrive, and the stored bytes sit at nos/bucket/object.mp4 under the files directory.
        assertNotNull(url);
        assertTrue(url.endsWith("bucket/object.mp4"));
        assertEquals(2, results.size());
        assertEquals("init", results.get(0));
        assertTrue(((CallRet) results.get(1)).isOK());
        assertArrayEquals(bytes, Files.readAllBytes(new File(app.getFilesDir(), "nos/bucket/object.mp4").toPath()));
    }

    /**
     * No app key is set here. changeCaptureFormatEx runs before startVideoPreviewEx, and the
     * 1280x720 format must be the one the preview uses, seen as a frame width of 1280.
     */
    @Test
    public void captureFormatChangedBeforeThePreviewIsUsedByIt() {
        MediaRecord.MediaRecordPara para = new MediaRecord.MediaRecordPara();
        para.setContext(app);
        MediaRecord record = new MediaRecord(para);
        MediaRecord.VideoPara videoPara = new MediaRecord.VideoPara();
        videoPara.setWidth(1280);
        videoPara.setHeight(720);
        videoPara.setFps(30);
        videoPara.setBitrate(2000000);
        NeteaseView view = new NeteaseView(app);

        record.changeCaptureFormatEx(videoPara);
        record.startVideoPreviewEx(view, true, videoPara);

        assertEquals(1280, view.getFrameWidth());
        record.unInit();
    }

    /**
     * Shadow metadata gives the path a 640x480 video lasting 2000 ms. Extraction with the exact
     * flag set to true must succeed, and the recorded list must hold one OPTION_CLOSEST, meaning
     * one frame was grabbed with the closest-frame option.
     */
    @Test
    @Config(shadows = OptionRecordingRetriever.class)
    public void accurateSnapshotTakesTheFrameAtTheExactTime() {
        String path = new File(app.getFilesDir(), "clip.mp4").getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");

        assertTrue(SnapshotExtractor.extractFrames(path, 1000, 1000, 2000, 0, 0, true, null));
        assertEquals(Arrays.asList(MediaMetadataRetriever.OPTION_CLOSEST), OptionRecordingRetriever.options);
    }

    /** Records the option each frame is asked for with. */
    @Implements(MediaMetadataRetriever.class)
    public static class OptionRecordingRetriever extends ShadowMediaMetadataRetriever {
        /**
         * Static, so the test can read what the shadow instance recorded.
         */
        static final List<Integer> options = new ArrayList<>();

        /**
         * Records the option, then leaves the bitmap to the stock shadow.
         */
        @Implementation
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            options.add(option);
            return super.getFrameAtTime(timeUs, option);
        }
    }
}
