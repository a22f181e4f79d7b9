/*
 * Shows one row per notice, with the release time, the message text and a logo loaded by Picasso
 * at a fixed size. A row is inflated only when none can be recycled, and its views are cached in a
 * holder kept in the view's tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.zalbenia.android.jscf.R;

import com.zalbenia.android.jscf.response.NoticeTypeListDetialsVo;

import java.util.ArrayList;

public class NoticeAdapter extends BaseAdapter {
	private ArrayList<NoticeTypeListDetialsVo> notices;
	private Context context;
	/**
	 * Reassigned on every getView call, so it holds only the row being bound.
	 */
	NoticeViewHolder holder;

	public NoticeAdapter(Context context, ArrayList<NoticeTypeListDetialsVo> lour) {
		this.context = context;
		this.notices = lour;

	}
	@Override
	public int getCount() {

		return notices.size();
	}

	@Override
	public Object getItem(int index) {

		return notices.get(index);
	}
	@Override
	public long getItemId(int position) {

		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_notice, null);
			holder = new NoticeViewHolder();
			
			holder.releaseTimeText = (TextView) convertView.findViewById(R.id.tv_release_time);
			holder.msgText = (TextView) convertView.findViewById(R.id.tv_msg_text);
			holder.logoView = (ImageView) convertView.findViewById(R.id.iv_logo);

			convertView.setTag(holder);
		}else{
			holder = (NoticeViewHolder) convertView.getTag();

		}
		// The logo is requested only for a non-null, non-empty URL, at 150×150. Otherwise the
		// image view shows the default image.
		if(notices.get(position).getMsgLogo()!= null&&!notices.get(position).getMsgLogo().equals("")){
			// A 150×150 resize keeps every logo the same size whatever the source image is.
			com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.with(context).load(notices.get(position).getMsgLogo());
			imageRequest.resize(150, 150);
			imageRequest.placeholder(R.drawable.item_image_placeholder);
			imageRequest.error(R.drawable.item_image_placeholder);
			imageRequest.into(holder.logoView);
		}else{
			// Cancelling first stops a pending logo load for the previous notice from replacing
			// the placeholder on this recycled view.
			com.squareup.picasso.Picasso.with(context).cancelRequest(holder.logoView);
			holder.logoView.setImageResource(R.drawable.item_image_placeholder);
		}
		
		// Concatenating with "" turns any value into text, so a null release time or message shows
		// as "null".
		holder.releaseTimeText.setText(""+notices.get(position).getReleaseTime());
		holder.msgText.setText(""+notices.get(position).getMsgText());
		
		return convertView;
	}
	
	

	private class NoticeViewHolder{
		TextView releaseTimeText;
		TextView msgText;
		ImageView logoView;
	}

}
