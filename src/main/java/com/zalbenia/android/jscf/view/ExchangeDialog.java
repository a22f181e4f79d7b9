/*
 * Shows an exchange result dialog with confirm and cancel buttons, stretched to the full display
 * width. A non-empty message replaces the body text and relabels both buttons; an empty one leaves
 * the layout's defaults. Clicks go to the ConfirmListener set through setCallback: dialog_loss_ok
 * calls onConfirm and dialog_button_cacle calls onCancel.
 */
package com.zalbenia.android.jscf.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.ConfirmListener;

/***********************************************
 *          兑换对话框
 ***********************************************/
public class ExchangeDialog extends Dialog 
	implements View.OnClickListener{
	/**
	 * message must not be null, since onCreate calls isEmpty on it.
	 */
	public ExchangeDialog(Context context, int theme, String message) {
		super(context, theme);
		this.message = message;
	}
	
	
	
	/**
	 * Must be set before either button is pressed; onClick dereferences callback without a null
	 * check.
	 */
	public void setCallback(ConfirmListener callback) {
		this.callback = callback;
	}


	@Override
	public void onClick(View v) {
		int i = v.getId();
		// Neither branch dismisses the dialog; closing it is left to the listener.
		if(i == R.id.dialog_loss_ok){
			callback.onConfirm();
		}
		if(i == R.id.dialog_button_cacle){
			callback.onCancel();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取到当前指定了窗口样式的内容视图
		this.setContentView(R.layout.dialog_exchange);
		//设置dialog 布局 的宽度
		Display d = getWindow().getWindowManager().getDefaultDisplay();    
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = d.getWidth();    
		this.getWindow().setAttributes(p);     //设置生效
		
		DialogLossOkBtn = (Button) findViewById(R.id.dialog_loss_ok);
		DialogCacleBtn = (Button) findViewById(R.id.dialog_button_cacle);
		DialogLossOkBtn.setOnClickListener(this);
		DialogCacleBtn.setOnClickListener(this);
		TextView tvt = (TextView) findViewById(R.id.dialog_loss_tv);
		dialog_content_tv = (TextView) findViewById(R.id.dialog_content_tv);
		// With "" the layout's own text and button labels stay; any other text replaces the body
		// and relabels the buttons "查看" and "继续兑换".
		if( !message.isEmpty()){
			dialog_content_tv.setText(message + "");
			DialogLossOkBtn.setText("查看");
			DialogCacleBtn.setText("继续兑换");
		}
		
		// Taps outside the window do not close it.
		this.setCanceledOnTouchOutside(false);
	}
	
	
	private String message ;
	private TextView dialog_content_tv;
	private Button DialogLossOkBtn;
	private Button DialogCacleBtn;
	private ConfirmListener callback = null;
}
