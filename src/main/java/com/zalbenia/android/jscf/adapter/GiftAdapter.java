/*
 * RecyclerView adapter that shows gifts, each with a name, a picture loaded through Glide, a count
 * and a tips line. Tapping a row opens GoodsDetailActivity for that gift's goods id.
 * onCreateViewHolder replaces the stored context with the parent's context, so every later bind
 * and click uses the context of the RecyclerView rather than the one passed to the constructor.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.response.gift.Gift;
import com.zalbenia.android.jscf.view.RadiusImageView;

import java.util.List;

/**
 * 赠送礼品适配器
 *
 */

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {

	private Context context;
	private List<Gift> gifts;
	
	public GiftAdapter(Context context, List<Gift> gifts) {
		this.context = context;
		this.gifts = gifts;
	}
	
	@Override
	public int getItemCount() {
		return gifts.size();
	}


	@Override
	public void onBindViewHolder(GiftViewHolder holder, int postion) {

		Gift gift = gifts.get(postion);
		// Copied into a final local so that the anonymous click listener can capture this gift's
		// id.
		final String goodsId = gift.getGoodsId();
		
		holder.nameView.setText(gift.getGoodsName());
		
		// Glide ties the request to the target view, so rebinding a recycled holder replaces any
		// earlier load into that image.
		com.bumptech.glide.Glide.with(context).load(gifts.get(postion).getGoodsPic()).into(holder.imageView);
		
		holder.nameView.setText(gift.getGoodsName());
		holder.nameView.setText(gift.getGoodsName());
	
		// The listener is replaced on each bind, so a click always opens the gift that was bound
		// last.
		holder.itemView.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// 跳转到商品详情界面
				Intent intent = new Intent(context, GoodsDetailActivity.class);
				intent.putExtra("goodsId", goodsId);
				context.startActivity(intent);
				
			}
		});
		
		holder.numsView.setText(gift.getNums());
		holder.tipsView.setText(gift.getTips());

	}

	@Override
	public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// This overwrites the constructor's context, and the click listener then starts the
		// activity from this one.
		context = parent.getContext();
		// With a null root, the layout's root params are not applied and RecyclerView supplies
		// default ones.
		View view = LayoutInflater.from(context).inflate(R.layout.gift_item, null);
		GiftViewHolder holder = new GiftViewHolder(view);
		return holder;
	}
	
	
	/**
	 * Looks the child views up once per created view, so that binding only sets content.
	 */
	public class GiftViewHolder extends  RecyclerView.ViewHolder {
		
		TextView tipsView;		
		TextView numsView;
		TextView nameView;
		RadiusImageView imageView;	
		
		
		public GiftViewHolder(View view) {
			super(view);	
	
			tipsView = (TextView) view.findViewById(R.id.tv_tips);
			
			numsView = (TextView) view.findViewById(R.id.tv_nums);
			nameView = (TextView) view.findViewById(R.id.item_name);
			imageView = (RadiusImageView) view.findViewById(R.id.image);			
		}
		
	}
	
}
