/*
 * An AppCompatEditText that shows a clear icon at the end while its text is not empty and empties
 * the text when a touch-up lands near that icon. The icon comes from the etc_clearIcon attribute
 * if given, otherwise from a default drawable. Each text change refreshes the icon and passes the
 * new text to an optional listener.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.zalbenia.android.jscf.R;

public class EditTextWithClear2 extends AppCompatEditText {

    private Drawable clearDrawable;
    private @Nullable
    TextChangeListener textChangeListener;

    public EditTextWithClear2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public EditTextWithClear2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public EditTextWithClear2(Context context) {
        super(context);
        initAttrs(context, null);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        clearDrawable = ContextCompat.getDrawable(context,R.drawable.delete_images);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithClear2);
        Drawable temp = array.getDrawable(R.styleable.EditTextWithClear2_etc_clearIcon);
        if (temp != null){
            clearDrawable = temp;
        }
        array.recycle();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
        if (textChangeListener != null){
            // lengthAfter is the length of the text that replaced the changed range, not the whole
            // text, so typing one character passes 1.
            textChangeListener.onTextChange(text.toString(),lengthAfter);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP){
            // The hit box reaches 20px beyond the icon on each side and ignores padding: with
            // width 500 and a 40px icon, x must lie between 440 and 520, near the vertical centre.
            if (event.getX() > getWidth()-clearDrawable.getIntrinsicWidth() - 20
                    && event.getX() < getWidth() +20
                    && event.getY() > getHeight()/2 - clearDrawable.getIntrinsicHeight()/2 - 20
                    && event.getY() < getHeight()/2 + clearDrawable.getIntrinsicHeight()/2 + 20){
                setText("");
            }
        }
        // The superclass still handles every event, so the cursor and keyboard behave as usual
        // even after a clear.
        return super.onTouchEvent(event);
    }

    private void updateClearIcon(){
        int length = getText().toString().length();
        // The icon goes in the end slot with its intrinsic size, and is removed as soon as the
        // text is empty.
        Drawable drawable = length == 0 ? null : clearDrawable;
        setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,drawable,null);
    }

    public void setTextChangeListener(@Nullable TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public interface TextChangeListener {
        void onTextChange(String text, int length);
    }

}
