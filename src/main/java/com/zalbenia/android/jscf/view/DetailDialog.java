/*
 * Shows a dialog whose title and body come from a JSON string with "title" and "content" keys,
 * stretched to the full display width. The string is only stored by the constructor and is parsed
 * in onCreate. Pressing the dialog_none_btn button forwards to the ConfirmListener given to
 * setCallback.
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

import org.json.JSONException;
import org.json.JSONObject;

/***********************************************
 *          标题与内容对话框
 ***********************************************/
public class DetailDialog extends Dialog 
	implements View.OnClickListener{
	/**
	 * The JSON is not checked here, so a malformed string only shows up when the dialog is first
	 * created.
	 */
	public DetailDialog(Context context, int theme, String json) {
		super(context, theme);
		this.json = json;
	}
	
	
	
	/**
	 * Must be called before the button can be pressed: callback starts null and onClick calls it
	 * without a check.
	 */
	public void setCallback(ConfirmListener callback) {
		this.callback = callback;
	}


	@Override
	public void onClick(View v) {
		// Only dialog_none_btn is handled, and onClick never dismisses the dialog itself.
		int i = v.getId();
		if(i == R.id.dialog_none_btn){
			callback.onConfirm();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取到当前指定了窗口样式的内容视图
		this.setContentView(R.layout.dialog_detail);
		//设置dialog 布局 的宽度
		Display d = getWindow().getWindowManager().getDefaultDisplay();    
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Only the width is forced to the display width; the height stays whatever the theme and
		// layout give.
		p.width = d.getWidth();    
		this.getWindow().setAttributes(p);     //设置生效
		
		DialogMallBtn = (Button) findViewById(R.id.dialog_none_btn);
		DialogMallBtn.setOnClickListener(this);
		tvt = (TextView) findViewById(R.id.dialog_loss_tv);
		dialog_content_tv = (TextView) findViewById(R.id.dialog_content_tv);
		try {
			// getString throws when a key is missing, so with no "content" key the title is
			// already set and the body keeps its layout text.
			JSONObject lossJson = new JSONObject(json);
			tvt.setText(lossJson.getString("title"));
			dialog_content_tv.setText(lossJson.getString("content"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Taps outside the window do not close it.
		this.setCanceledOnTouchOutside(false);
	}
	
	
	private String json ;
	private Button DialogMallBtn;
	private ConfirmListener callback = null;
	private TextView tvt;
	private TextView dialog_content_tv;
}
