/*
 * Activity with empty setup hooks and a layout id of 0, adding no views or listeners to
 * BaseActivity.
 */
package com.zalbenia.android.jscf.activity;

public class FlashPosErrorActivity extends BaseActivity {
    @Override
    protected void setListeners() {

    }

    @Override
    protected void initView() {
    }

    @Override
    protected int getLayoutId() {

        return 0;
    }

    @Override
    protected void initData() {

    }
}
