/*
 * Holds face-capture state in one shared instance. setFrame records the latest NV21 frame, and
 * addFaceAttr keeps a rolling list of recent attributes. updateBestFrame copies the current frame
 * fields, so it should follow setFrame for the same frame. Stored frames decode into rotated
 * Bitmaps, and the live frame is also mirrored.
 */
package face.verify.photinus;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.veldavan.face.utils.BitmapUtils;
import com.veldavan.toyger.base.algorithm.TGFaceAttr;
import com.veldavan.toyger.base.face.ToygerFaceAttr;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import faceverify.TextBuilder;

public class FaceCapture {
    public static FaceCapture instance = new FaceCapture();
    public byte[] frameData;
    public int frameHeight;
    public int frameRotation;
    public int frameWidth;
    /**
     * Stays null until clearFaceAttrs runs, and additions made before then are dropped; afterwards
     * it is never null.
     */
    public ArrayList<ToygerFaceAttr> faceAttrs;
    /**
     * Best frame and its size, rotation and attributes are copied together from the current frame
     * fields.
     */
    public byte[] bestFrameData;
    public int bestHeight;
    public int bestRotation;
    public int bestWidth;
    public ToygerFaceAttr bestFaceAttr;

    public static FaceCapture getInstance() {
        return instance;
    }

    public void addFaceAttr(ToygerFaceAttr faceAttr) {
        if (faceAttrs != null) {
            // keep only the most recent attributes
            if (faceAttrs.size() > 15) {
                faceAttrs.remove(0);
            }
            faceAttrs.add(faceAttr);
        }
    }

    public void updateBestFrame(ToygerFaceAttr faceAttr) {
        // The first frame after a reset is always accepted, whether or not it has a face.
        if (bestFrameData == null) {
            bestFrameData = frameData;
            bestWidth = frameWidth;
            bestHeight = frameHeight;
            bestRotation = frameRotation;
            bestFaceAttr = faceAttr;
        } else {
            // A later frame replaces the best only with a face and strictly higher quality, so
            // equal quality keeps the earlier frame; null stored attributes are replaced by any
            // frame.
            if (bestFaceAttr != null && faceAttr.hasFace && faceAttr.quality > bestFaceAttr.quality) {
                bestFaceAttr = faceAttr;
                bestFrameData = frameData;
                bestWidth = frameWidth;
                bestHeight = frameHeight;
                bestRotation = frameRotation;
            } else if (bestFaceAttr == null) {
                bestFaceAttr = faceAttr;
                bestFrameData = frameData;
                bestWidth = frameWidth;
                bestHeight = frameHeight;
                bestRotation = frameRotation;
            }
        }
    }

    /**
     * Sizes and rotations stay as they are, but with the arrays null both bitmap getters return
     * null until new frames arrive.
     */
    public void reset() {
        clearFaceAttrs();
        bestFrameData = null;
        bestFaceAttr = null;
        frameData = null;
    }

    public Bitmap getBestBitmap() {
        return decodeBitmap(bestFrameData, bestWidth, bestHeight, bestRotation, false);
    }

    public String getFaceAttrsString() {
        // Attribute strings are joined with no separator; the result is empty for a null or empty
        // list.
        String attrInfo = new String();
        if (faceAttrs != null) {
            for (int i = 0; i < faceAttrs.size(); ++i) {
                TGFaceAttr attr = faceAttrs.get(i);
                attrInfo = TextBuilder.newBuilder(attrInfo + "").append(attr.toString()).toString();
            }
        }
        return attrInfo;
    }

    public void release() {
        reset();
    }

    public void setFrame(byte[] frame, int width, int height, int rotation) {
        frameData = frame;
        frameWidth = width;
        frameHeight = height;
        frameRotation = rotation;
    }

    public Bitmap getFrameBitmap() {
        return decodeBitmap(frameData, frameWidth, frameHeight, frameRotation, true);
    }

    public final Bitmap decodeBitmap(byte[] data, int width, int height, int rotation, boolean isPreview) {
        // Missing data or a zero dimension returns null, and any exception during decoding is
        // swallowed and also yields null.
        if (data != null && width != 0 && height != 0) {
            try {
                YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                image.compressToJpeg(new Rect(0, 0, width, height), 100,
                        stream);
                byte[] res = stream.toByteArray();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This first pass reads only the JPEG bounds; the sample size then targets half of
                // each dimension, so 640x480 requests 320x240.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(res, 0, res.length, options);
                options.inSampleSize = BitmapUtils.calculateInSampleSize(options, options.outWidth / 2,
                        options.outHeight / 2);
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inPurgeable = true;
                options.inInputShareable = true;
                Bitmap bitmap = BitmapFactory.decodeByteArray(res, 0, res.length, options);
                if (bitmap != null) {
                    Matrix m = new Matrix();
                    // Rotation is in degrees, so 90 turns a 640x480 image into 480x640.
                    m.setRotate(rotation);
                    Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), m, false);

                    if (isPreview) {
                        // mirror horizontally
                        float[] mirrorY = {-1, 0, 0, 0, 1, 0, 0, 0, 1};
                        Matrix matrixMirrorY = new Matrix();
                        matrixMirrorY.setValues(mirrorY);
                        Bitmap mirroredBitmap = Bitmap.createBitmap(rotateBitmap, 0, 0,
                                rotateBitmap.getWidth(), rotateBitmap.getHeight(), matrixMirrorY,
                                true);
                        // createBitmap may return its source unchanged, so the source is recycled
                        // only when a new bitmap was made.
                        if (rotateBitmap != mirroredBitmap) {
                            rotateBitmap.recycle();
                        }
                        rotateBitmap = mirroredBitmap;
                    }
                    if (bitmap != rotateBitmap && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    return rotateBitmap;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    public void clearFaceAttrs() {
        if (faceAttrs != null) {
            faceAttrs.clear();
        }
        // The old list is emptied before it is replaced, so any reference to it held elsewhere
        // sees it cleared.
        faceAttrs = new ArrayList<>();
    }
}
