/*
 * Shows a share dialog at full display width with two buttons and a tappable image, and reports
 * clicks to the ConfirmListener given to setCallback. A non-empty message replaces the body and
 * relabels the buttons "取消" and "继续分享". Tapping the image or the dialog_loss_ok button calls
 * onConfirm, and dialog_button_cacle calls onCancel.
 */
package com.zalbenia.android.jscf.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.ConfirmListener;

/***********************************************
 *          分享对话框
 ***********************************************/
public class ShareDialog extends Dialog 
								implements View.OnClickListener{
	/**
	 * msg must not be null, since onCreate calls isEmpty on it.
	 */
	public ShareDialog(Context context, int theme, String msg) {
		super(context, theme);
		this.message = msg;
	}
	
	
	
	/**
	 * Must be set before any button or the image is tapped; all three handlers dereference
	 * callback without a check.
	 */
	public void setCallback(ConfirmListener callback) {
		this.callback = callback;
	}


	@Override
	public void onClick(View v) {
		int i = v.getId();
		// Dispatch follows the view ids: cancelButton holds dialog_loss_ok and so triggers
		// onConfirm, and shareButton holds dialog_button_cacle and triggers onCancel.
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
		this.setContentView(R.layout.dialog_shared);
		//设置dialog 布局 的宽度
		Display d = getWindow().getWindowManager().getDefaultDisplay();    
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = d.getWidth();    
		this.getWindow().setAttributes(p);     //设置生效
		
		cancelButton = (Button) findViewById(R.id.dialog_loss_ok);
		shareButton = (Button) findViewById(R.id.dialog_button_cacle);
		imageView = (ImageView)findViewById(R.id.shared_img);
		cancelButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		TextView tvt = (TextView) findViewById(R.id.dialog_loss_tv);
		messageView = (TextView) findViewById(R.id.dialog_content_tv);
		// With "" the layout's own body text and button labels remain.
		if( !message.isEmpty()){
			messageView.setText(message + "");
			cancelButton.setText("取消");
			shareButton.setText("继续分享");
		}
		this.setCanceledOnTouchOutside(false);
		// The image gets its own listener rather than the shared onClick, so a tap on it always
		// means confirm.
		imageView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				callback.onConfirm();
			}
			
		});
	}
	
	private String message ;
	private TextView messageView;
	private Button  cancelButton;
	private Button  shareButton;
	private ImageView imageView;
	private ConfirmListener callback = null;
}
