package com.netease.neliveplayer.util.storage;

/**
 * The player's folders under its storage root.
 */
public enum StorageType {
    /**
     * Relative to rootPath; the trailing "/" is part of the value.
     */
    TYPE_LOG("log/");

    private final String storagePath;

    StorageType(String storagePath) {
        this.storagePath = storagePath;
    }

    public String getStoragePath() {
        return storagePath;
    }
}
