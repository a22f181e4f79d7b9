/*
 * Shows a full-width dialog whose button label, title, message and image are chosen from the
 * "info" field of the JSON string given to the constructor. onCreate inflates the layout, looks up
 * the views, wires both buttons to this listener and then calls initData, which writes into those
 * views. Button presses are forwarded to the MyDialogCallBack registered through setOnClick, which
 * must be set before a button is pressed; the dialog does not dismiss itself.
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

public class UpdateDaVDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Button btn_ok;
	private Button btn_cancle;
	private MyDialogCallBack click = null;
	private String msg;
	private Context context;
	private TextView tv_title;
	private TextView tv_msg;
	private ImageView img;

	public UpdateDaVDialog(Context context) {
		super(context);
		this.context = context;
	}

	public UpdateDaVDialog(Context context, int theme, String msg) {
		super(context, theme);
		this.context = context;
		this.msg = msg;
	}

	// 初始化数据
	private void initData() {
		try {
			JSONObject json = new JSONObject(msg);
			// optString returns an empty string when "info" is absent, so a missing field falls
			// through to the last branch and shows an empty message.
			String info = json.optString("info");//1:立即升级 2:等待审核 999:不是大V
			if(info.equals("1")){
				btn_ok.setText("立即升级");
				tv_title.setText("升级大V");
				tv_msg.setText("成为大V后，购油享有刮刮乐/积分等权益！不定期还有大V专享秒杀活动！");
				img.setBackgroundResource(R.drawable.icon_0156);
			}else if(info.equals("11")) {
				// "11" produces exactly the same upgrade prompt as "1".
				btn_ok.setText("立即升级");
				tv_title.setText("升级大V");
				tv_msg.setText("成为大V后，购油享有刮刮乐/积分等权益！不定期还有大V专享秒杀活动！");
				img.setBackgroundResource(R.drawable.icon_0156);
			}else if(info.equals("2")){
				// For "2" the title is recoloured and the message ends with the
				// Constants.KE_FU_PHONE value.
				btn_ok.setText("确定");
				tv_title.setText("提交成功");
				tv_title.setTextColor(Color.parseColor("#29c8c2"));
				tv_msg.setText("工作人员审核通过后即可享有大V的权益。如有疑问可致电："+Constants.KE_FU_PHONE);
				img.setBackgroundResource(R.drawable.icon_0155);
			}else if(info.equals("999")){
				btn_ok.setText("立即升级");
				tv_title.setText("升级大V");
				tv_msg.setText("对不起，您还不是大V，无法刮奖");
				img.setBackgroundResource(R.drawable.icon_0156);
			}else{
				// Any other value is shown verbatim as the message, the OK button is hidden so
				// only cancel remains, and the title and image switch to the failure style.
				tv_msg.setText(info);
				btn_ok.setVisibility(View.GONE);
				tv_title.setText("升级失败");
				tv_title.setTextColor(Color.parseColor("#ff1800"));
				img.setBackgroundResource(R.drawable.icon_0157);
			}
			try {
				String ok = json.getString("ok");
				String cancle = json.getString("cancle");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			// If msg is not valid JSON, no view is changed and the layout's defaults remain.
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.update_da_v_dialog);
		Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = this.getWindow().getAttributes(); // 获取对话框当前的参数值
		// Only the width is overridden, so the dialog spans the screen horizontally while its
		// height follows the layout.
		p.width = d.getWidth(); // 宽度设置为屏幕
		this.getWindow().setAttributes(p); // 设置生效

		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		tv_title = (TextView) findViewById(R.id.tv_title);
		img = (ImageView) findViewById(R.id.img);
		btn_ok.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		this.setCanceledOnTouchOutside(false);

		// initData runs last because it needs every view looked up above.
		initData();

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_ok:
			click.onOKClick();
			break;
		case R.id.btn_cancle:
			click.onCancleClick();
			break;
		}
	}

	public void setOnClick(MyDialogCallBack click) {
		this.click = click;
	}

}
