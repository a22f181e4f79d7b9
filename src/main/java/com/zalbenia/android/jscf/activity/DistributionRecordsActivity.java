/*
 * Shows a fixed distribution-records layout and loads no data. Its only behavior is a back button,
 * wired in initListener, that finishes the activity.
 */
package com.zalbenia.android.jscf.activity;

import android.view.View;
import android.widget.ImageButton;

import com.zalbenia.android.jscf.R;

import lib.ui.framework.model.annotation.ViewInject;

public class DistributionRecordsActivity extends MyBaseActionBarActivity {

	@ViewInject(name = "btn_back")
	private ImageButton backButton;

	@Override
	protected void initListener() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_distribution_records_layout;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		
		
	}
}
