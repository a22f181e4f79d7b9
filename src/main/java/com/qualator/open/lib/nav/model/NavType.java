package com.qualator.open.lib.nav.model;

/**
 * How the page is brought back after a login.
 */
public enum NavType {
    /** The native side reloads the page. */
    NATIVE_RELOAD,
    /** The page is sent to the (URL-encoded) address of the NavInfo. */
    H5_HREF,
    /** The page takes the result itself; the native side reloads it. */
    NATIVE_RECEIVER_H5
}
