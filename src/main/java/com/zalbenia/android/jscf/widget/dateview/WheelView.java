/*
 * Lets date screens register WheelChangedListeners on the app's wheel. Each one is wrapped in a
 * base OnWheelChangedListener, so a change on the base wheel reaches it with this subclass as the
 * wheel.
 */
package com.zalbenia.android.jscf.widget.dateview;

import android.content.Context;
import android.util.AttributeSet;

import com.zalbenia.android.jscf.view.wheelview.views.OnWheelChangedListener;

/**
 * The picker wheel of the date screens: the app's wheel, whose changes are told to
 * WheelChangedListeners.
 */
public class WheelView extends com.zalbenia.android.jscf.view.wheelview.views.WheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addChangingListener(final WheelChangedListener listener) {
        // Each call wraps the listener in a new adapter object, even when the same listener is
        // passed again.
        addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(com.zalbenia.android.jscf.view.wheelview.views.WheelView wheel, int oldValue, int newValue) {
                // WheelView.this is passed instead of the base wheel argument, so the listener
                // gets the date-screen type.
                listener.onChanged(WheelView.this, oldValue, newValue);
            }
        });
    }
}
