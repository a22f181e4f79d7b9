// Stand-in for the Toyger face algorithm library (native engine, can't be had): the camera description it is configured with.
package com.veldavan.toyger.base.algorithm;

import android.graphics.Rect;

public class ToygerCameraConfig {
    public float[] colorIntrin;
    public float[] depthIntrin;
    public float[] color2depthExtrin;
    public boolean isAligned;
    public Rect roiRect;
}
