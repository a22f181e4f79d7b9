/*
 * A TextView that colours the first occurrence of a marker string inside a stored original text.
 * Every setText call, whatever text it passes, is replaced by a span built from originalText. The
 * visible content therefore changes only after setOriginalText followed by setText, setSignText or
 * setSignTextColor.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

public class HighLightTextView extends androidx.appcompat.widget.AppCompatTextView {

    private int signTextColor;
    private String signText;
    /**
     * During the superclass constructor this is still null, and buildHighlightText treats null as
     * empty, so any text given in XML shows as empty.
     */
    private String originalText = "";

    public HighLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public HighLightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs){
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.HighLightTextView);
        signText = ta.getString(R.styleable.HighLightTextView_hltv_signText);
        // Without the attribute the highlight uses the view's default text colour, so the marker
        // looks no different from the rest.
        signTextColor = ta.getColor(R.styleable.HighLightTextView_hltv_signTextColor,getTextColors().getDefaultColor());
        ta.recycle();
    }

    private SpannableStringBuilder buildHighlightText(){
        if (TextUtils.isEmpty(originalText)) return new SpannableStringBuilder("");
        if (TextUtils.isEmpty(signText))return new SpannableStringBuilder(originalText);
        SpannableStringBuilder builder = new SpannableStringBuilder(originalText);
        ForegroundColorSpan foreColor = new ForegroundColorSpan(signTextColor);
        // Only the first match is coloured: in "abcab" with marker "ab" the span covers indexes 0
        // to 2.
        int index = originalText.indexOf(signText);
        if (-1 != index) {
            builder.setSpan(foreColor, index, index + signText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public void setOriginalText(String originalText) {
        // Does not refresh the display; call setText or one of the setters below afterwards.
        this.originalText = originalText;
    }
    public void setSignText(String signText) {
        this.signText = signText;
        setText(originalText);
    }

    public void setSignTextColor(int signTextColor) {
        this.signTextColor = signTextColor;
        setText(originalText);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // The text argument is ignored; only the buffer type is passed on.
        super.setText(buildHighlightText(), type);
    }
}
