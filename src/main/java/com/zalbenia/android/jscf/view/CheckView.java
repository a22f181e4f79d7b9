/*
 * A two-option toggle: it inflates a layout holding two TextViews, labels them from attributes,
 * and styles the selected one with the checked background, size and colour and the other with the
 * unchecked set. Selection lives in firstChecked, which starts true. A click on the option that is
 * not selected swaps the styles, calls the CheckListener and flips the flag, while a click on the
 * option already selected does nothing. init applies neither style, so the first look comes from
 * the inflated layout.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.demo.live.R;

public class CheckView extends LinearLayout {
    String firstText;
    String secondText;
    float checkedTextSize;
    float uncheckedTextSize;
    Drawable uncheckedBackground;
    Drawable checkedBackground;
    int checkedTextColor;
    int uncheckedTextColor;
    TextView firstView;
    TextView secondView;
    /**
     * Must be set before the user taps the unselected option, because the click handlers call it
     * without checking for null.
     */
    CheckListener checkListener;

    private boolean firstChecked = true;

    public CheckView(Context context) {
        super(context);
        // With null attrs every attribute takes its default and both labels come back null, so the
        // views show empty text.
        init(context, null);
    }

    private void setChecked(TextView textView) {
        textView.setBackground(checkedBackground);
        // setTextSize with a bare float is in scaled pixels, so the default checked size of 15
        // shows as 15sp.
        textView.setTextSize(checkedTextSize);
        textView.setTextColor(checkedTextColor);
    }
    private void setUnChecked(TextView textView) {
        textView.setBackground(uncheckedBackground);
        textView.setTextSize(uncheckedTextSize);
        textView.setTextColor(uncheckedTextColor);
    }

    public interface CheckListener {
        void onFirstSelected();
        void onSecondSelected();
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.check_view_content, this, true);
        firstView = (TextView) findViewById(R.id.tvFixAccount);
        secondView = (TextView) findViewById(R.id.tvFloatAccount);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CheckView);
        secondText = array.getString(R.styleable.CheckView_cv_secondText);
        firstText = array.getString(R.styleable.CheckView_cv_firstText);
        // The sizes are read as plain numbers, not dimensions, and fall back to 15 and 13.
        checkedTextSize = array.getFloat(R.styleable.CheckView_cv_checkedTextSize,15);
        uncheckedTextSize = array.getFloat(R.styleable.CheckView_cv_normalTextSize,13);
        // When an attribute is absent, getResourceId returns the given default resource, which is
        // then loaded by id.
        uncheckedBackground = context.getResources().getDrawable(array.getResourceId(R.styleable.CheckView_cv_normalBackground,R.drawable.bg_tap_normal));
        checkedBackground = context.getResources().getDrawable(array.getResourceId(R.styleable.CheckView_cv_checkedBackground,R.drawable.bg_tap_selected));
        checkedTextColor = context.getResources().getColor(array.getResourceId(R.styleable.CheckView_cv_checkedTextColor,R.color.black));
        uncheckedTextColor = context.getResources().getColor(array.getResourceId(R.styleable.CheckView_cv_normalTextColor,R.color.textLoginNoSelected));
        firstView.setText(firstText);
        secondView.setText(secondText);
        firstView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard means a repeated tap on the selected option neither restyles nor
                // notifies.
                if (!firstChecked) {
                    setChecked(firstView);
                    setUnChecked(secondView);
                    checkListener.onFirstSelected();
                    firstChecked = true;
                }
            }
        });
        secondView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstChecked) {
                    setChecked(secondView);
                    setUnChecked(firstView);
                    checkListener.onSecondSelected();
                    firstChecked = false;
                }
            }
        });
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * This changes the look and marks the second tab as selected; no listener is called, so a
     * later click on the first tab fires onFirstSelected.
     */
    public void selectSecond() {
        setChecked(secondView);
        setUnChecked(firstView);
        firstChecked = false;
    }
}
