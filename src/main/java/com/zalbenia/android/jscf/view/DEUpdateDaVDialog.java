/*
 * Shows a screen-wide result dialog whose title, message, icon and OK button are chosen from the
 * "info" field of a JSON string given to the constructor. onCreate finds the views and then calls
 * initData, which needs them. Both buttons are forwarded to the MyDialogCallBack set through
 * setOnClick, which must be set before a tap because the field starts null.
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

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.utils.MyDialogCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class DEUpdateDaVDialog extends Dialog implements
		android.view.View.OnClickListener {
	private MyDialogCallBack click = null;
	private Context context;
	private Button btn_ok,btn_cancle;
	/**
	 * Raw JSON text; it is parsed when the dialog is created, not in the constructor.
	 */
	private String msg;
	private TextView tv_title,tv_msg;
	private ImageView img;


	public DEUpdateDaVDialog(Context context) {
		super(context);
		this.context = context;
	}

	public DEUpdateDaVDialog(Context context, int theme, String msg) {
		super(context, theme);
		this.context = context;
		this.msg = msg;	

	}

	private void initData() {
		try {
			JSONObject jsonObject = new JSONObject(msg);
			// optString gives an empty string when info is missing, which falls into the last
			// branch and shows an empty message.
			String info = jsonObject.optString("info");
			// info "1" only swaps the icon and keeps the layout's own text.
			if(info.equals("1")){
				img.setBackgroundResource(R.drawable.icon_0156);
			}else if(info.equals("11")){
				btn_ok.setText("立即升级");
				tv_title.setText("升级大V");
				tv_msg.setText("成为大V后，购油享有刮刮乐/积分等权益！不定期还有大V专享秒杀活动！");
				img.setBackgroundResource(R.drawable.icon_0156);
			}else if(info.equals("2")){
				btn_ok.setText("确定");
				tv_title.setText("提交成功");
				tv_title.setTextColor(Color.parseColor("#29c8c2"));
				tv_msg.setText("工作人员审核通过后即可享有大V的权益。如有疑问可致电："+Constants.KE_FU_PHONE);
				img.setBackgroundResource(R.drawable.icon_0155);
			}else{//其他情况
				tv_msg.setText(info);
				btn_ok.setVisibility(View.GONE);
				tv_title.setText("升级失败");
				tv_title.setTextColor(Color.parseColor("#ff1800"));
				img.setBackgroundResource(R.drawable.icon_0157);
			}
			// The values read here are not kept; a missing key throws, and the inner catch keeps
			// that from reaching the outer handler.
			try{
				jsonObject.getString("ok");
				jsonObject.getString("cancle");
			}catch (Exception e){
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_update_da_v_dialog);
		Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕宽度

		getWindow().setAttributes(p);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		tv_title = (TextView) findViewById(R.id.tv_title);
		img = (ImageView) findViewById(R.id.img);
		btn_ok.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		
		setCanceledOnTouchOutside(false);
		initData();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both buttons report through the same callback, which has to dismiss the dialog itself.
		if (id == R.id.btn_ok) {
			click.onOKClick();
		}

		if (id == R.id.btn_cancle) {
			click.onCancleClick();
		}
	}

	public void setOnClick(MyDialogCallBack click) {
		this.click = click;
	}

}
