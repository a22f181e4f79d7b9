/*
 * Builds QR code bitmaps with ZXing's MultiFormatWriter. encodeQr maps the module matrix to black
 * on transparent and lets WriterException escape. encodeQrWithLogo and encodeQrOptionalLogo use
 * high error correction, no margin and black on white, and return null for empty content or any
 * exception. Either may pass its result to overlayCenter, which draws a logo one fifth of the
 * code's width over its center.
 */
package com.zalbenia.android.jscf.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class QrCodeUtils {
    /**
     * @param contents 需要生成二维码的内容
     * @param widthAndHeight 需要生成二维码的大小
     */
    public static Bitmap encodeQr(String contents, int widthAndHeight) throws WriterException {

        // No margin hint is set here, so ZXing's default quiet zone is part of the returned size.
        Map<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");// 编码方式
        BitMatrix bitMatrix = new MultiFormatWriter().encode(contents, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        int width = bitMatrix.getWidth();         // bitMatrix.getWidth()：获取位矩阵的宽度
        int height = bitMatrix.getHeight();        // bitMatrix.getHeight()：获取位矩阵的高度
        int[] pixels = new int[width * height]; // pixels[]：按照一定规则生成的一组值
        for (int y = 0; y < height; y++) {
            int offset = y * width;         // offset：偏移量，用于把二位图像的坐标转化为像素值数组的坐标
            // Unset modules stay 0 in the int array, which in ARGB_8888 is fully transparent
            // rather than white.
            for (int x = 0; x < width; x++) {
                // bitMatrix.get(x, y)：获取指定位置是否有效点
                if (bitMatrix.get(x, y)) {
                    pixels[offset + x] = 0xff000000;    // 黑色
                }
            }
        }

        // Size comes from the matrix, which ZXing makes larger than widthAndHeight when the
        // content needs more modules than fit.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }

    /**
     *  生成带logo的二维码
     * @param context
     * @param url 需要生成二维码的内容
     * @param logo Logo图片
     * @param QR_WIDTH 二维码的宽
     * @return
     */
    public static Bitmap encodeQrWithLogo(Context context, String url, Bitmap logo, int QR_WIDTH) {
        try {
            // Null or empty content yields null instead of an exception; so does any error below,
            // since the whole body sits inside the catch.
            if (url == null || "".equals(url)) {
                return null;
            }
            Map<EncodeHintType, Object> hintMap = new HashMap<>();
            // 放入一个枚举值EncodeHintType.CHARACTER_SET和setting的一个常量
            hintMap.put(EncodeHintType.CHARACTER_SET, "utf-8");// 编码方式
            // Level H keeps the code decodable with part of it covered, which the centered logo
            // relies on.
            hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);// 容错等级
            hintMap.put(EncodeHintType.MARGIN, 0);// 设置空白边距属性
            BitMatrix martix = new MultiFormatWriter().encode(url,
                    BarcodeFormat.QR_CODE, QR_WIDTH,
                    QR_WIDTH, hintMap);
            int width = martix.getWidth();
            int height = martix.getHeight();
            // Every pixel is written here, so light modules are opaque white, unlike encodeQr.
            int[] pixels = new int[QR_WIDTH * QR_WIDTH];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < QR_WIDTH; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (martix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // A null logo returns the plain code.
            if (logo != null) {
                bitmap = overlayCenter(bitmap, logo);

            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when main is null or has zero size, main itself when the logo is null or empty,
     * and otherwise a new bitmap; main is neither changed nor recycled.
     */
    private static Bitmap overlayCenter(Bitmap main, Bitmap addition) {
        if (main == null) {
            return null;
        }
        if (addition == null) {
            return main;
        }
        int mW = main.getWidth();// 获取原图的宽
        int mH = main.getHeight();// 获取原图的高
        int aW = addition.getWidth();// 叠加图的宽
        int aH = addition.getHeight();// 叠加图的高
        if (mW == 0 || mH == 0) {
            return null;
        }
        if (aW == 0 || aH == 0) {
            return main;
        }
        // Makes the logo one fifth of main's width: a 500-wide code and a 200-wide logo give 100 /
        // 200 = 0.5.
        float scale = (((float) mW) * 1f / 5) / aW;// 只能放原图的1/5
        Bitmap newBit = Bitmap.createBitmap(mW, mH, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newBit);
            canvas.drawBitmap(main, 0, 0, null);
            // Scaling about the center while placing the logo's own center there keeps it centered
            // at any scale; a 200x200 logo drawn at (150,150) on a 500 canvas at 0.5 covers 200 to
            // 300.
            canvas.scale(scale, scale, mW / 2, mH / 2);
            canvas.drawBitmap(addition, (mW - aW) / 2, (mH - aH) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            e.getStackTrace();
            // A drawing error yields null, which the encode methods then return as their bitmap.
            return null;
        }
        return newBit;
    }

    /**
     * Same encoding as encodeQrWithLogo; the logo is drawn only when useLogo is true and logo is
     * non-null.
     */
    public static Bitmap encodeQrOptionalLogo(boolean useLogo, String url, Bitmap logo, int QR_WIDTH) {
        try {
            if (url == null || "".equals(url)) {
                return null;
            }
            Map<EncodeHintType, Object> hintMap = new HashMap<>();
            // 放入一个枚举值EncodeHintType.CHARACTER_SET和setting的一个常量
            hintMap.put(EncodeHintType.CHARACTER_SET, "utf-8");// 编码方式
            hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);// 容错等级
            hintMap.put(EncodeHintType.MARGIN, 0);// 设置空白边距属性
            BitMatrix martix = new MultiFormatWriter().encode(url,
                    BarcodeFormat.QR_CODE, QR_WIDTH,
                    QR_WIDTH, hintMap);
            int width = martix.getWidth();
            int height = martix.getHeight();
            int[] pixels = new int[QR_WIDTH * QR_WIDTH];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < QR_WIDTH; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (martix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null && useLogo) {
                bitmap = overlayCenter(bitmap, logo);

            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
