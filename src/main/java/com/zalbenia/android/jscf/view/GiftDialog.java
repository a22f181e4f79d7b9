/*
 * Shows a full-screen gift dialog filled from a JSON string. The text and picture come from its
 * "day" and "pic" keys. onCreate binds the views first and calls getGiftInfo last, because
 * getGiftInfo writes into those views. The day text is placed into a coloured HTML sentence, and
 * the picture is loaded with Picasso. Button clicks go to the ConfirmListener given to
 * setCallback.
 */
package com.zalbenia.android.jscf.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.ConfirmListener;
import com.zalbenia.android.jscf.utils.LogUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/***********************************************
 *          礼包对话框
 ***********************************************/
public class GiftDialog extends Dialog 
	implements View.OnClickListener{
	/**
	 * context is kept for the Picasso call in getGiftInfo; the JSON is parsed only when the dialog
	 * is created.
	 */
	public GiftDialog(Context context, int theme, String json) {
		super(context, theme);
		this.context = context;
		giftJson = json;
		
	}
	
	
	/**
	 * Reads "ok", "cancle", "pic" and "day" in that order and discards the first two values. A
	 * missing key makes getString throw, the inner catch logs it, and neither the day text nor the
	 * image is set.
	 */
	private void getGiftInfo(){
		
		JSONObject o;
		
		try {
			o = new JSONObject(giftJson);

			try {
				 o.getString("ok");
				 o.getString("cancle");
				 String picString = o.getString("pic");
				 String dayString = o.getString("day");
				 LogUtils2.DebugLog.logVerbose("=====啊啊啊===="+giftJson);
				 if( dayString !=null){
					 LogUtils2.DebugLog.logVerbose("========="+dayString);
					 // The day string replaces the placeholder "bbb" in the middle segment before
					 // Html.fromHtml renders it, so with a day of "7" the sentence shows a red
					 // bold "7" between two dark-blue segments.
					 DialogDayTv.setText(Html.fromHtml(("<font color='#1b2d5a'><b>礼包需要在</b></font>" 
						+"<font color='#e70349' ><b>bbb</b></font>"
						 +"<font color='#1b2d5a'><b>凭手机号码到店领取，过期礼包自动失效！</b></font>").replace("bbb", 
								dayString)));
					
				 }
				 
				 // An empty "pic" skips loading and leaves whatever the image view shows from its
				 // layout.
				 if( picString != null && !"".equals(picString)){
					 com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.with(context).load(picString);
					 
					 // The same drawable is used while loading and after a failed load.
					 imageRequest.placeholder(R.drawable.pc_load_reload);
					 imageRequest.error(R.drawable.pc_load_reload);
					 imageRequest.into( imageview);

				 }
				
			} catch (Exception je) {
				LogUtils2.DebugLog.logVerbose(je.getMessage()+"====");
				je.printStackTrace();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	
		
	}
	
	
	
	@Override
	public void onClick(View v) {
		int i = v.getId();
		// dialog_none_btn calls onConfirm and dialog_button_cacle calls onCancel; callback must
		// have been set first.
		if(i == R.id.dialog_none_btn){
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
		this.setContentView(R.layout.dialog_gift);

		//设置dialog 布局 的大小为全屏
		Display d = getWindow().getWindowManager().getDefaultDisplay();    
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = d.getWidth();    
		// Unlike the width-only dialogs, both dimensions are set from the display, so the window
		// covers the whole screen.
		p.height = d.getHeight();  
		this.getWindow().setAttributes(p);     //设置生效
		DialogOkBtn = (Button) findViewById(R.id.dialog_none_btn);
		DialogCacleBtn = (Button) findViewById(R.id.dialog_button_cacle);
		DialogDayTv = (TextView)findViewById(R.id.myTextView);
		imageview = (MyImageView26) this.findViewById(R.id.gift_detail_iv);
		giftdetaillayout = (LinearLayout)this.findViewById(R.id.gif_detail_layout);
		
		DialogOkBtn.setOnClickListener(this);
		this.setCanceledOnTouchOutside(false);
		// gif_detail_layout is registered so it takes taps, but onClick matches neither of its ids
		// for it, so tapping it does nothing.
		giftdetaillayout.setOnClickListener(this);
		DialogCacleBtn.setOnClickListener(this);
		// Must run after the findViewById calls above, since it writes into DialogDayTv and
		// imageview.
		getGiftInfo();
	}
	
	public void setCallback(ConfirmListener callback) {
		this.callback = callback;
	}
	
	private String giftJson;
	private MyImageView26 imageview;
	private LinearLayout giftdetaillayout;
	private TextView DialogDayTv;
	private Button DialogOkBtn;
	private Button DialogCacleBtn;
	private ConfirmListener callback = null;
	private Context context;
	
	
	
}
