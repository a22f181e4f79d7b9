/*
 * An edit text that moves the cursor to the end of the text whenever the selection collapses to a
 * single point.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SelectionEditText extends AppCompatEditText {
    public SelectionEditText(Context context) {
        super(context);
    }

    public SelectionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // Only a collapsed cursor is moved; a range selection, where selStart differs from selEnd,
        // keeps its bounds.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }


}
