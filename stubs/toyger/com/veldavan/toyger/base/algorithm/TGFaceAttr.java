// Stand-in for the Toyger face algorithm library (native engine, can't be had): face attributes of one frame.
package com.veldavan.toyger.base.algorithm;

import com.veldavan.toyger.base.ToygerAttr;

/**
 * What the algorithm found in one frame.
 */
public class TGFaceAttr extends ToygerAttr {
    public boolean hasFace;
    public float quality;
    public boolean lipMovement;
    public int faceId;

    @Override
    public String toString() {
        return "hasFace=" + hasFace + ",quality=" + quality + ",lipMovement=" + lipMovement
                + ",faceId=" + faceId + ";";
    }
}
