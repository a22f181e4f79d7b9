package com.qualator.open.lib.callback;

/**
 * The host app's callback for OpenSdk.login and OpenSdk.logout.
 */
public interface ActionCallback extends AuthCallback {
}
