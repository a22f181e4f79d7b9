/*
 * Shows notification entries as rows with a release time and HTML content that ends in an
 * underlined, colored link text. Tapping the content opens either an order detail screen or the
 * red-bag list, depending on the entry's order code. Row views are recycled through a view holder
 * kept in the row tag, and a new click listener is attached on every bind so it captures the
 * current row's order code.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.activity.MyRedbagActivity;
import com.zalbenia.android.jscf.activity.ScoreOrderDetialActivity;
import com.zalbenia.android.jscf.response.NoticeTypeListDetialsVo;
import com.netease.demo.live.R;

import java.util.ArrayList;

public class NoticeAdapter4 extends BaseAdapter{
	
	private ArrayList<NoticeTypeListDetialsVo> notices;
	private Context context;
	
	public NoticeAdapter4(Context context, ArrayList<NoticeTypeListDetialsVo> notices) {
			this.context = context;
			this.notices = notices;
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if(convertView == null){
			view = LayoutInflater.from(context).inflate(R.layout.item_notice_list4, null);
			holder = new NoticeViewHolder();
			holder.timeView = (TextView) view.findViewById(R.id.tv_time);
			holder.contentView = (TextView) view.findViewById(R.id.tv_content);
			
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (NoticeViewHolder) view.getTag();
		}
		
		// Concatenating with an empty string turns a null release time into the text "null"
		// instead of throwing.
		holder.timeView.setText(""+notices.get(position).getReleaseTime());
		
		String content = notices.get(position).getMallCont();	// content 内容
		
		// The link markup is appended before Html.fromHtml parses the whole string, so it renders
		// together with the entry's own HTML; a null content value becomes the literal prefix
		// "null".
		content = content + "<font color='#ff4e00'><u>立即查看>></u></font>";
		
		holder.contentView.setText(Html.fromHtml(content));
		
		final String orderCode = notices.get(position).getOrderCode();

		//有订单号时查看订单详情，否则查看红包
		holder.contentView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// A null or empty order code means there is no order to open, so the red-bag list
				// is shown instead.
				if(orderCode == null || orderCode.equals("")){
					context.startActivity(new Intent(context, MyRedbagActivity.class));
				}else{
					Intent intent = new Intent(context,ScoreOrderDetialActivity.class);
					intent.putExtra("orderCode", ""+orderCode);
					context.startActivity(intent);
				}

			}
		});

		return view;
	}

	NoticeViewHolder holder;
	
	private class NoticeViewHolder{
		
		TextView timeView, contentView;
		
	}

}
