package com.veldavan.face.log;

/**
 * Level of one recorded event.
 */
public enum RecordLevel {
    LOG_DEBUG,
    LOG_INFO,
    /**
     * Only LOG_ERROR goes to the Android error log; the other levels go to info.
     */
    LOG_ERROR
}
