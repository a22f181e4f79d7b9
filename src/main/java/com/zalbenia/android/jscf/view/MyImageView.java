package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The app's image view, used for goods pictures, covers and icons; the numbered MyImageViewNN
 * classes are the same view under the names the layouts of each screen use.
 */
public class MyImageView extends AppCompatImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds nothing to AppCompatImageView. The three constructors let layouts inflate it with or
     * without a style.
     */
    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
