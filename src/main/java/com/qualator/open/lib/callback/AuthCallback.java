package com.qualator.open.lib.callback;

/**
 * Hears a login, auth login, logout or config request of the SDK from its start.
 */
public interface AuthCallback extends TaskListener {

    /**
     * Called before the request goes out, ahead of the TaskListener callbacks.
     */
    void onStart();
}
