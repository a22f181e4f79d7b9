/*
 * Slides up a bottom panel listing bank cards and dims the host activity while it is open. The
 * constructor inflates the layout and fills the card list through BankCardAdapter. It also sets
 * activity alpha to 0.7, so it should be built right before it is shown. Every way of closing puts
 * alpha back to 1.0: the cancel button, a tap above the ll_pay_command panel, and the dismiss
 * listener.
 */
package com.zalbenia.android.jscf.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.BankCardAdapter;
import com.zalbenia.android.jscf.response.KuaiJiePayClickedHttpResponse02;

import java.util.LinkedList;

public class PaymentPopup extends PopupWindow{
	// Data
	private Activity activity;
	private View contentView;
	
	// Views
	private LinearLayout panel;
	private Button cancelButton;
	private MyListView01 itemList;

	/**
	 * The caller's onClickListener goes to the panel and onItemClickListener to the card list;
	 * cardItems is handed to the adapter as given.
	 */
	public PaymentPopup(Activity context,View.OnClickListener onClickListener,MyListView01.OnItemClickListener onItemClickListener,LinkedList<KuaiJiePayClickedHttpResponse02> cardItems ) {
		super(context);
		this.activity = context;
		// Inflate
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.payment_popup_ui, null);
		
		panel = (LinearLayout)contentView.findViewById(R.id.popup_panel);
		cancelButton = (Button)contentView.findViewById(R.id.popup_cancel);
		itemList = (MyListView01)contentView.findViewById(R.id.products_on_promotion);
		
		cancelButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				WindowManager.LayoutParams params=activity.getWindow().getAttributes();  
				params.alpha=1.0f;  
				activity.getWindow().setAttributes(params);
				dismiss();
			}
		});
		
		BankCardAdapter cardAdapter = new BankCardAdapter(activity,cardItems);
		itemList.setAdapter(cardAdapter);
		itemList.setOnItemClickListener(onItemClickListener);
		
		panel.setOnClickListener(onClickListener);
		
		// Apply
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Uses the decor view's current height, which is 0 until the activity has been laid out.
		this.setHeight(context.getWindow().getDecorView().getHeight());
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// A fully transparent background, so only the inflated layout is drawn over the dimmed
		// activity.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		
		// 弹出时使背景变暗
		WindowManager.LayoutParams params = context.getWindow().getAttributes();
		// Dims the activity as soon as the popup is constructed, not when it is shown.
		params.alpha = 0.7f;
		context.getWindow().setAttributes(params);
		// 点击面板上方区域时关闭
		contentView.setOnTouchListener(new View.OnTouchListener() {  
            @Override
            @SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {  
                  
               // The panel's top edge, in contentView coordinates, divides the tap area. With a
               // top of 600 px, lifting a finger at y=400 closes the popup and at y=700 does
               // nothing.
               int height = contentView.findViewById(R.id.ll_pay_command).getTop();  
               int y=(int) event.getY();  
               if(event.getAction()==MotionEvent.ACTION_UP){  
                      
                    if(y<height){  
                    	WindowManager.LayoutParams params=activity.getWindow().getAttributes();  
        				params.alpha=1.0f;  
        				activity.getWindow().setAttributes(params);
                        dismiss();  
                    }  
               }                  
               // Returns true for every event, so touches that no child view handles stop here.
               return true;  
            }  
       });  
		// Restores full alpha on any dismissal, which also covers the back key and dismiss() calls
		// from outside this class.
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
					WindowManager.LayoutParams params=activity.getWindow().getAttributes();  
					params.alpha=1.0f;  
					activity.getWindow().setAttributes(params);
				
			}
		});
	}
}
