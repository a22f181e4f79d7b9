package com.zalbenia.android.jscf.activity;

import android.view.View;
import android.widget.ImageButton;

import com.zalbenia.android.jscf.R;

import lib.ui.framework.model.annotation.ViewInject;

/**
 * 储量查询: the reserve query screen the home screen opens for a certified (大V) member, from the
 * home menu or a push that carries chuliangType "reserve".
 */
public class ReserveActivity extends MyBaseActionBarActivity implements View.OnClickListener {

    @ViewInject(name = "btnBack")
    private ImageButton backButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reserve;
    }

    /**
     * The view and data hooks are empty: everything shown comes from the layout.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        // The back button is the only control this screen wires.
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }
}
