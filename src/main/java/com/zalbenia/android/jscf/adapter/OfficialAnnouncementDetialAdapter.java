/*
 * Binds announcement records into recycled list rows that show a logo, a release time and the
 * message text. The three views are looked up once per inflated row and cached in a holder tag,
 * then refreshed on every getView call.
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OfficialAnnouncementDetialAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<NoticeTypeListDetialsVo> listData;
	/**
	 * Holder of the row being bound; each getView call replaces it.
	 */
	MyHolder mHolder;

	public OfficialAnnouncementDetialAdapter(Context context,
			ArrayList<NoticeTypeListDetialsVo> listData) {
		this.context = context;
		this.listData = listData;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.officeial_anncement_item, null);
			mHolder = new MyHolder();
			// 时间
			mHolder.tv_realseTime = (TextView) convertView
					.findViewById(R.id.tv_realseTime);
			// 公告消息
			mHolder.tv_msgContent = (TextView) convertView
					.findViewById(R.id.tv_msgContent);
			// 公告logo
			mHolder.iv_messageCenter = (ImageView) convertView
					.findViewById(R.id.iv_messageCenter);

			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}

		// 公告Logo
		if (listData.get(position).getMsgLogo()!=null&&!listData.get(position).getMsgLogo().equals("")) {
			// The logo is scaled to 150 by 150 pixels before display; the default image shows
			// while it loads and if loading fails.
			Picasso.with(context).load(listData.get(position).getMsgLogo())
					.resize(150, 150).placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img)
					.into(mHolder.iv_messageCenter);
		} else {
			// Cancelling any pending load for this reused ImageView stops an earlier row's logo
			// from overwriting the default image.
			Picasso.with(context).cancelRequest(mHolder.iv_messageCenter);
			mHolder.iv_messageCenter.setImageResource(R.drawable.default_bg_img);
		}
		// Concatenating with "" turns whatever type the getters return into text for setText.
		mHolder.tv_realseTime.setText("" + listData.get(position).getReleaseTime());
		mHolder.tv_msgContent.setText(""+ listData.get(position).getMsgText());

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	/**
	 * Filled once per inflated row and stored as its tag for reuse.
	 */
	private class MyHolder {
		TextView tv_msgContent;// 公告消息
		TextView tv_realseTime;// 时间
		ImageView iv_messageCenter; // 公告Logo
	}

}
