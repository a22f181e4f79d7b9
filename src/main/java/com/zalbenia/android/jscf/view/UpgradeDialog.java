/*
 * Shows a full-width upgrade-status dialog whose title, message, icon and confirm button are
 * chosen from the info code in a JSON string. The constructor only stores the text. onCreate looks
 * up the views before bindData writes into them. Both buttons report to a ConfirmListener that
 * must be set beforehand.
 */
package com.zalbenia.android.jscf.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.utils.ConfirmListener;
import com.netease.demo.live.R;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeDialog extends Dialog implements android.view.View.OnClickListener
{
	private String infoJson;
	private Button confirmButton;
	private Button cancelButton;
	
	private TextView messageText;
	private TextView titleText;
	private ImageView iconView;

	private ConfirmListener callback = null;
	
	public UpgradeDialog(Context context, int theme, String infoJson ) 
	{
		super(context, theme);
		
		this.infoJson = infoJson;
	}
	
	private void bindData()
	{
		try
		{
			JSONObject json = new JSONObject(infoJson);
			// The code is compared as a string. "1" and "11" give the same upgrade prompt, "2"
			// gives the submitted notice and "999" the not-eligible prompt. Any other value,
			// including one from a missing key, is itself shown as the failure message.
			String message = json.optString("info");
			if( message.equals("1"))
			{
				confirmButton.setText("立即升级");
				titleText.setText("升级大V");
				messageText.setText("成为大V后，购油享有刮刮乐/积分等权益！不定期还有大V专享秒杀活动！");
				iconView.setBackgroundResource(R.drawable.upgrade_icon_vip);
			}
			else if(message.equals("11"))
			{
				confirmButton.setText("立即升级");
				titleText.setText("升级大V");
				messageText.setText("成为大V后，购油享有刮刮乐/积分等权益！不定期还有大V专享秒杀活动！");
				iconView.setBackgroundResource(R.drawable.upgrade_icon_vip);
			}
			else if( message.equals("2") )
			{
				confirmButton.setText("确定");
				titleText.setText("提交成功");
				titleText.setTextColor(Color.parseColor("#29c8c2"));
				messageText.setText("工作人员审核通过后即可享有大V的权益。如有疑问可致电："+ApiConfig.searchKeyword);
				iconView.setBackgroundResource(R.drawable.upgrade_icon_submitted);
			}
			
			else if( message.equals("999"))
			{
				confirmButton.setText("立即升级");
				titleText.setText("升级大V");
				messageText.setText("对不起，您还不是大V，无法刮奖");
				iconView.setBackgroundResource(R.drawable.upgrade_icon_vip);
			}
			
			else
			{
				messageText.setText(message);
				// The failure case hides the confirm button, so only cancel remains and onConfirm
				// cannot fire.
				confirmButton.setVisibility(View.GONE);
				titleText.setText("升级失败");
				titleText.setTextColor(Color.parseColor("#ff1800"));
				iconView.setBackgroundResource(R.drawable.upgrade_icon_failed);
			}
			
			try
			{
				String okText = json.getString("ok");
				String cancelText = json.getString("cancle");
			}
			catch( Exception ex)
			{
				ex.printStackTrace();
			}
		} 
		catch (JSONException e) 
		{
			// Invalid JSON leaves the layout's default title, message and icon.
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dialog_upgrade);
		
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Stretches the window to the display width, while the height follows the layout.
		params.width = display.getWidth();
		getWindow().setAttributes(params);
		
		confirmButton = (Button)this.findViewById(R.id.button_confirm);
		cancelButton = (Button)this.findViewById(R.id.button_cancel);
		messageText = (TextView)this.findViewById(R.id.textview_message);
		titleText = (TextView)this.findViewById(R.id.tv_title);
		iconView = (ImageView)this.findViewById(R.id.imageview_icon);
		
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		// Touches outside the dialog do not cancel it, so the buttons lead to the callback.
		this.setCanceledOnTouchOutside(false);
		
	    bindData();
	}
	
	@Override
	public void onClick(View v) 
	{
		int resId = v.getId();
		
		// The callback is not null-checked, so setCallback must be called before the dialog is
		// shown. Neither branch dismisses the dialog.
		if( resId == R.id.button_confirm)
		{
			callback.onConfirm();
		}
		
		if( resId == R.id.button_cancel)
		{
			callback.onCancel();
		}
	}
	
	public void setCallback( ConfirmListener callback )
	{
		this.callback = callback;
	}	
}
