package com.netease.demo.live.util.storage;

/**
 * The folders the live module keeps its files in, under its storage root.
 */
public enum StorageType {
    /**
     * Relative to the storage root; the trailing "/" is part of the value.
     */
    TYPE_LOG("log/"),
    TYPE_TEMP("temp/"),
    TYPE_VIDEO("video/");

    private final String storagePath;

    StorageType(String storagePath) {
        this.storagePath = storagePath;
    }

    public String getStoragePath() {
        return storagePath;
    }
}
