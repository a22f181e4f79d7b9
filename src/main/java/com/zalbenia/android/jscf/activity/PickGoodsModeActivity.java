/*
 * Lets the user pick between two delivery tabs and writes the choice into the static
 * SubmitGoodsActivity.deliveryMode, with "0" for the self-pick tab and "2" for the delivery tab.
 * initData replays a click on the tab that matches the current value so the highlight matches it.
 * Selecting a tab rewrites the same static field, and the close and back controls only finish.
 */
package com.zalbenia.android.jscf.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

public class PickGoodsModeActivity extends BaseActivity implements View.OnClickListener{
	private TextView titleCloseText;
	private ImageButton backButton;
	
	private TextView selfPickTab;
	private ImageView selfPickCheck;
	private TextView deliveryTab;
	private ImageView deliveryCheck;
	
	@Override
	protected void initView() {
		selfPickTab = findViewById(R.id.selfPickTab);
		selfPickCheck = findViewById(R.id.selfPickCheck);
		
		titleCloseText = findViewById(R.id.titleCloseText);
		backButton = findViewById(R.id.backButton);
		
		deliveryTab = findViewById(R.id.deliveryTab);
		deliveryCheck = findViewById(R.id.deliveryCheck);
	}

	@Override
	protected void initData() {
		// Any value other than "0" selects the delivery tab, and deliveryMode must not be null.
		// performClick runs onClick only if setListeners has already attached the listener.
		if (SubmitGoodsActivity.deliveryMode.equals("0")) {
			selfPickTab.performClick();
		} else {
			deliveryTab.performClick();
		}
	}
	
	@Override
	protected void setListeners() {
		selfPickTab.setOnClickListener(this);
		deliveryTab.setOnClickListener(this);
		
		titleCloseText.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.selfPickTab:
			// Each tab branch styles its own tab as pressed and resets the other one, so exactly
			// one check mark stays visible.
			selfPickTab.setBackgroundResource(R.drawable.tab_pressed);
			selfPickCheck.setVisibility(View.VISIBLE);
			selfPickTab.setTextColor(Color.parseColor("#ff4e00"));
			
			deliveryTab.setBackgroundResource(R.drawable.tab_normal);
			deliveryCheck.setVisibility(View.INVISIBLE);
			deliveryTab.setTextColor(Color.parseColor("#323232"));
			SubmitGoodsActivity.deliveryMode = "0";
		    break;
		case R.id.deliveryTab:
			deliveryTab.setBackgroundResource(R.drawable.tab_pressed);
			deliveryCheck.setVisibility(View.VISIBLE);
			deliveryTab.setTextColor(Color.parseColor("#ff4e00"));
			
			selfPickTab.setBackgroundResource(R.drawable.tab_normal);
			selfPickCheck.setVisibility(View.INVISIBLE);
			selfPickTab.setTextColor(Color.parseColor("#323232"));
			SubmitGoodsActivity.deliveryMode = "2";
		    break;
		case R.id.titleCloseText:
			finish();
			break;
		case R.id.backButton:
			finish();
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_pickgoods_mode;
	}

}
