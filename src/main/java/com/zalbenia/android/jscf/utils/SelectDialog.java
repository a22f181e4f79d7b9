/*
 * Dialog that shows a title and a list of SelectItemVo choices and reports the pick through a
 * ConfirmListener. The chosen index is kept as a String in the static selectedIndex: it starts at
 * the item whose isSelect is "1" and changes when a row is tapped. A row tap and the OK button
 * both call onConfirm; the cancel button calls onCancel. The listener has to be set with
 * setListener before any click, because it starts null and is called without a check.
 */
package com.zalbenia.android.jscf.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalbenia.android.jscf.adapter.SelectItemAdapter;
import com.zalbenia.android.jscf.response.SelectItemVo;
import com.zalbenia.android.jscf.view.MyListView01;
import com.netease.demo.live.R;

import java.util.ArrayList;

public class SelectDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * Stores the caller's list itself, replacing the empty default, so later changes to that list
	 * show up when the adapter is rebuilt.
	 */
	public SelectDialog(Context context, int theme, ArrayList<SelectItemVo> items, String title) {
		super(context, theme);
		this.context = context;
		this.items = items;
		this.title=title;
	}

	private Button okButton, cancelButton;
	private ConfirmListener listener = null;
	private TextView titleView;
	private MyListView01 listView;
	private Context context;
	private ArrayList<SelectItemVo> items = new ArrayList<SelectItemVo>();
	/**
	 * Static, so it is shared by every SelectDialog and readable from outside; null means no item
	 * is selected.
	 */
	public static String selectedIndex;
	private SelectItemAdapter adapter;
	String title;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ok) {
			listener.onConfirm();
		}
		if (id == R.id.btn_cancel) {
			listener.onCancel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select);
		okButton = (Button) findViewById(R.id.ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		TextView infoView = (TextView) findViewById(R.id.tv_info);
		titleView = (TextView) findViewById(R.id.tv_title);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// Taps outside the window do not cancel the dialog.
		this.setCanceledOnTouchOutside(false);
		listView = (MyListView01) findViewById(R.id.list_view);
		titleView.setText(title);
		initList();
	}

	public void setListener(ConfirmListener dl) {
		listener = dl;
	}

	private void initList() {

		// Cleared first so that a value from an earlier dialog does not carry over when no item is
		// marked.
		selectedIndex = null;
		for (int i = 0; i < items.size(); i++) {
			// getIsSelect must not return null for any item; with several marked "1" the last one
			// wins, and with none selectedIndex stays null.
			if (items.get(i).getIsSelect().equals("1")) {
				selectedIndex = String.valueOf(i);
			}
		}
		adapter = new SelectItemAdapter(context, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyListView01.OnItemClickListener() {

			@Override
			public void onItemClick(ViewGroup parent, View view, int position, Object object) {
				// Stores the tapped position, then sets a new adapter over the same list so the
				// rows are rebuilt before onConfirm notifies the listener.
				selectedIndex = String.valueOf(position);
				adapter = new SelectItemAdapter(context, items);
				listView.setAdapter(adapter);
				listener.onConfirm();
			}
		});

	}

}
