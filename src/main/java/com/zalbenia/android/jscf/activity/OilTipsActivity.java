/*
 * Shows a static fuelling-notes layout whose title is set in code, with a back button that closes
 * the screen; nothing is loaded or passed back.
 */
package com.zalbenia.android.jscf.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

/**
 * 加油须知: opened from the fuel page's tips link (no extras); shows the fuelling notes.
 */
public class OilTipsActivity extends BaseActivity {
    private ImageButton backButton;
    private TextView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oil_tips;
    }

    @Override
    protected void initView() {
        backButton = (ImageButton) findViewById(R.id.btnBack);
        titleView = (TextView) findViewById(R.id.titleView);
    }

    @Override
    protected void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // A hard-coded heading that replaces whatever text the layout gives the title view.
        titleView.setText("加油须知");
    }
}
