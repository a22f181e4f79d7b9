/*
 * Shows a message with an image that acts as a cancel control. Tapping the image calls
 * onCancleClick on the callback set through setOnClick. Tapping outside closes the dialog without
 * calling it.
 */
package com.zalbenia.android.jscf.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

/** 普通dialog */
public class OnePictureButtonDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private MyDialogCallBack click=null;
	private String msg;
	private TextView tv_msg;
	private ImageView img_cancle;

	public OnePictureButtonDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * msg is only stored here and is shown in onCreate.
	 */
	public OnePictureButtonDialog(Context context, int theme, String msg) {
		super(context, theme);
		this.context = context;
		this.msg = msg;
	}
	private void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_picture_dialog);
		setCanceledOnTouchOutside(true);
		img_cancle= (ImageView) findViewById(R.id.img_cancle);
		tv_msg= (TextView) findViewById(R.id.tv_msg);
		// Concatenation turns a null msg into the text "null" instead of failing.
		tv_msg.setText(""+msg);
		img_cancle.setOnClickListener(this);


		initData();
	}

	@Override
	public void onClick(View view) {
		int id=view.getId();
		// The image is the only wired view, so onOKClick is never called from this dialog.
		if(id==R.id.img_cancle){
			click.onCancleClick();
		}
	}

	public void setOnClick(MyDialogCallBack click){
		this.click=click;
	}


}
