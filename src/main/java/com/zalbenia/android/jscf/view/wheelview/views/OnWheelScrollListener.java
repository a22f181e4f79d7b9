package com.zalbenia.android.jscf.view.wheelview.views;

/**
 * Told when a wheel starts and stops being scrolled.
 */
public interface OnWheelScrollListener {
    /**
     * Called on the first move of a drag, not on touch down.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Called once the wheel has settled, with the current item already set. Also called when the
     * drag moved no row.
     */
    void onScrollingFinished(WheelView wheel);
}
