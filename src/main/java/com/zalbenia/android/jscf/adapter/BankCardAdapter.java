/*
 * Turns a list of bank card records into list rows, each showing the card text, a checkbox and a
 * bank logo. getView reuses recycled rows through a holder kept in the view's tag. Whether a row
 * is checked depends on NewPaymentTypeChooseActivity.selectedPosition. That static String is
 * compared with the row index, so the activity must set it before the list draws.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.activity.NewPaymentTypeChooseActivity;
import com.zalbenia.android.jscf.response.KuaiJiePayClickedHttpResponse02;
import com.netease.demo.live.R;

import java.util.LinkedList;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class BankCardAdapter extends BaseAdapter {
	private Context context;

	private LinkedList<KuaiJiePayClickedHttpResponse02> cards;

	public BankCardAdapter(Context context, LinkedList<KuaiJiePayClickedHttpResponse02> cards) {
		this.context = context;
		this.cards = cards;
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, boxed as an Integer, not the card record; callers that need
		// the record must read it from the list they passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * One holder field is shared across calls and overwritten on every getView, so it only holds
	 * the row currently being bound.
	 */
	BankCardViewHolder holder;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A row is inflated and its child views looked up only when no recycled view is offered;
		// the holder is stored as the tag so reused rows skip the lookups.
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bank_card,
					null);

			holder = new BankCardViewHolder();
			holder.cardInfoText = (TextView) convertView.findViewById(R.id.tv_cardinfo) ;
			holder.selectBox = (CheckBox) convertView.findViewById(R.id.cb_select);
		    holder.logoImage = (ImageView) convertView.findViewById(R.id.iv_logo);
			convertView.setTag(holder);

		} else {

			holder = (BankCardViewHolder) convertView.getTag();

		}

		// The empty-string concatenation turns a null card text into the literal text "null"
		// instead of failing.
		holder.cardInfoText.setText(""+cards.get(position).getCardInfo());

  		// The selection is a String, so row 2 is checked only when selectedPosition is "2"; both
  		// branches set the box because a recycled row keeps its old checked state.
  		if((NewPaymentTypeChooseActivity.selectedPosition).equals(String.valueOf(position))){
			holder.selectBox.setChecked(true);
		}else{
			holder.selectBox.setChecked(false);
		}
		String bankCode = cards.get(position).getBankCode();
		String logoUrl = cards.get(position).getBankLogo();
		// With a null logo URL, nothing is loaded and the row shows the default logo.
		if(logoUrl!=null) {
			RequestCreator imageRequest = Picasso.with(context).load(logoUrl);
			imageRequest.resize(50, 50);
			imageRequest.placeholder(R.drawable.bank_p).error(R.drawable.bank_p).into(holder.logoImage);
		} else {
			// Cancelling drops any load still pending from the row's previous use, so a late image
			// cannot replace the default logo.
			Picasso.with(context).cancelRequest(holder.logoImage);
			holder.logoImage.setImageResource(R.drawable.bank_p);
		}

		return convertView;
	}

	private class BankCardViewHolder {
		ImageView logoImage;
		TextView cardInfoText;
		CheckBox selectBox;


	}

}
