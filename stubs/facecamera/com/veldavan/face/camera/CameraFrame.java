// Stand-in for the face SDK's camera module (device camera, can't run here): one preview frame (NV21).
package com.veldavan.face.camera;

import java.nio.ByteBuffer;

public class CameraFrame {
    public ByteBuffer buffer;
    public int width;
    public int height;
    public int frameWidth;
    public int frameHeight;
    public int rotation;
    public long timestamp;
    public ByteBuffer depthBuffer;
    public int depthWidth;
    public int depthHeight;

    public CameraFrame(ByteBuffer buffer, int width, int height, int rotation, long timestamp) {
        this.buffer = buffer;
        this.width = width;
        this.height = height;
        this.frameWidth = width;
        this.frameHeight = height;
        this.rotation = rotation;
        this.timestamp = timestamp;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ByteBuffer getDepthBuffer() {
        return depthBuffer;
    }

    public int getDepthWidth() {
        return depthWidth;
    }

    public int getDepthHeight() {
        return depthHeight;
    }
}
