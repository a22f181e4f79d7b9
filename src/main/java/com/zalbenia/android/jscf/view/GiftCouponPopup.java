/*
 * Shows a full-screen coupon popup with a message from the caller, a fixed HTML reward line, an
 * action image and a close icon, and dims the host activity's window while the popup is open. The
 * caller's listener handles only the action image. The window alpha is set to 0.5 on construction
 * and set back to 1 by the dismiss listener, so closing through the close icon or by tapping above
 * the content area undoes the dimming.
 */
package com.zalbenia.android.jscf.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.demo.live.R;

public class GiftCouponPopup extends PopupWindow {

	private View contentView;

	private Activity activity;
	
	private MyImageView12 actionImage;
	
	private MyImageView07 closeIcon;
	
	private TextView messageText;
	private TextView rewardText;

	public GiftCouponPopup(Activity activity, View.OnClickListener listener, String message) {
		super(activity);
		
		this.activity = activity;

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_gift_coupon, null);

		actionImage = (MyImageView12) contentView.findViewById(R.id.imageview_action);
		closeIcon = (MyImageView07) contentView.findViewById(R.id.imageview_close);  
		
		messageText = (TextView)contentView.findViewById(R.id.gift_coupon_message);
		rewardText = (TextView)contentView.findViewById(R.id.textview_info);
		
		String info = "礼券在示例商城可<font color='#FF0000'><b>直接抵扣现金</b></font><br/>分享给船友，大家一起抢！";
		// The text carries font and bold tags, so it goes through Html.fromHtml instead of being
		// set as plain text.
		rewardText.setText(Html.fromHtml(info));
		
		actionImage.setOnClickListener(listener);

		messageText.setText(message);

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// The height copies the decor view's current height, which is zero before the activity has
		// been laid out, so build this popup after layout.
		setHeight(activity.getWindow().getDecorView().getHeight());
		setFocusable(true);
		setAnimationStyle(R.style.AnimPopup);
		// The background is fully transparent because the dimming comes from the activity window
		// alpha set just below.
		setBackgroundDrawable(new ColorDrawable(0x00000000));

		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 0.5f;
		activity.getWindow().setAttributes(lp);

		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				// Touch positions are compared in contentView coordinates. Lifting a finger above
				// the top of content_area restores the alpha and closes the popup, and all events
				// are consumed.
				int height = contentView.findViewById(R.id.content_area).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
							WindowManager.LayoutParams lp = GiftCouponPopup.this.activity.getWindow().getAttributes();
							lp.alpha = 1f;
							GiftCouponPopup.this.activity.getWindow().setAttributes(lp);
							GiftCouponPopup.this.dismiss();
					
					}
				}
				return true;
			}
		});

		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = GiftCouponPopup.this.activity.getWindow().getAttributes();
				lp.alpha = 1f;
				GiftCouponPopup.this.activity.getWindow().setAttributes(lp);
			}
		});
		
		closeIcon.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				GiftCouponPopup.this.dismiss();
			}
		});
	}
}
