/*
 * Callback that delivers a text result together with a CameraData value in a single onResult call.
 */
package com.zalbenia.android.jscf.utils;

public interface ResultCallback {

	void onResult(String text,CameraData options);
}
