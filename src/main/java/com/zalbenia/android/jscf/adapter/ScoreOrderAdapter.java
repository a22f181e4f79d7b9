/*
 * Binds each points-goods order row from a JiFenGoodsOrderListHttpResponse01: order code, state,
 * goods name, price, quantity, order time and a picture loaded with Picasso. Rows reuse a holder
 * cached in the view tag. Tapping a row opens the order detail screen for goods type "0" and
 * MyRedbagActivity for any other type.
 */
package com.zalbenia.android.jscf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.activity.MyRedbagActivity;
import com.zalbenia.android.jscf.activity.ScoreOrderDetialActivity;
import com.zalbenia.android.jscf.response.JiFenGoodsOrderListHttpResponse01;
import com.netease.demo.live.R;

import java.util.LinkedList;

public class ScoreOrderAdapter extends BaseAdapter {

    private Context context;
    private LinkedList<JiFenGoodsOrderListHttpResponse01> orders;
    

    public ScoreOrderAdapter(Context context, LinkedList<JiFenGoodsOrderListHttpResponse01> orders1) {
        this.context = context;
        this.orders= orders1;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint({"UseValueOf", "SimpleDateFormat"})
    @Override
    public View getView(int i, View rowView, ViewGroup viewGroup) {
    	// Kept as a local variable, so each call works only with the holder of the row it returns.
    	OrderViewHolder holder;
        if (rowView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.item_score_order, null);
            holder = new OrderViewHolder();
            holder.orderCodeView = (TextView) rowView.findViewById(R.id.order_code_view);
            holder.orderStateView = (TextView) rowView.findViewById(R.id.order_state_view);
            holder.rowLayout = (LinearLayout) rowView.findViewById(R.id.root_item_layout);
            holder.goodsNameView = (TextView) rowView.findViewById(R.id.goods_name_view);
            holder.goodsPriceView = (TextView) rowView.findViewById(R.id.goods_price_view);
            holder.goodsNumView = (TextView) rowView.findViewById(R.id.goods_num_view);
            holder.timeView = (TextView) rowView.findViewById(R.id.tvTime);
            holder.goodsImageView = (ImageView) rowView.findViewById(R.id.goods_image_view);
            rowView.setTag(holder);
        } else {
            holder = (OrderViewHolder) rowView.getTag();
        }
        JiFenGoodsOrderListHttpResponse01 user = orders.get(i);
        holder.orderCodeView.setText(user.getOrderCode());
        holder.orderStateView.setText(user.getOrderStateName());
        holder.goodsNameView.setText(user.getGoodsName());
        holder.goodsPriceView.setText(user.getGoodsPrice());
        // The quantity gets an asterisk prefix, so 3 shows as "*3".
        holder.goodsNumView.setText("*"+user.getGoodsNum());
        String time=user.getPlaceOrderTime();
        // A missing order time is shown as the literal text "null"; setting it in both branches
        // also replaces a recycled row's old time.
        if(time!=null){
        	 holder.timeView.setText(time);
        }else{
        	 holder.timeView.setText("null");
        }
       

        String goodsPicUrl = user.getGoodsPic();
        // With no image URL the load is skipped and the row shows the default picture.
        if (goodsPicUrl != null && !"".equals(goodsPicUrl)) {
            // The picture is downscaled to 200 by 150 and shows the default product image both
            // while loading and when the load fails.
            com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.with(context).load(goodsPicUrl);
            imageRequest.resize(200, 150);
            imageRequest.placeholder(R.drawable.product_default_bg);
            imageRequest.error(R.drawable.product_default_bg);
            imageRequest.into(holder.goodsImageView);
        } else {
            // Cancelling first stops a load started for the row's previous item from later
            // replacing the default picture.
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.goodsImageView);
            holder.goodsImageView.setImageResource(R.drawable.product_default_bg);
        }
        
        // Captured as finals so the listener acts on this row's order even after the view is
        // rebound to another item.
        final String goodsType=user.getGoodsType();
        final String orderCode=user.getOrderCode();
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
        	
			@Override
			public void onClick(View arg0) {
				// goodsType must not be null. The order code is concatenated into the extra, so a
				// null code arrives as "null".
				if(goodsType.equals("0")){
	        		Intent intent = new Intent(context, ScoreOrderDetialActivity.class);
	        		intent.putExtra("orderCode", ""+orderCode);
		            context.startActivity(intent);
	        	}else{
	        		// Goods of any type other than "0" open MyRedbagActivity with no extras, so
	        		// the order code is not passed on.
	        		Intent myRedbag= new Intent(context, MyRedbagActivity.class);
		            context.startActivity(myRedbag);
	        		
	        	}
			}
		});

        return rowView;
    }

    

    private class OrderViewHolder {
        TextView orderCodeView;
        TextView orderStateView;
        LinearLayout rowLayout;
        TextView goodsNameView;
        TextView goodsPriceView;
        TextView goodsNumView;
        TextView timeView;

        ImageView goodsImageView;
    }
}
