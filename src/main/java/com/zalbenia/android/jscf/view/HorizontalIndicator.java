/*
 * A horizontal strip of four tab TextViews in which at most one tab is highlighted. Each tab's
 * click listener passes its fixed index, 1 to 4, to selectTab. selectTab updates selectedIndex,
 * restyles every tab through refreshTabs and then reports the new index to the listener. Index 0
 * means no tab is selected: it is the starting state and the result of tapping the tab that is
 * already selected.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.demo.live.R;

public class HorizontalIndicator extends LinearLayout {
    /**
     * Current selection: 1 to 4 for a tab, 0 for none. refreshTabs reads it to decide which tab
     * gets the selected style.
     */
    private int selectedIndex = 0;
    TextView firstTab;
    TextView secondTab;
    TextView thirdTab;
    TextView fourthTab;


    /**
     * Receives the index after each tap, including 0 when the tap cleared the selection.
     */
    public interface OnIndexSelectedListener {
        void onIndexSelected(int index);
    }

    OnIndexSelectedListener selectedListener;

    public void setSelectedListener(OnIndexSelectedListener listener) {
        this.selectedListener = listener;
    }

    public
    HorizontalIndicator(Context context,
                        AttributeSet attr) {
        super(context, attr);
        init(context, attr);
    }

    private void init(Context context, AttributeSet attr) {
        // Attaching the inflated layout to this view makes the tabs its children, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_horizontal_indicator, this, true);
        TypedArray a = context.obtainStyledAttributes(attr, com.zalbenia.android.jscf.R.styleable.HorizontalIndicator);
        a.getString(com.zalbenia.android.jscf.R.styleable.HorizontalIndicator_hi_firstText);
        a.getString(com.zalbenia.android.jscf.R.styleable.HorizontalIndicator_hi_secondText);
        a.getString(com.zalbenia.android.jscf.R.styleable.HorizontalIndicator_hi_thirdText);
        a.getString(com.zalbenia.android.jscf.R.styleable.HorizontalIndicator_hi_fourthText);
        firstTab = findViewById(R.id.first);
        secondTab = findViewById(R.id.second);
        thirdTab = findViewById(R.id.three);
        fourthTab = findViewById(R.id.four);

        int resIdSelected = a.getResourceId(com.zalbenia.android.jscf.R.styleable.HorizontalIndicator_hi_selectedBackground, R.drawable.indicator_selected);
        context.getResources().getDrawable(resIdSelected);

        int resIdNormal = a.getResourceId(com.zalbenia.android.jscf.R.styleable.HorizontalIndicator_hi_normalBackground, R.drawable.indicator_normal);
        context.getResources().getDrawable(resIdNormal);

        // Applies the initial style; with selectedIndex still 0, all four tabs start unselected.
        refreshTabs();


        firstTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(1);
            }
        });

        secondTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(2);
            }
        });

        thirdTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(3);
            }
        });

        fourthTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(4);
            }
        });
    }

    public
    HorizontalIndicator(Context context,
                        AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context, attr);
    }

    private void selectTab(int index) {
        // Tapping the selected tab toggles it off. For example, with tab 2 selected, tapping tab 2
        // gives 0 and tapping tab 3 gives 3.
        if (index == selectedIndex)
            selectedIndex = 0;
        else
            selectedIndex = index;
        refreshTabs();
        // The listener runs after the restyle, so the tabs already show the new state when it is
        // told.
        selectedListener.onIndexSelected(selectedIndex);
    }

    private void updateTabStyle(TextView tabView, boolean selected) {
        if (selected) {
            tabView.setBackground(getResources().getDrawable(R.drawable.indicator_selected));
            tabView.setTextColor(getResources().getColor(R.color.ivLoginSelected));
        } else {
            tabView.setBackground(getResources().getDrawable(R.drawable.indicator_normal));
            tabView.setTextColor(getResources().getColor(R.color.normalLoginButtonTextColor));
        }
    }

    private void refreshTabs() {
        // Every tab is reset first so the previous selection loses its style; then only the tab
        // matching selectedIndex is highlighted, and 0 highlights none.
        updateTabStyle(firstTab, false);
        updateTabStyle(secondTab, false);
        updateTabStyle(thirdTab, false);
        updateTabStyle(fourthTab, false);

        if (selectedIndex == 1) {
            updateTabStyle(firstTab, true);
        } else if (selectedIndex == 2) {
            updateTabStyle(secondTab, true);
        } else if (selectedIndex == 3) {
            updateTabStyle(thirdTab, true);
        } else if (selectedIndex == 4) {
            updateTabStyle(fourthTab, true);
        }
    }
}
