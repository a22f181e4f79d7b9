/*
 * Binds an order's goods lines into list rows and, in refund mode, lets the user tick refundable
 * lines. Each bind reads two static fields of GoodsOrderDetailActivity, refundMode and
 * isSelectAll, as well as listType, where types 4 to 8 add a refund state text. Ticks are kept in
 * checkedRows by position, so they stay tied to a line only while the list order doesn't change.
 * Images load through Picasso, and the bargain flag can replace the shown prices with a message.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.activity.GoodsOrderDetailActivity;
import com.zalbenia.android.jscf.response.OrderDetailHttpResponse02;
import com.netease.demo.live.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class GoodsOrderDetailAdapter extends BaseAdapter {
	private Context context;
	private LinkedList<OrderDetailHttpResponse02> orders;
	/**
	 * Only the values 4 to 8 matter here; they turn on the refund state text.
	 */
	private int listType;
	// Positions of the ticked rows, so a row scrolled away and back is bound with its own tick.
	private final Set<Integer> checkedRows = new HashSet<Integer>();
	private class ViewHolder {
		TextView goodsName;
		TextView actPrice;
		TextView goodsCount;
		TextView refundState;
		TextView goodsCountAlt;
		TextView goodsCountTotal;
		TextView unitPrice;
		TextView giftTag;
		ImageView goodsImage;
		CheckBox selectBox;
		TextView bargainTag;
		LinearLayout optionLayout;
		TextView backButton;
	}
	
	public GoodsOrderDetailAdapter(Context context, LinkedList<OrderDetailHttpResponse02> orderInfo, int listType){
		this.context = context;
		this.orders = orderInfo;
		this.listType = listType;
	}
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		final ViewHolder holder;
		
		if (convertView==null){
			view = LayoutInflater.from(context).inflate(R.layout.item_goods_order4, null); 
			holder = new ViewHolder();
			holder.goodsName = (TextView)view.findViewById(R.id.goodsName);
			holder.actPrice = (TextView)view.findViewById(R.id.actPrice);
			holder.goodsCount = (TextView)view.findViewById(R.id.goodsCount);
			holder.goodsCountAlt = (TextView)view.findViewById(R.id.goodsCountAlt);
			holder.goodsCountTotal = (TextView)view.findViewById(R.id.goodsCountTotal);
			holder.unitPrice = (TextView)view.findViewById(R.id.unitPrice);
			
			LinearLayout goodsImageLayout = (LinearLayout) view.findViewById(R.id.goodsImageLayout);
			
			holder.goodsImage = (ImageView) view.findViewById(R.id.goodsImage);
			holder.giftTag = (TextView)view.findViewById(R.id.giftText);
			holder.refundState = (TextView)view.findViewById(R.id.refundState);
			
			TextView textSFC = (TextView) view.findViewById(R.id.textSFC);
			TextView textSFD = (TextView) view.findViewById(R.id.textSFD);
			holder.backButton = (TextView) view.findViewById(R.id.backButton);
			holder.bargainTag = (TextView) view.findViewById(R.id.bargainTag);
			holder.optionLayout = (LinearLayout) view.findViewById(R.id.ll_option);
			holder.selectBox = (CheckBox) view.findViewById(R.id.selectBox);

			view.setTag(holder);
		}else {
			view = convertView;
			holder = (ViewHolder)view.getTag();
		}
		
		// RefundMode 0 shows the plain counts for every line. In any other mode, lines with isBack
		// "0" and gift lines show the back button and counts, and only the rest show the option
		// layout and the checkbox.
		if(GoodsOrderDetailActivity.refundMode == 0) {
			holder.optionLayout.setVisibility(View.GONE);
			holder.goodsCount.setVisibility(View.VISIBLE);
			holder.goodsCountAlt.setVisibility(View.VISIBLE);
			
			holder.selectBox.setVisibility(View.GONE);
			holder.backButton.setVisibility(View.GONE);
		} else {
			holder.optionLayout.setVisibility(View.VISIBLE);
			holder.goodsCount.setVisibility(View.GONE);
			holder.goodsCountAlt.setVisibility(View.GONE);
			
			if(orders.get(position).getIsBack().equals("0") || orders.get(position).getIsGift().equals("1")) {
				holder.selectBox.setVisibility(View.GONE);
				holder.backButton.setVisibility(View.VISIBLE);
				
				holder.optionLayout.setVisibility(View.GONE);
				holder.goodsCount.setVisibility(View.VISIBLE);
				holder.goodsCountAlt.setVisibility(View.VISIBLE);
			} else {
				holder.selectBox.setVisibility(View.VISIBLE);
				holder.backButton.setVisibility(View.GONE);
				
				holder.optionLayout.setVisibility(View.VISIBLE);
				holder.goodsCount.setVisibility(View.GONE);
				holder.goodsCountAlt.setVisibility(View.GONE);
			}
		}
		
		if((listType == 4 || listType == 5 || listType == 6 || listType == 7 || listType == 8)) {
			orders.get(position).getIsBack().equals("1");
		}
		holder.goodsName.setText(orders.get(position).getGoodsName());
		holder.actPrice.setText(orders.get(position).getActPrice());
		holder.goodsCount.setText(orders.get(position).getGoodsCount()+"");
		holder.goodsCountTotal.setText(orders.get(position).getGoodsCount()+"");
		// setFlags replaces every paint flag with strike-through plus anti-aliasing, so the
		// original price is always drawn crossed out.
		holder.unitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); 
		holder.unitPrice.setText("￥"+orders.get(position).getUnitPrice());
		
		// Only loads when a URL is present. Rows with no URL show the placeholder picture.
		if (orders.get(position).getPicUrl()!=null && orders.get(position).getPicUrl()!="" && orders.get(position).getPicUrl().length()!=0){
			// Picasso resizes the picture to 200 by 150 pixels and shows pictures_no while loading
			// and on error.
			RequestCreator imageRequest = Picasso.with(context).load(orders.get(position).getPicUrl());
			imageRequest.resize(200, 150);
			imageRequest.placeholder(R.drawable.pictures_no);
			imageRequest.error(R.drawable.pictures_no);
			imageRequest.into(holder.goodsImage);
		} else {
			// Cancelling drops any load still pending on this recycled ImageView, so it can't
			// replace the placeholder afterwards.
			Picasso.with(context).cancelRequest(holder.goodsImage);
			holder.goodsImage.setImageResource(R.drawable.pictures_no);
		}
		
		// The checkbox shows the global select-all flag or the row's own tick. The listener is set
		// first, so binding a recycled box records this row's state, not the row it showed before.
		holder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					checkedRows.add(position);
				} else {
					checkedRows.remove(position);
				}
			}
		});
		// setChecked fires the listener just set whenever the state changes. With isSelectAll on,
		// each bound row whose box turns ticked also enters checkedRows.
		if(GoodsOrderDetailActivity.isSelectAll || checkedRows.contains(position)) {
			holder.selectBox.setChecked(true);
		} else {
			holder.selectBox.setChecked(false);
		}

		//判断是否为赠品，0为不是赠品，1为赠品
		int isGift = Integer.parseInt(orders.get(position).getIsGift());
		if(isGift == 0) {
			holder.giftTag.setVisibility(View.GONE);
        } else if(isGift == 1) {
        	holder.giftTag.setVisibility(View.VISIBLE);
        }
		
		//显示退款状态及数量
		String refundCount = orders.get(position).getRefundCount();
		// For listType 4 to 8, a non-empty state name shows as name*count; for example "已退款" with
		// count "2" gives "已退款*2". Otherwise the text is cleared.
		if(listType == 4 || listType == 5 || listType == 6 || listType == 7 || listType == 8) {
			String refundStateName = orders.get(position).getRefundStateName();
			if(refundStateName!=null && refundStateName.length()>0) {
				holder.refundState.setText(refundStateName + "*" + refundCount);
			} else {
				holder.refundState.setText("");
			}
		}else {
			holder.refundState.setText("");
		}
		
		// Flag "0" just shows the tag, and "1" hides it and puts the bargain message in both price
		// fields. Flag "2" shows the tag and replaces only the struck-through price. Other values
		// change nothing, and the flag must not be null.
		String type = orders.get(position).getBargainFlag();
		if(type.equals("0")) {
			//显示砍价标签
			holder.bargainTag.setVisibility(View.VISIBLE);
		}
		else if(type.equals("1")) {
			//隐藏砍价标签，显示砍价信息
			holder.bargainTag.setVisibility(View.GONE);
			holder.actPrice.setText(orders.get(position).getBargainMsg());
			holder.unitPrice.setText(orders.get(position).getBargainMsg());
		}
		else if(type.equals("2")) {
			//显示砍价标签及砍价信息
			holder.bargainTag.setVisibility(View.VISIBLE);
			holder.unitPrice.setText(orders.get(position).getBargainMsg());
		}
		
		return view;
	}
}
