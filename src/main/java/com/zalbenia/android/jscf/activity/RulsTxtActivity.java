/*
 * Shows a rules text screen using the activity_rule layout. Its only behaviour is closing itself
 * when the back button is tapped.
 */
package com.zalbenia.android.jscf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

public class RulsTxtActivity extends BaseActivity {

    @Override
    protected void initView() {
        TextView tv = (TextView) findViewById(R.id.tv_txt_main);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back button is wired in onCreate, while setListeners is left empty.
        ImageButton btn = (ImageButton) findViewById(R.id.btnBack);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rule;
    }
}
