/*
 * Shows a full-width dialog with a message from the JSON "info" field and up to three
 * image-and-name pairs built from a list of strings. onCreate looks up every view, wires the
 * buttons and then calls initData, which reveals as many pairs as the list holds, loads each image
 * with Picasso and labels the OK button from the JSON "ok" field. Button presses go to the
 * MyDialogCallBack given to setOnClick, which must be set before a button is pressed.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.MyDialogCallBack;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDaVSuccessDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Button btn_ok;
	private Button btn_cancle;
	private MyDialogCallBack click = null;
	private String msg;
	private Context context;
	private TextView tv_msg;
	private TextView tvName1;
	private TextView tvName2;
	private TextView tvName3;
	private ImageView ivPic1;
	private ImageView ivPic2;
	private ImageView ivPic3;
	private LinearLayout ll;


	/**
	 * Entries have the form "url#name"; only the first three are displayed.
	 */
	private LinkedList<String> gifs;
	public UpdateDaVSuccessDialog(Context context) {
		super(context);
		this.context = context;
	}

	public UpdateDaVSuccessDialog(Context context, int theme, String msg, LinkedList<String> gifs) {
		super(context, theme);
		this.context = context;
		this.msg = msg;
		this.gifs = gifs;
	}
	//初始化数据
	private void initData() {
		try {
			JSONObject json = new JSONObject(msg);
			String info = json.optString("info");
			tv_msg.setText(info);
			
			// Pairs are revealed by count: 0 hides the whole row container, 1 to 3 make that many
			// pairs visible, and for more than three no case matches so the pair views keep the
			// visibility the layout gives them.
			int size = gifs.size();
			switch (size) {
			case 0:
				ll.setVisibility(View.INVISIBLE);
				break;
			case 1:
				tvName1.setVisibility(View.VISIBLE);	
				ivPic1.setVisibility(View.VISIBLE);				
				break;
			case 2:
				tvName1.setVisibility(View.VISIBLE);	
				ivPic1.setVisibility(View.VISIBLE);	
				tvName2.setVisibility(View.VISIBLE);	
				ivPic2.setVisibility(View.VISIBLE);	
				break;
			case 3:
				tvName1.setVisibility(View.VISIBLE);	
				ivPic1.setVisibility(View.VISIBLE);	
				tvName2.setVisibility(View.VISIBLE);	
				ivPic2.setVisibility(View.VISIBLE);	
				tvName3.setVisibility(View.VISIBLE);	
				ivPic3.setVisibility(View.VISIBLE);	
				break;
			}
			//gifs.get(i) 格式: 图片地址#名字
			for (int i=0;i<gifs.size();i++) {
				String gif = gifs.get(i);
				// Each entry should hold a "#"; without one, or with nothing after it, split
				// returns a single element and the name is left empty.
				String [] split = gif.split("#");
				String url = split [0];
				String name = split.length > 1 ? split [1] : "";
				// Index i fills pair i+1; for example "a.png#Prize" gives pair 1 the name "Prize"
				// and loads "a.png". Entries at index 3 and above are not shown.
				if(i==0){
					tvName1.setText(name);
					if(url!=null&&!"".equals(url)){
						// Picasso shows the default image while loading and when the load fails;
						// an empty url skips loading, so the view keeps whatever it already shows.
						Picasso.with(context).load(url).placeholder(R.drawable.default_bg_img)
					    .error(R.drawable.default_bg_img)
					    .into(ivPic1);
					}
				}else if(i==1){
					tvName2.setText(name);
					if(url!=null&&!"".equals(url)){
						Picasso.with(context).load(url).placeholder(R.drawable.default_bg_img)
					    .error(R.drawable.default_bg_img)
					    .into(ivPic2);
					}
				}else if(i==2){
					tvName3.setText(name);
					if(url!=null&&!"".equals(url)){
						Picasso.with(context).load(url).placeholder(R.drawable.default_bg_img)
					    .error(R.drawable.default_bg_img)
					    .into(ivPic3);
					}
				}
			}
			
			try {
				// getString throws when a key is missing, so if either "ok" or "cancle" is absent
				// the OK label is left unchanged.
				String ok = json.getString("ok");
				String cancle = json.getString("cancle");
				btn_ok.setText(ok);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			// The list is handled inside the same try, so invalid msg JSON also skips the pair
			// views, leaving them as the layout defines them.
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.update_da_v_success_dialog);
		Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = this.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕
		this.getWindow().setAttributes(p); // 设置生效

		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		tv_msg = (TextView) findViewById(R.id.tv_msg);	
		
		tvName1 = (TextView) findViewById(R.id.tvName1);	
		tvName2 = (TextView) findViewById(R.id.tvName2);	
		tvName3 = (TextView) findViewById(R.id.tvName3);
		
		ivPic1 = (ImageView) findViewById(R.id.ivPic1);	
		ivPic2 = (ImageView) findViewById(R.id.ivPic2);	
		ivPic3 = (ImageView) findViewById(R.id.ivPic3);	
		
		ll = (LinearLayout) findViewById(R.id.ll);	
		
		btn_ok.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		// Taps outside the dialog do not close it.
		this.setCanceledOnTouchOutside(false);
		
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
