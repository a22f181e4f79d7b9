/*
 * Shows a grid of image URLs. Each cell loads its picture with Picasso and falls back to a default
 * image. Tapping any cell turns the whole URL list and the tapped position into JSON and starts
 * ShowBigPictrue with it.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.ShowBigPictrue;
import com.zalbenia.android.jscf.utils.logs.L;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisplayAppraiseImgGridAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<String> listData;
	private int group_index ;
	
	public DisplayAppraiseImgGridAdapter(Context context,ArrayList<String> listData,int group_index){
		this.context = context;
		this.listData = listData;
		this.group_index = group_index;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		MyHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.display_appraise_grid_item_layout, null);
			vh = new MyHolder();
			vh.bigPic  = (ImageView)convertView.findViewById(R.id.bigPic);
			convertView.setTag(vh);
		}else{
			vh=(MyHolder)convertView.getTag();
		}
		
		// Null or empty URLs are not loaded; the cell shows the default image instead.
		if(listData.get(position) != null && !"".equals(listData.get(position))){
			Picasso.with(context).load(listData.get(position)).placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img).into(vh.bigPic);
		}else{
			// Cancels any Picasso load still pending for this recycled ImageView, so it cannot
			// replace the default image after it is set.
			Picasso.with(context).cancelRequest(vh.bigPic);
			vh.bigPic.setImageResource(R.drawable.default_bg_img);
			L.e("---------------没有图片");
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,ShowBigPictrue.class);
				// Builds {"list":[{"imgUrl":url},...],"index":position}, so a tap on the second of
				// three images gives index 1. One entry is added for every URL, null or empty ones
				// included, so list positions stay aligned with grid positions.
				JSONArray jsonArray = new JSONArray();
				for(int i=0;i<listData.size();i++){
					JSONObject jsonItem = new JSONObject();
					try {
						jsonItem.put("imgUrl" , listData.get(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					jsonArray.put(jsonItem);
				}
				JSONObject json = new JSONObject();
				try {
					json.put("list", jsonArray);
					json.put("index", position);
					// The JSON is passed as a string extra under "picsAndIndex". The activity
					// starts only if both puts succeed.
					intent.putExtra("picsAndIndex", json.toString());
					L.e(json.toString()+"sssss");
					context.startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		return convertView;
	}

	private class MyHolder{
		ImageView bigPic;
	}
	
}
