/*
 * Drives one android.hardware.Camera behind a SurfaceView and saves still photos to disk.
 * initPreview must run first. It registers a surface callback that opens the camera on creation,
 * configures it and starts the rotated preview on change, and releases it on destruction.
 * takePicture hands capture to PictureSaveCallback, which rotates the JPEG, writes it and reports
 * the path to the stored photoListener, while stop or destroy free the camera from outside that
 * lifecycle.
 */
package com.zalbenia.android.jscf.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalbenia.android.jscf.utils.LogUtils2.DebugLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CameraUtils {


    /**
     * Assigned in surfaceCreated and set back to null on every release, so methods that use it
     * need a live surface.
     */
    private Camera camera;
    private int pictureWidth;
    private int pictureHeight;
    private SurfaceHolder.Callback surfaceCallback;
    private MediaRecorder recorder;


/**
 * Releases the recorder if set, then stops the preview and frees the camera; unlike destroy, it
 * leaves the recorder field set.
 */
public void stop(){
    if (recorder != null) {
        recorder.release();
    }
    if (camera != null) {
        camera.stopPreview();
        camera.release();
        camera = null;
        DebugLog.logVerbose("--------111111");
    }
    DebugLog.logVerbose("--------111111"+"CameraUtils+stop" + (camera==null));

}


    /**
     * Requires the camera opened by surfaceCreated and the size it picked; surfaceChanged calls it
     * before startPreview, so the size and continuous-picture focus apply to the preview and later
     * captures.
     */
    public void configureCamera() {
        //设置照片尺寸
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPictureSize(pictureWidth, pictureHeight);
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);//连续自动对焦
        camera.setParameters(parameters);

        camera.cancelAutoFocus();
    }
ResultCallback photoListener;

    /**
     * The listener stored here is the one PictureSaveCallback reports to; the camera is not opened
     * until the holder fires surfaceCreated.
     */
    public void initPreview(SurfaceView surfaceView, Context context, ResultCallback photoListener) {
        this.photoListener=photoListener;
        //屏幕常亮
        surfaceView.setKeepScreenOn(true);

        //增加回调监听
        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {


                // Frees any camera held from an earlier surface, since Camera.open fails while the
                // device is still in use.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }

                camera = Camera.open();
                Camera.Parameters parameters = camera.getParameters();
                List<Camera.Size> list = parameters.getSupportedPictureSizes();
                // Keeps the last listed size with width 1000–2000 and height 600–2000, because the
                // loop never stops early: from 4000x3000, 1920x1080 and 1280x720 it ends at
                // 1280x720.
                for (int i = 0;i < list.size();i ++){
                    int width = list.get(i).width;
                    int height = list.get(i).height;
                    if ((width >= 1000 && width <= 2000) && (height >= 600 && height <= 2000)){//这里可以自定义符合条件的图片尺寸
                        pictureWidth = width;
                        pictureHeight = height;
                    }
                }

            }
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                configureCamera();
                startPreview(holder);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                //SurfaceView被销毁时
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            }
        };

        //添加回调
        surfaceView.getHolder().addCallback(surfaceCallback);

    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            // Turns only the on-screen preview by 90 degrees; captured JPEG data is not affected,
            // so onPictureTaken rotates the bitmap itself.
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            DebugLog.logVerbose("--------111111111111111");
        }

        DebugLog.logVerbose("--------111111"+"CameraUtils+destroy" + (camera==null));

    }

    /**
     * Needs an open camera with the preview running; the JPEG arrives later in
     * PictureSaveCallback, and no shutter or raw callback is passed.
     */
    public void takePicture(String dir, String filename) {

        DebugLog.logVerbose("----------------------222222");
        camera.takePicture(null, null, new PictureSaveCallback(dir, filename));
    }

    private class PictureSaveCallback implements Camera.PictureCallback {
        private String dir;
        private String filename;

        public PictureSaveCallback(String dir, String filename) {
            this.dir = dir;
            this.filename = filename;
        }

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            // Rotating by 90 matches the preview orientation set in startPreview; a 1280x720 frame
            // becomes 720x1280.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            bitmap = rotateBitmap(bitmap, 90);
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            File file1 = new File(dir, filename);

            // Removing any earlier file first means the exists check below reflects only this
            // save.
            if (file1.exists()) {
                file1.delete();
            }

            DebugLog.logVerbose(dir + filename+"============zzz");
            saveBitmap(bitmap, dir + "/" +filename,filename);
            // saveBitmap deletes the file on any write error, so a missing file marks failure: the
            // preview is restarted and the listener is not called.
            if (!file1.exists()) {
                DebugLog.logVerbose(dir + "/" + filename + " not saved");
                camera.startPreview();
                return;
            }

            clearExifOrientation(dir + "/" + filename);




            photoListener.onResult(dir + "/" + filename, new CameraData() {
            });
        }
    }



    /**
     * Returns a new bitmap turned by rotateDegree and recycles the input; if createBitmap runs out
     * of memory, the unrotated input comes back unrecycled. Callers should use only the returned
     * bitmap afterwards.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotateDegree) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) rotateDegree);
        Bitmap rotaBitmap = null;
        try {
            rotaBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError ignored) {

        }

        if (rotaBitmap == null) {
            rotaBitmap = bitmap;
        }
        if (bitmap != rotaBitmap) {
            bitmap.recycle();
        }
        return rotaBitmap;
    }

    /**
     * Writes a JPEG at quality 80 to strFileName, creating parent directories first; on any
     * exception the partial file is deleted.
     */
    private void saveBitmap(Bitmap b, String strFileName, String filename) {
        File file = new File(strFileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
            b.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            stream.flush();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
    }
    private void clearExifOrientation(String filename) {
        try {
            ExifInterface exif = new ExifInterface(filename);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, "no");
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



}
