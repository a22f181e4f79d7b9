/*
 * Renders a list of text items as selectable buttons whose look depends on a type string given at
 * construction. Types "1" and "2" highlight the one row whose index matches a static selection
 * field on ReChargeBarActivity. Any other type draws every row in one fixed style. The adapter
 * itself keeps no selection state.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.ReChargeBarActivity;
import com.zalbenia.android.jscf.response.SearchAutoDataVo;

import java.util.ArrayList;

public class RechargeAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<SearchAutoDataVo> listData;
	/**
	 * Chooses the styling branch in getView; it must be non-null because equals is called on it.
	 */
	private String type;
	
	public RechargeAdapter(Context context,ArrayList<SearchAutoDataVo>input,String type){
		this.context=context;
		this.listData=input;
		this.type=type;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with items when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			// Inflated with no parent, so the root's own layout attributes are not applied.
			convertView=LayoutInflater.from(context).inflate(R.layout.recharge_item, null);
			mHolder=new MyHolder();
			mHolder.text=(TextView) convertView.findViewById(R.id.text);
		
			convertView.setTag(mHolder);
			
		}else{
			mHolder=(MyHolder) convertView.getTag();
		}
		
		// Text is rebound on every call, so a recycled row never shows its old content.
		mHolder.text.setText(listData.get(position).getContent());
		if(type.equals("1")){
			// A row is highlighted only when the selection flag is set and the static selectedRechargeIndex
			// matches; both colors and backgrounds are always reset so recycled views do not keep
			// a highlight.
			if(ReChargeBarActivity.isItemSelected && ReChargeBarActivity.selectedRechargeIndex==position){
				mHolder.text.setTextColor(Color.parseColor("#FFFFFF"));
				mHolder.text.setBackgroundResource(R.drawable.shap_orange_recharge_btn);
			}else{
				mHolder.text.setTextColor(Color.parseColor("#313131"));
				mHolder.text.setBackgroundResource(R.drawable.shap_white_grey_recharge_btn);
			}
		}else if(type.equals("2")){
			// Same rule as type "1" but uses selectedFlowIndex and the blue background.
			if(ReChargeBarActivity.isItemSelected && ReChargeBarActivity.selectedFlowIndex==position){
				mHolder.text.setTextColor(Color.parseColor("#FFFFFF"));
				mHolder.text.setBackgroundResource(R.drawable.shap_blue_recharge_btn);
			}else{
				mHolder.text.setTextColor(Color.parseColor("#313131"));
				mHolder.text.setBackgroundResource(R.drawable.shap_white_grey_recharge_btn);
			}
		}else{
			mHolder.text.setTextColor(Color.parseColor("#FFFFFF"));
			mHolder.text.setBackgroundResource(R.drawable.shap_gery_white_recharge);
		}

		return convertView;
	}
	
	
	MyHolder mHolder;
	private class MyHolder{
		TextView text;
	} 
}
