package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's image view (MyImageView) under the name these screens' layouts use.
 */
public class MyImageView07 extends MyImageView {

    public MyImageView07(Context context) {
        super(context);
    }

    /**
     * Layouts inflate it through this constructor. It adds nothing to MyImageView.
     */
    public MyImageView07(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView07(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
