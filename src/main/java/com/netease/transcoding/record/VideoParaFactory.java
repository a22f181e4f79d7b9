/*
 * Turns a VideoQuality preset and an aspect flag into a VideoPara with a fixed size, 30 fps and an
 * estimated bitrate.
 */
package com.netease.transcoding.record;

@SuppressWarnings("WeakerAccess")
final class VideoParaFactory {
    /**
     * Bitrate is 11% of pixels per second, multiplied before dividing to keep precision: 640x480
     * at 30 fps gives 307200*30*11/100 = 1013760.
     */
    private static int estimateBitrate(final MediaRecord.VideoPara videoPara) {
        return videoPara.getWidth() * videoPara.getHeight() * videoPara.getFps() * 11 / 100;
    }

    static MediaRecord.VideoPara createVideoPara(MediaRecord.VideoQuality videoQuality, boolean scale16x9) {
        MediaRecord.VideoPara videoPara = new MediaRecord.VideoPara();
        switch (videoQuality) {
            case MEDIUM:
                videoPara.setFps(30);
                videoPara.setWidth(480);
                videoPara.setHeight(scale16x9 ? 270 : 360);
                break;
            case HIGH:
                videoPara.setFps(30);
                videoPara.setWidth(640);
                videoPara.setHeight(scale16x9 ? 360 : 480);
                break;
            case SUPER:
                videoPara.setFps(30);
                videoPara.setWidth(960);
                videoPara.setHeight(540);
                break;
            case SUPER_HIGH:
                videoPara.setFps(30);
                videoPara.setWidth(1280);
                videoPara.setHeight(720);
                break;
            // Not reached by the four presets; a null preset throws NullPointerException when the
            // switch reads it.
            default:
                return videoPara;
        }
        videoPara.setBitrate(estimateBitrate(videoPara));
        return videoPara;
    }
}
