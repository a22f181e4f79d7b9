package com.qualator.open.lib.callback;

/**
 * An AuthCallback for the bridge handlers, which act on the outcome only and have nothing to do
 * at the finish.
 */
public abstract class AuthListener implements AuthCallback {

    @Override
    public void onFinish() {
    }

    /**
     * For a request the user backs out of, in place of success or failure.
     */
    public abstract void onCancel();
}
