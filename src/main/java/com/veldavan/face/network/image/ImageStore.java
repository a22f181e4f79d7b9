package com.veldavan.face.network.image;

import java.util.ArrayList;

/**
 * The images of the running check kept for an inline (Base64) resend when the file upload
 * failed.
 */
public class ImageStore {
    public static final ImageStore instance = new ImageStore();

    /**
     * One list for the whole process. getImages hands it out as is, so callers change it directly.
     */
    public final ArrayList<ImageInfo> images = new ArrayList<>();

    public static ImageStore getInstance() {
        return instance;
    }

    public ArrayList<ImageInfo> getImages() {
        return images;
    }

    public static class ImageInfo {
        /** The upload item type the image was stored for. */
        public int type;
        public String fileName;
        /**
         * The image data, already Base64-encoded, as bytes.
         */
        public byte[] base64Data;
    }
}
