package com.netease.transcoding.util;

import com.zalbenia.android.jscf.config.ApiConfig;

/**
 * Addresses the transcoding module calls. They hang off the app's one backend address, so no run
 * reaches any other host.
 */
public final class UrlConstants {
    /** App key check of the short video SDK. */
    public static final String VERIFY_URL = ApiConfig.baseUrl + "vcloud/shortvideo/verify";

    /**
     * Only constants here; VERIFY_URL is fixed once, when this class first loads.
     */
    private UrlConstants() {
    }
}
