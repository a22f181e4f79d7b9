/*
 * Shows a list of Double11HttpResponse04 records in a screen-wide dialog with one cancel button.
 * onCreate inflates the layout, widens the window, finds the views and only then fills the list
 * through DEHistoryAdapter. The cancel button is forwarded to the MyDialogCallBack given to
 * setOnClick, which must be set before the user taps it because the field starts null.
 */
package com.zalbenia.android.jscf.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.DEHistoryAdapter;
import com.zalbenia.android.jscf.response.Double11HttpResponse04;
import com.zalbenia.android.jscf.utils.MyDialogCallBack;

import java.util.LinkedList;

public class DEHistoryDialog extends Dialog implements
		android.view.View.OnClickListener {
	private MyDialogCallBack click = null;
	private Context context;
	private Button btn_cancle;
	private ListView listView;
	private LinkedList<Double11HttpResponse04> listDouble11HttpResponse04;


	/**
	 * This constructor leaves the list null, so the adapter is given null.
	 */
	public DEHistoryDialog(Context context) {
		super(context);
		this.context = context;
	}

	public DEHistoryDialog(Context context, int theme, LinkedList<Double11HttpResponse04> listDouble11HttpResponse04) {
		super(context, theme);
		this.context = context;
		this.listDouble11HttpResponse04 = listDouble11HttpResponse04;
	}

	private void initData() {
		DEHistoryAdapter adapter = new DEHistoryAdapter(context,listDouble11HttpResponse04);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_history_dialog);
		Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// Only the width is forced to the screen width; the height stays as the layout and theme
		// set it.
		p.width = d.getWidth(); // 宽度设置为屏幕宽度

		getWindow().setAttributes(p);
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		listView = (ListView) findViewById(R.id.listView);
		btn_cancle.setOnClickListener(this);
		
		// Touches outside the dialog do not close it, so the cancel button is the on-screen way
		// out.
		setCanceledOnTouchOutside(false);
		// Called last because listView is looked up just above.
		initData();
	}

	@Override
	public void onClick(View v) {

		// Only the cancel id is handled, and the callback decides whether to dismiss.
		switch (v.getId()){
			case R.id.btn_cancle:
				click.onCancleClick();
				break;
			default:
				break;
		}
		
		
	}

	public void setOnClick(MyDialogCallBack click) {
		this.click = click;
	}

}
