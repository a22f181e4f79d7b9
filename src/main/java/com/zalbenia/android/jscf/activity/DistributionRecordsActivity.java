package com.zalbenia.android.jscf.activity;

import android.view.View;
import android.widget.ImageButton;

import com.zalbenia.android.jscf.R;

import d.f.a.b.b.c_2;

public class DistributionRecordsActivity extends MyBaseActionBarActivity {

	@c_2(name = "btn_back")
	private ImageButton backButton;

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_distribution_records_layout;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		
		
	}
}
