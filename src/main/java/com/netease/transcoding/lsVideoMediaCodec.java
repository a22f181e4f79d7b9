/*
 * Prepares raw YUV frames and pushes them through a hardware MediaCodec encoder, and edits frames
 * in place with colour filters and timed watermarks before encoding. The encode method reads the
 * codec, colour format and start time held in fields, which must be set before it runs. The
 * per-frame processing method uses the VideoEffect made in initEffect for both filtering and
 * watermark blending, so initEffect must run first. Filter settings from setEffectParams reach the
 * effect only through that method's two-frame countdown. The dynamic watermark position and frame
 * counter live in fields and persist across frames.
 */
package com.netease.transcoding;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;

import com.netease.transcoding.util.LogUtil;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.VideoEffectFactory;

import java.nio.ByteBuffer;

public class lsVideoMediaCodec extends Thread {

    private int width;

    private int height;

    // MediaCodec
    private MediaCodec codec;

    // 图像格式
    private int colorFormat;

    // 编码输出结果
    private int outputCount = 0;

    private long startTimeMillis;

    TranscodingAPI.TranWaterMark[] waterMarks;

    TranscodingAPI.TranDynamicWater dynamicWater;

    /**
     * Pairs a device model string with an SDK level.
     */
    private final class DeviceModelEntry {
        private String model;

        private int sdkVersion;

        public DeviceModelEntry(String model, int sdkVersion) {
            this.model = model;
            this.sdkVersion = sdkVersion;
        }
    }

    DeviceModelEntry[] deviceRules = new DeviceModelEntry[] { new DeviceModelEntry("M351", 19), new DeviceModelEntry("vivo X7", 22),
            new DeviceModelEntry("MX5", 21) };

    VideoEffect effect;

    private float brightness = 0.0f;

    private float contrast = 1.0f;

    private float saturation = 1.0f;

    private float hue = 0.f;

    private float sharpen = 0.f;

    private boolean useFilter = false;

    /**
     * Counts down over filtered frames; the stored brightness, contrast, saturation, hue and
     * sharpen are pushed to the effect when it reaches zero.
     */
    private int pendingFilterFrames = 2;

    /**
     * Which image of the dynamic watermark is drawn now, and how many frames it has been shown;
     * both persist between calls.
     */
    private int dynamicWaterIndex = 0;

    private int dynamicWaterFrameCount = 0;

    /**
     * Returns how many encoded packets were copied into outputBuffer back to back, with each
     * packet's length stored in frameLength in order.
     */
    public int EncodeMediaCODECVideoEncoder(int size, int waterexist, byte[] argbData, byte[] outputBuffer, int[] frameLength) {

        byte[] nv12 = new byte[size];
        outputCount = 0;

        // The input holds the Y plane, then U, then V; size is the whole frame, so colorLength is
        // the Y size and uvSize the size of each chroma plane, for example size 12 gives
        // colorLength 8 and uvSize 2.
        if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
            int colorLength = size * 2 / 3;
            int uvSize = colorLength / 4;
            System.arraycopy(argbData, 0, nv12, 0, colorLength);

            for (int i = 0; i < uvSize; i++) {
                // Interleaves chroma into the semi-planar layout: U bytes go to even offsets after
                // Y, and V bytes to odd offsets.
                nv12[colorLength + i * 2 + 1] = argbData[colorLength + uvSize + i];
                nv12[colorLength + i * 2] = argbData[colorLength + i];
            }
        }

