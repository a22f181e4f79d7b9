/*
 * Binds a list of goods entries to list rows, filling in the name, description, prices, six
 * condition texts and a percentage from each entry. getView reuses rows through a view holder kept
 * in the row's tag. It then picks which of six state layouts is visible from the entry's state
 * code, and picks a color theme from its goods id. Taps on the buy-related layouts pass the row
 * position to the listener set through setOnBuyClickListener, which must be set before the first
 * tap. The progress bar is either filled at once or stepped up by a background thread from
 * animateProgress, and the bar's tag tells an old thread that its row has been rebound.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbenia.android.jscf.response.Double11HttpResponse03;
import com.zalbenia.android.jscf.view.MyImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zalbenia.android.jscf.R;

import java.util.LinkedList;

public class GoodsAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, not copied; every getView call reads the element currently at its
	 * position, so changes to the list show once the owner refreshes the adapter.
	 */
	private LinkedList<Double11HttpResponse03> goodsList;
	/**
	 * Every buy tap handler calls this without a null check, so it has to be assigned through
	 * setOnBuyClickListener before rows can be tapped.
	 */
	OnBuyClickListener buyClickListener;

	public GoodsAdapter(Context context, LinkedList<Double11HttpResponse03> goodsList, String is_lower_price) {
		this.context = context;
		this.goodsList = goodsList;

	}

	// Steps the progress bar from 0 up to the given value over roughly half a second
	private void animateProgress(final ProgressBar progressBar, final int value) {
		// The delay per step uses integer division, so value must be positive; getView only calls
		// this with a percent above zero. For value 30 the delay is 500 / 30 = 16 ms, and 31 steps
		// take about 496 ms. Any value above 500 gives 0 ms, so the steps run with no pause.
		final int ms = 500 / value;
		// Progress is set from a background thread, one step at a time. An earlier thread stops
		// once the bar is rebound, since the bar's tag then no longer refers to it.
		Thread animator = new Thread() {
			@Override
			public void run() {
				// Runs value + 1 times, from 0 up to and including value, so the bar ends exactly
				// on the given percent.
				for (int i = 0; i <= value; i++) {
					if (progressBar.getTag() != this) {
						return;
					}
					progressBar.setProgress(i);
					try {
						Thread.sleep(ms);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		// The tag is set before start so that the thread's first tag check already sees itself; if
		// the thread started first, it could read the old tag and quit at once.
		progressBar.setTag(animator);
		animator.start();
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return goodsList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GoodsViewHolder viewHolder;
		// A new row is inflated and its child views are looked up once into a holder stored in the
		// row's tag, while a recycled row reuses that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goods, null);
			viewHolder = new GoodsViewHolder();
			viewHolder.goodsNameText = (TextView) convertView.findViewById(R.id.goods_name);
			viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
			viewHolder.priceText = (TextView) convertView.findViewById(R.id.price);
			viewHolder.priceAltText=(TextView)convertView.findViewById(R.id.price1);
			viewHolder.descText = (TextView) convertView.findViewById(R.id.goods_desc);
			viewHolder.percentLabelText = (TextView) convertView.findViewById(R.id.text_percent_label);
			viewHolder.percentText = (TextView) convertView.findViewById(R.id.goods_percent);
			viewHolder.goodsImage = (MyImageView) convertView.findViewById(R.id.goods_image);
			viewHolder.progressLayout = (LinearLayout) convertView.findViewById(R.id.llOver);
			viewHolder.conditionLayout = (LinearLayout) convertView.findViewById(R.id.ll_buy0);
			viewHolder.condition1Text = (TextView) convertView.findViewById(R.id.tvCondition1);
			viewHolder.condition2Text = (TextView) convertView.findViewById(R.id.tvCondition2);
			viewHolder.condition3Text = (TextView) convertView.findViewById(R.id.tvCondition3);
			viewHolder.condition4Text = (TextView) convertView.findViewById(R.id.tvCondition4);
			viewHolder.condition5Text = (TextView) convertView.findViewById(R.id.tvCondition5);
			viewHolder.condition6Text = (TextView) convertView.findViewById(R.id.tvCondition6);
			viewHolder.finalPrice1Text = (TextView) convertView.findViewById(R.id.tv_real_price1);
			viewHolder.finalPrice2Text = (TextView) convertView.findViewById(R.id.tv_real_price2);
			viewHolder.finalPrice3Text = (TextView) convertView.findViewById(R.id.tv_real_price3);
			viewHolder.stateLayout1 = (LinearLayout) convertView.findViewById(R.id.llState0);
			viewHolder.stateLayout2 = (LinearLayout) convertView.findViewById(R.id.llState1);
			viewHolder.stateLayout3 = (LinearLayout) convertView.findViewById(R.id.llState2);
			viewHolder.stateLayout4 = (LinearLayout) convertView.findViewById(R.id.llState3);
			viewHolder.stateLayout5 = (LinearLayout) convertView.findViewById(R.id.llState4);
			viewHolder.stateLayout6 = (LinearLayout) convertView.findViewById(R.id.llState5);
			viewHolder.leftTagText = (TextView) convertView.findViewById(R.id.point1);
			viewHolder.rightTagText = (TextView) convertView.findViewById(R.id.point2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GoodsViewHolder) convertView.getTag();
			// Clearing the tag makes any thread still animating this bar for the previous item
			// stop at its next check, and the bar is reset to empty before rebinding.
			viewHolder.progressBar.setTag(null);
			viewHolder.progressBar.setProgress(0);
		}
		// With a picture URL the image is loaded into the row, showing the placeholder until it
		// arrives or if the load fails.
		if (goodsList.get(position).getGoodsPic() != null && !"".equals(goodsList.get(position).getGoodsPic())) {
			RequestCreator request = Picasso.with(context).load(goodsList.get(position).getGoodsPic());
			request.placeholder(R.drawable.item_image_placeholder);
			request.error(R.drawable.item_image_placeholder);
			request.into(viewHolder.goodsImage);
		} else {
			// Without a URL a request is still made for the image view, so Picasso replaces any
			// earlier load on this recycled view and shows the placeholder drawable.
			RequestCreator request = Picasso.with(context).load("http://");
			request.placeholder(R.drawable.item_image_placeholder);
			request.error(R.drawable.item_image_placeholder);
			request.into(viewHolder.goodsImage);
		}

		viewHolder.goodsNameText.setText(goodsList.get(position).getGoodsName());
		viewHolder.descText.setText(goodsList.get(position).getDesc());
		// The percent string must be an integer, or NumberFormatException is thrown; the parsed
		// value drives both the percent label and the progress bar below.
		final int percent = Integer.parseInt(goodsList.get(position).getPercent());
		viewHolder.percentText.setText(percent + "%");
		viewHolder.condition1Text.setText(goodsList.get(position).getCondition().getKey1());
		viewHolder.condition2Text.setText(goodsList.get(position).getCondition().getKey2());
		viewHolder.condition3Text.setText(goodsList.get(position).getCondition().getKey3());
		viewHolder.condition4Text.setText(goodsList.get(position).getCondition().getKey4());
		viewHolder.condition5Text.setText(goodsList.get(position).getCondition().getKey5());
		viewHolder.condition6Text.setText(goodsList.get(position).getCondition().getKey6());
		viewHolder.priceText.setText(goodsList.get(position).getPrice());
		viewHolder.priceAltText.setText(goodsList.get(position).getPrice());
		viewHolder.finalPrice1Text.setText(goodsList.get(position).getPriceFinal());
		viewHolder.finalPrice2Text.setText(goodsList.get(position).getPriceFinal());
		viewHolder.finalPrice3Text.setText(goodsList.get(position).getPriceFinal());

		// Listeners are attached on every bind and capture this call's position, so a recycled row
		// reports the item it now shows. The condition layout and state layouts two to six all
		// report a buy tap; state layout one gets no listener.
		viewHolder.conditionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				buyClickListener.onBuyClick(position);
			}
		});
		viewHolder.stateLayout5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				buyClickListener.onBuyClick(position);
			}
		});
		viewHolder.stateLayout6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				buyClickListener.onBuyClick(position);
			}
		});
		viewHolder.stateLayout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				buyClickListener.onBuyClick(position);
			}
		});
		viewHolder.stateLayout3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				buyClickListener.onBuyClick(position);
			}
		});
		viewHolder.stateLayout4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				buyClickListener.onBuyClick(position);
			}
		});
		// An empty listener makes this layout clickable, so taps on it are handled here and lead
		// to nothing.
		viewHolder.progressLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});
		// The state code picks one visible state layout: 0 and 1 share the first, and 2 to 5 show
		// the third to sixth. The second layout is never made visible here. A non-numeric code
		// throws NumberFormatException, and codes outside 0 to 5 change no visibility.
		int s = Integer.parseInt(goodsList.get(position).getState());
		switch (s) {
		case 0:
		case 1:
			viewHolder.stateLayout1.setVisibility(View.VISIBLE);
			viewHolder.stateLayout2.setVisibility(View.GONE);
			viewHolder.stateLayout3.setVisibility(View.GONE);
			viewHolder.stateLayout4.setVisibility(View.GONE);
			viewHolder.stateLayout5.setVisibility(View.GONE);
			viewHolder.stateLayout6.setVisibility(View.GONE);
			break;
		case 2:
			viewHolder.stateLayout1.setVisibility(View.GONE);
			viewHolder.stateLayout2.setVisibility(View.GONE);
			viewHolder.stateLayout3.setVisibility(View.VISIBLE);
			viewHolder.stateLayout4.setVisibility(View.GONE);
			viewHolder.stateLayout5.setVisibility(View.GONE);
			viewHolder.stateLayout6.setVisibility(View.GONE);
			break;
		case 3:
			viewHolder.stateLayout1.setVisibility(View.GONE);
			viewHolder.stateLayout2.setVisibility(View.GONE);
			viewHolder.stateLayout3.setVisibility(View.GONE);
			viewHolder.stateLayout4.setVisibility(View.VISIBLE);
			viewHolder.stateLayout5.setVisibility(View.GONE);
			viewHolder.stateLayout6.setVisibility(View.GONE);
			break;
		case 4:
			viewHolder.stateLayout1.setVisibility(View.GONE);
			viewHolder.stateLayout2.setVisibility(View.GONE);
			viewHolder.stateLayout3.setVisibility(View.GONE);
			viewHolder.stateLayout4.setVisibility(View.GONE);
			viewHolder.stateLayout5.setVisibility(View.VISIBLE);
			viewHolder.stateLayout6.setVisibility(View.GONE);
			break;
		case 5:
			viewHolder.stateLayout1.setVisibility(View.GONE);
			viewHolder.stateLayout2.setVisibility(View.GONE);
			viewHolder.stateLayout3.setVisibility(View.GONE);
			viewHolder.stateLayout4.setVisibility(View.GONE);
			viewHolder.stateLayout5.setVisibility(View.GONE);
			viewHolder.stateLayout6.setVisibility(View.VISIBLE);
			break;
		}
		// The goods id picks one of three color themes, applied to both tags, the progress
		// drawable, the condition and state layout backgrounds, and the percent and price text.
		// State layout one is not themed. Ids other than 1, 2 or 3 apply no theme, so a recycled
		// row keeps the colors it already had.
		int id = Integer.parseInt(goodsList.get(position).getGoodsId());
		switch (id) {
		case 1:
			viewHolder.leftTagText.setBackgroundResource(R.drawable.bg_goods_tag_blue);
			viewHolder.rightTagText.setBackgroundResource(R.drawable.bg_goods_tag_blue);
			viewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_goods_progress_blue));
			viewHolder.conditionLayout.setBackgroundResource(R.drawable.bg_goods_condition_blue);
			viewHolder.stateLayout2.setBackgroundResource(R.drawable.bg_goods_condition_blue);
			viewHolder.stateLayout3.setBackgroundResource(R.drawable.bg_goods_condition_blue);
			viewHolder.stateLayout4.setBackgroundResource(R.drawable.bg_goods_condition_blue);
			viewHolder.stateLayout5.setBackgroundResource(R.drawable.bg_goods_condition_blue);
			viewHolder.stateLayout6.setBackgroundResource(R.drawable.bg_goods_condition_blue);
			viewHolder.percentText.setTextColor(Color.parseColor("#00A0E8"));
			viewHolder.percentLabelText.setTextColor(Color.parseColor("#00A0E8"));
			viewHolder.priceText.setTextColor(Color.parseColor("#00A0E8"));
			break;
		case 2:
			viewHolder.leftTagText.setBackgroundResource(R.drawable.bg_goods_tag_green);
			viewHolder.rightTagText.setBackgroundResource(R.drawable.bg_goods_tag_green);
			viewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_goods_progress_green));
			viewHolder.conditionLayout.setBackgroundResource(R.drawable.bg_goods_condition_green);
			viewHolder.stateLayout2.setBackgroundResource(R.drawable.bg_goods_condition_green);
			viewHolder.stateLayout3.setBackgroundResource(R.drawable.bg_goods_condition_green);
			viewHolder.stateLayout4.setBackgroundResource(R.drawable.bg_goods_condition_green);
			viewHolder.stateLayout5.setBackgroundResource(R.drawable.bg_goods_condition_green);
			viewHolder.stateLayout6.setBackgroundResource(R.drawable.bg_goods_condition_green);
			viewHolder.percentText.setTextColor(Color.parseColor("#009944"));
			viewHolder.percentLabelText.setTextColor(Color.parseColor("#009944"));
			viewHolder.priceText.setTextColor(Color.parseColor("#009944"));
			break;
		case 3:
			viewHolder.leftTagText.setBackgroundResource(R.drawable.bg_goods_tag_gold);
			viewHolder.rightTagText.setBackgroundResource(R.drawable.bg_goods_tag_gold);
			viewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_goods_progress_gold));
			viewHolder.conditionLayout.setBackgroundResource(R.drawable.bg_goods_condition_gold);
			viewHolder.stateLayout2.setBackgroundResource(R.drawable.bg_goods_condition_gold);
			viewHolder.stateLayout3.setBackgroundResource(R.drawable.bg_goods_condition_gold);
			viewHolder.stateLayout4.setBackgroundResource(R.drawable.bg_goods_condition_gold);
			viewHolder.stateLayout5.setBackgroundResource(R.drawable.bg_goods_condition_gold);
			viewHolder.stateLayout6.setBackgroundResource(R.drawable.bg_goods_condition_gold);
			viewHolder.percentText.setTextColor(Color.parseColor("#9a8132"));
			viewHolder.percentLabelText.setTextColor(Color.parseColor("#9a8132"));
			viewHolder.priceText.setTextColor(Color.parseColor("#9a8132"));
			break;
		}

		// A zero or negative percent shows an empty bar; a positive one either fills the bar at
		// once or animates it, depending on the goods state.
		String up = goodsList.get(position).getGoodsState();
		if (percent > 0) {
			// State "1" fills the bar fully whatever the percent and shows the progress layout;
			// for example, percent 40 with state "1" still shows a full bar.
			if (up.equals("1")) {
				viewHolder.progressBar.setProgress(100);
				viewHolder.progressLayout.setVisibility(View.VISIBLE);
			} else {
				// Any other state animates up to the percent and hides the progress layout; a
				// percent of 40 steps from 0 to 40 with a 12 ms delay per step.
				animateProgress(viewHolder.progressBar, percent);
				viewHolder.progressLayout.setVisibility(View.GONE);
			}
		} else {
			viewHolder.progressBar.setProgress(0);
			viewHolder.progressLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Replaces any earlier listener; already bound rows read this field at tap time, so they use
	 * the new listener without rebinding.
	 */
	public void setOnBuyClickListener(OnBuyClickListener listener) {
		this.buyClickListener = listener;
	}

	/**
	 * Child views of one row, looked up once at inflation and kept in the row's tag so recycled
	 * rows skip findViewById.
	 */
	private class GoodsViewHolder {
		TextView leftTagText;
		TextView rightTagText;
		TextView goodsNameText;
		MyImageView goodsImage;
		TextView descText;
		ProgressBar progressBar;
		TextView priceText;
		TextView priceAltText;
		TextView percentLabelText;
		TextView percentText;
		LinearLayout progressLayout;

		LinearLayout conditionLayout;
		TextView condition1Text;
		TextView condition2Text;
		TextView condition3Text;
		TextView condition4Text;
		TextView condition5Text;
		TextView condition6Text;

		LinearLayout stateLayout1;
		LinearLayout stateLayout2;
		LinearLayout stateLayout3;
		LinearLayout stateLayout4;
		LinearLayout stateLayout5;
		LinearLayout stateLayout6;

		TextView finalPrice1Text;
		TextView finalPrice2Text;
		TextView finalPrice3Text;

	}

	/**
	 * Receives the adapter position of the row whose buy area was tapped, as captured when that
	 * row was last bound.
	 */
	public interface OnBuyClickListener {
		void onBuyClick(int position);
	}
}
