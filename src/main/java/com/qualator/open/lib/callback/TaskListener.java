package com.qualator.open.lib.callback;

/**
 * Hears how one SDK task ends: onFinish first, then onSuccess or onFailure.
 */
public interface TaskListener {

    void onSuccess();

    void onFinish();

    /**
     * Called in place of onSuccess; reason describes the failure.
     */
    void onFailure(String reason);
}
