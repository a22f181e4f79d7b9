package com.zalbenia.android.jscf.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

import lib.ui.framework.model.annotation.ViewInject;

/**
 * 随油取货 for an oil order whose goods are found by search (auxShowType "3"), opened from the
 * order detail and the order list with the order's code (extra "orderCode"). Nothing in the tree
 * says how the search goes, so this screen holds the least its callers need: it opens on the order.
 */
public class SearchBindingActivity extends MyBaseActionBarActivity implements View.OnClickListener {

    @ViewInject(name = "btnBack")
    private ImageButton backButton;
    @ViewInject(name = "tv_top_title")
    private TextView titleView;
    @ViewInject(name = "tv_search_binding_order")
    private TextView orderView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_binding;
    }

    @Override
    protected void initView() {
        titleView.setText("随油取货");
        orderView.setText(getIntent().getStringExtra("orderCode"));
    }

    @Override
    protected void initListener() {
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
