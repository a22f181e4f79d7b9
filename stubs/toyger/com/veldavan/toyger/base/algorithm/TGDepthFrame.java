// Stand-in for the Toyger face algorithm library (native engine, can't be had): one depth frame handed to it.
package com.veldavan.toyger.base.algorithm;

import java.nio.ByteBuffer;

public class TGDepthFrame {
    public ByteBuffer data;
    public int width;
    public int height;
    public int rotation;

    public TGDepthFrame(ByteBuffer data, int width, int height, int rotation) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
