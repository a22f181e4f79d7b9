package com.zalbenia.android.jscf.view;

/**
 * Marks a dialog or view that the app's views call back into (UpdateDialog). It asks for no
 * methods of its own.
 */
public interface ViewCallback {
}
