package com.qualator.open.lib.auth.model;

/**
 * Takes a request over in place of the SDK's own HTTP call.
 */
public interface ErrorHandler {

    /**
     * Carries out the request; the SDK's own call does not run.
     */
    void handle();
}
