/*
 * Shows a full-width coupon dialog whose amount, threshold, name, validity and own-shop label come
 * from the JSON text passed as msg. onCreate sets the layout and width, binds the views, wires the
 * cancel button and then runs initData, which needs those views already bound. The cancel button
 * only forwards to the MyDialogCallBack given through setOnClick.
 */
package com.zalbenia.android.jscf.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.MyDialogCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTicketSuccessDialog extends Dialog implements
		android.view.View.OnClickListener {
	private TextView btn_cancle;
	private TextView tv_money,tv_limit,tv_type,tv_validity_day,tv_shop;
	/**
	 * Null until setOnClick is called. onClick calls it with no check, so it must be set before
	 * the cancel button can be tapped.
	 */
	private MyDialogCallBack click = null;
	
	
	private String msg;

	public GetTicketSuccessDialog(Context context) {
		super(context);
	}

	public GetTicketSuccessDialog(Context context, int theme, String msg) {
		super(context, theme);
		this.msg = msg;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		
		JSONObject jdata;
		try {
			// msg must be JSON with a "data" object. When "data" is missing, getJSONObject throws
			// JSONException, which the catch below handles.
			jdata = new JSONObject(msg).getJSONObject("data");
			// optString returns "" for a missing key, so absent fields show as empty text.
			String money = jdata.optString("amount");
			String limit = jdata.optString("minDown");
			String type = jdata.optString("couponName");
			// optInt gives 0 when the key is missing or not a number, which hides the own-shop
			// label; only 1 shows it.
			int isOwn = jdata.optInt("selfSupport");
			String validityday = jdata.optString("validityDay");
			tv_money.setText(money);
			tv_limit.setText(limit);
			
			if(isOwn == 1){
				tv_shop.setVisibility(View.VISIBLE);
			}else{
				tv_shop.setVisibility(View.GONE);
			}
			
			tv_type.setText(type);
			// The validity value is shown after the 有效期 label.
			tv_validity_day.setText("有效期"+validityday);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_ticket_success_dialog);

		// 获取当前Activity所在的窗体
		Display display = getWindow().getWindowManager().getDefaultDisplay();

		// 获取对话框当前的参数值
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
		// 宽度设置为屏幕宽度
		p.width = display.getWidth();

		// 设置生效
		getWindow().setAttributes(p);
		
		btn_cancle = (TextView) findViewById(R.id.btn_cancle);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_limit = (TextView) findViewById(R.id.tv_limit);
		tv_shop = (TextView) findViewById(R.id.tv_shop);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_validity_day = (TextView) findViewById(R.id.tv_validity_day);
		

		btn_cancle.setOnClickListener(this);

		// Touches outside the dialog do not close it.
		setCanceledOnTouchOutside(false);
		
		// Must come after the findViewById calls above, since it writes into those views.
		initData();
	}
	

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_cancle:
			click.onCancleClick();
			break;
		default:
			break;

		}

	}

	public void setOnClick(MyDialogCallBack click) {
		this.click = click;
	}
}
