/*
 * Detects the soft keyboard showing and hiding by comparing the window's visible frame with the
 * root view's height on every global layout pass. The constructor registers this object with the
 * view tree observer, so creating it is enough to start listening. Callbacks added through
 * addListener are notified only on changes between shown and hidden.
 */
package com.zalbenia.android.jscf.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View rootView;
    private boolean keyboardShown;
    private final List<KeyboardCallback> listeners = new LinkedList<KeyboardCallback>();

    public KeyboardVisibilityListener(View rootView) {
        this(rootView, false);
    }

    public KeyboardVisibilityListener(View rootView, boolean fullscreen) {
        this.rootView = rootView;
        // Passing fullscreen as true starts in the shown state, so the first callback can only be
        // a hide.
        this.keyboardShown = fullscreen;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addListener(KeyboardCallback callback) {
        listeners.add(callback);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        rootView.getWindowVisibleDisplayFrame(r);

        // The difference is the root height minus the visible height. Above 100 px counts as
        // shown, below 100 counts as hidden, and exactly 100 changes nothing. Example: a root of
        // 1920 with a visible height of 1100 gives 820, which is passed as the keyboard size.
        int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
        if (!keyboardShown && heightDiff > 100) {
            keyboardShown = true;
            notifyShown(heightDiff);
        } else if (keyboardShown && heightDiff < 100) {
            keyboardShown = false;
            notifyHidden();
        }
    }

    private void notifyShown(int keyboardSize) {
        for (KeyboardCallback listener : listeners) {
            // Null entries in the list are skipped, both here and in notifyHidden.
            if (listener != null) listener.onShown(keyboardSize);
        }
    }

    private void notifyHidden() {
        for (KeyboardCallback listener : listeners) {
            if (listener != null) listener.onHidden();
        }
    }

    public interface KeyboardCallback {
        void onShown(int keyheight);
        void onHidden();
    }
}