        try {
            ByteBuffer[] inputBuffers = codec.getInputBuffers();
            ByteBuffer outputBuffers[] = codec.getOutputBuffers();
            // A timeout of -1 blocks until the codec frees an input buffer.
            int inputBufferIndex = codec.dequeueInputBuffer(-1);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                    inputBuffer.put(nv12);
                } else if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                    inputBuffer.put(argbData);
                }
                // The timestamp is wall-clock time since startTimeMillis, scaled from milliseconds
                // to the microseconds MediaCodec expects.
                long pts = (System.currentTimeMillis() - startTimeMillis) * 1000;
                codec.queueInputBuffer(inputBufferIndex, 0, argbData.length, pts, 0);
            }

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // Drains every packet that is ready within a short wait; a negative index, such as a
            // timeout or a format or buffer change, ends the loop.
            int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 500);
            int outPutTotalSize = 0;
            byte[] outData = null;
            while (outputBufferIndex >= 0) {
                ByteBuffer outputBuffer1 = outputBuffers[outputBufferIndex];
                int ss = bufferInfo.size;
                outData = new byte[ss];
                outputBuffer1.get(outData);
                // outputBuffer must have room for all packets from this call, and frameLength a
                // slot for each one.
                System.arraycopy(outData, 0, outputBuffer, outPutTotalSize, ss);

                outPutTotalSize += ss;

                codec.releaseOutputBuffer(outputBufferIndex, false);

                outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 400);
                frameLength[outputCount] = ss;
                outputCount++;
            }

        } catch (Throwable throwable) {
            // An error is only printed; the packets copied before it are still counted in the
            // return value.
            throwable.printStackTrace();
        }
        return outputCount;

    }

    public int YUVProcess(int frameindex, long currentPts, byte[] argbData) {

        // Filtering runs only at 1280x720 pixels or less, converting the YUV frame to RGBA and
        // back to I420 into the same array.
        if (useFilter && width * height <= 1280 * 720) {
            byte[] filterData = effect.filterBufferToRGBA(VideoEffect.DataFormat.YUV420, argbData, width, height);
            effect.toI420(filterData, VideoEffect.DataFormat.RGBA, width, height, argbData);

            if (pendingFilterFrames > 0) {
                pendingFilterFrames--;
                if (pendingFilterFrames == 0) {
                    effect.setBrightness(brightness);
                    effect.setContrast(contrast);
                    effect.setSaturation(saturation);
                    effect.setHue(hue);
                    effect.setSharpen(sharpen);
                }
            }

        }

        if (waterMarks != null) {
            for (TranscodingAPI.TranWaterMark item : waterMarks) {
                int start = item.getStart();
                int end = start + item.getDuration();
                // The window includes both ends and is compared with currentPts in the watermark's
                // own time units.
                if (currentPts >= start && currentPts <= end) {
                    if (item.bitmapBuffer != null && item.getBitmap() != null) {
                        effect.addBitmapToI420(argbData, width, height, item.bitmapBuffer, item.getBitmap().getWidth(), item.getBitmap().getHeight(),
                                item.getRect(), item.getX(), item.getY());
                    }
                }
            }
        }

        if (dynamicWater != null) {
            int start = dynamicWater.getStart();
            int end = start + dynamicWater.getDuration();
            if (currentPts >= start && currentPts <= end) {
                // After the last image has been held for its frames, the next call in the window
                // resets the index and draws nothing, so with three images and fps 2, frames 0–5
                // show images 0 to 2, frame 6 is bare and frame 7 shows image 0 again.
                if (dynamicWaterIndex < dynamicWater.getBitmapArray().length) {
                    if (dynamicWater.bufferArray.get(dynamicWaterIndex) != null && dynamicWater.getBitmapArray()[dynamicWaterIndex] != null) {
                        effect.addBitmapToI420(argbData, width, height, dynamicWater.bufferArray.get(dynamicWaterIndex),
                                dynamicWater.getBitmapArray()[dynamicWaterIndex].getWidth(),
                                dynamicWater.getBitmapArray()[dynamicWaterIndex].getHeight(), dynamicWater.getRect(), dynamicWater.getX(),
                                dynamicWater.getY());
                    }
                    // The frame counter advances even when the current image or its buffer is
                    // null.
                    dynamicWaterFrameCount++;
                    // each dynamic water image is shown for fps frames before moving to the next one
                    if (dynamicWaterFrameCount == dynamicWater.getFps())
                    {
                        dynamicWaterIndex++;
                        dynamicWaterFrameCount = 0;
                    }

                } else {
                    dynamicWaterIndex = 0;
                }
            }
        }
        // The frame is changed in place in argbData; the return value is always 0.
        return 0;
    }

    public final void setEffectParams(float brightness, float contrast, float saturation, float hue, float sharpen) {
        this.brightness = brightness;
        this.contrast = contrast;
        this.saturation = saturation;
        this.hue = hue;
        this.sharpen = sharpen;

        // Turns filtering on; the new values are applied in YUVProcess only when its countdown
        // reaches zero.
        this.useFilter = true;
    }

    public final void initEffect(Context context, int width, int height, boolean useFilter) {
        this.width = width;
        this.height = height;
        // Resets the filter values to their neutral defaults and restarts the two-frame countdown.
        this.brightness = 0.0f;
        this.contrast = 1.0f;
        this.saturation = 1.0f;
        this.hue = 0.f;
        this.sharpen = 0.f;

        this.useFilter = useFilter;
        this.pendingFilterFrames = 2;
        // The effect is made and initialised only once; later calls update size and flags but keep
        // the effect's first init setting.
        if (effect == null) {
            effect = VideoEffectFactory.getVCloudEffect();
            effect.init(context, useFilter, false);

            LogUtil.instance().i("lsVideoMediaCodec", "initEffect useFilter: " + useFilter);
        }
    }
}
