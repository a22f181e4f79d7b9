// Stand-in for the Toyger face algorithm library (native engine, can't be had): what the face service reports to its host.
package com.veldavan.toyger.base.face;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.veldavan.toyger.base.ToygerAttr;

import faceverify.ToygerState;
import faceverify.VerifyParams;

import java.util.List;
import java.util.Map;

public interface ToygerFaceCallback {

    boolean onStatusCode(ToygerState state, ToygerAttr attr, Map extras);

    boolean onSgomInfo(int code, byte[] keyData, byte[] extraData, boolean flag);

    boolean onBitmap(Bitmap bitmap, ToygerFaceAttr attr);

    boolean onErrorCode(int errorCode, Map<String, Object> ext);

    PointF convertPoint(PointF point);

    void onImageResult(byte[] imageBytes, ToygerFaceAttr attr, String token);

    void onVerifyParams(VerifyParams params);

    void onFaceResult(byte[] resultBytes, List<byte[]> frameBytes, String faceToken);
}
