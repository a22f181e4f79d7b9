// Stand-in for the Toyger face algorithm library (native engine, can't be had): one colour frame handed to it.
package com.veldavan.toyger.base.algorithm;

import java.nio.ByteBuffer;

public class TGFrame {
    public ByteBuffer data;
    public int width;
    public int height;
    public int rotation;
    public long timestamp;
    public int frameMode;

    public TGFrame(ByteBuffer data, int width, int height, int rotation, long timestamp, int frameMode) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.timestamp = timestamp;
        this.frameMode = frameMode;
    }
}
