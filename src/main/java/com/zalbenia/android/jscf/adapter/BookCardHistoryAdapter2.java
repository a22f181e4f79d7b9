/*
 * Feeds a list with a vertical timeline of card history records, one row per record, in list
 * order. Each row shows the record's time, info and state text, its 1-based index inside a circle,
 * and connector lines above and below the circle. A record whose state is "1" gets a blue circle
 * and orange connectors, and any other state gets grey ones. getView also reads the next record's
 * state, so the line joining an active record to an inactive one turns grey. The first row hides
 * its top connector and the last row hides its bottom connector.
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
import com.zalbenia.android.jscf.response.BookCardHistoryHttpResponse3;

import java.util.LinkedList;

/**
 * 卡历史记录适配器
 *
 */

public class BookCardHistoryAdapter2 extends BaseAdapter {

	private LinkedList<BookCardHistoryHttpResponse3> cards;
	private Context context;

	public BookCardHistoryAdapter2(Context context, LinkedList<BookCardHistoryHttpResponse3> cards) {
		this.context = context;
		this.cards = cards;
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the record, so callers of getItem receive an
		// Integer and must look the record up in the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BookCardHistoryViewHolder viewHolder;		
		if (convertView == null) {
			// Inflating with a null parent means the layout root's own layout params are not
			// applied to the row.
			convertView = LayoutInflater.from(context).inflate(R.layout.card_list_item_history2, null);
			viewHolder = new BookCardHistoryViewHolder();		
			viewHolder.infoView = (TextView) convertView.findViewById(R.id.info);		
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);		
			viewHolder.stateView = (TextView) convertView.findViewById(R.id.state);
			viewHolder.bottomLine = (TextView) convertView.findViewById(R.id.tv);
			viewHolder.topLine = (TextView) convertView.findViewById(R.id.top_view);
			viewHolder.indexView = (TextView) convertView.findViewById(R.id.circle);
			// The holder is stored as the view's tag so that a recycled row can skip the
			// findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BookCardHistoryViewHolder) convertView.getTag();
		}

		viewHolder.timeView.setText(cards.get(position).getCreateTime());
		viewHolder.infoView.setText(cards.get(position).getRecordInfo());
		viewHolder.stateView.setText(cards.get(position).getRecordState());
		String currentIndexStr = cards.get(position).getState();		
		// Defaults to "0" so that the last row, which has no successor, counts as being followed
		// by an inactive record.
		String nextIndexStr = "0";
		if (position+1 < cards.size()) {
			nextIndexStr = cards.get(position+1).getState();
		}
		// The circle shows the 1-based index, so position 0 is labelled "1".
		viewHolder.indexView.setText(""+(position+1));

		
		
		if (currentIndexStr.equals("1")) {
			viewHolder.indexView.setBackgroundResource(R.drawable.circle_blue);
			viewHolder.topLine.setBackgroundColor(Color.parseColor("#ff4e00"));
			viewHolder.bottomLine.setBackgroundColor(Color.parseColor("#ff4e00"));
			
			// The orange line is kept only when the next record is also active. For example, with
			// states "1", "1", "0", row 0 gets an orange bottom line, row 1 gets a grey one
			// because its successor is "0", and row 2 is grey throughout.
			if (nextIndexStr.equals("0")) {
				viewHolder.bottomLine.setBackgroundColor(Color.parseColor("#C9C9C9"));
			}
		}else {
			viewHolder.indexView.setBackgroundResource(R.drawable.circle_grey);
			viewHolder.topLine.setBackgroundColor(Color.parseColor("#C9C9C9"));
			viewHolder.bottomLine.setBackgroundColor(Color.parseColor("#C9C9C9"));
		}
		
		// Visibility is set in both branches because a recycled view may still carry the setting
		// from another position.
		if (position == 0) {
			viewHolder.topLine.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.topLine.setVisibility(View.VISIBLE);
		}
		
		// The last row's bottom line is hidden whatever colour it was given above.
		if (position == cards.size()-1) {
			viewHolder.bottomLine.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.bottomLine.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * 历史记录ViewHolder
	 ****/

	private class BookCardHistoryViewHolder {

		TextView infoView;
		TextView timeView;
		TextView stateView;
		TextView bottomLine;
		TextView topLine;
		TextView indexView;
	}

	

}
