package com.zalbenia.android.jscf.widget.dateview;

/**
 * Told when the current item of a date wheel changes.
 */
public interface WheelChangedListener {
    /**
     * Receives this package's WheelView, so callers need no cast from the base wheel.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
