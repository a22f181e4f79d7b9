/*
 * Builds each row of a return-order list from a LinkedList of order-detail records, reusing
 * inflated rows through a holder kept in the row view's tag. getView first sets which widgets
 * show, based on the merge flag, the static edit mode, each row's return and gift flags and the
 * order state code. It then binds the texts, the picture and the merge sub-list. The plus and
 * minus buttons keep a per-row count in a one-element array shared by the row's listeners, hold it
 * between 1 and the original goods count, and broadcast every tap. The checkbox broadcasts a
 * separate add or remove action.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.GoodsOrderDetailActivity;
import com.zalbenia.android.jscf.activity.ReturnGoodsOrderActivity;
import com.zalbenia.android.jscf.response.OrderDetailHttpResponse02;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.MyListView01;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

/**
 * Adapter for the rows of an order being returned. The row widgets depend on the per-row flags, on
 * the static flags ReturnGoodsOrderActivity.editMode and
 * GoodsOrderDetailActivity.isSelectAll, and on the order state code given at construction.
 */
public class MyReturnOrderDetialAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list is stored as given, with no copy, so getCount, getItem and getView read
	 * whatever it holds when they run.
	 */
	private LinkedList<OrderDetailHttpResponse02> listData;
	/**
	 * Only codes 4 through 8 make getView show the refund state text; every other code blanks it.
	 */
	private int morderStateCode;

	public MyReturnOrderDetialAdapter(Context context,
			LinkedList<OrderDetailHttpResponse02> mArrayList,
			int morderStateCode) {
		super();
		this.context = context;
		this.listData = mArrayList;
		this.morderStateCode = morderStateCode;
	}

	/**
	 * Holds a row's child views, looked up once per inflation, so a recycled row skips
	 * findViewById; one instance lives in each row view's tag.
	 */
	private class MyHolder {
		TextView goodsName;// 商品名称
		TextView tv_isMerge;
		LinearLayout ll_merge_container;
		TextView tv_price;
		TextView tv_nums;
		TextView tv_nums_can_control;// 可以控制的显示
		TextView tvStar;
		TextView tv_old_price;// 展示原价，中线划掉的
		LinearLayout llContener;
		ImageView bigPic;
		TextView isZenpin;// 是否赠品 1 赠品， 0 不是赠品
		TextView tv_money_state;// 处理状态
		TextView tv_reduce_num;// 减
		TextView tv_plus_num;// 加

		LinearLayout goodsCountCaozuo;// 装商品数量操作
		CheckBox isSelected;// 是否选择此商品
		LinearLayout ll_open_O_close;
		ImageView img_jiantou;
		MyListView01 listMergeGoods;// 判断是否是否是套餐促销商品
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
		// The id is just the position, so it follows the row's place in the list rather than the
		// record.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final MyHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_detail_list_item_layout, null);
			holder = new MyHolder();
			holder.goodsName = (TextView) convertView
					.findViewById(R.id.goodsName);
			holder.tv_isMerge = (TextView) convertView
					.findViewById(R.id.tv_isMerge);
			holder.ll_merge_container = (LinearLayout) convertView
					.findViewById(R.id.ll_merge_container);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
			holder.tvStar = (TextView) convertView.findViewById(R.id.tvStar);
			holder.tv_nums_can_control = (TextView) convertView
					.findViewById(R.id.tv_nums_can_control);
			holder.tv_old_price = (TextView) convertView
					.findViewById(R.id.tv_old_price);
			holder.llContener = (LinearLayout) convertView
					.findViewById(R.id.llContener);
			holder.bigPic = (ImageView) convertView.findViewById(R.id.bigPic);
			holder.isZenpin = (TextView) convertView.findViewById(R.id.isZenpin);
			holder.tv_money_state = (TextView) convertView
					.findViewById(R.id.tv_money_state);
			holder.tv_reduce_num = (TextView) convertView
					.findViewById(R.id.tv_reduce_num);
			holder.tv_plus_num = (TextView) convertView
					.findViewById(R.id.tv_plus_num);
			holder.goodsCountCaozuo = (LinearLayout) convertView
					.findViewById(R.id.goodsCountCaozuo);
			holder.isSelected = (CheckBox) convertView
					.findViewById(R.id.isSelected);
			holder.ll_open_O_close = (LinearLayout) convertView
					.findViewById(R.id.ll_open_O_close);
			holder.img_jiantou = (ImageView) convertView
					.findViewById(R.id.img_jiantou);
			holder.listMergeGoods = (MyListView01) convertView
					.findViewById(R.id.listMergeGoods);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}
		// The null check comes before equals so a missing flag counts as not merged; only the
		// exact text "1" shows the merge label and container.
		if (null != listData.get(position).getSmtMergeFlag()
				&& listData.get(position).getSmtMergeFlag().equals("1")) {
			// 套餐商品
			holder.tv_isMerge.setVisibility(View.VISIBLE);
			holder.ll_merge_container.setVisibility(View.VISIBLE);
		} else {
			holder.tv_isMerge.setVisibility(View.GONE);
			holder.ll_merge_container.setVisibility(View.GONE);
		}
		// Edit mode 0 shows the plain count and hides the stepper and checkbox; any other value
		// allows editing.
		if (ReturnGoodsOrderActivity.editMode == 0) {
			// 不能操作。
			holder.goodsCountCaozuo.setVisibility(View.GONE);
			holder.tv_nums.setVisibility(View.VISIBLE);
			holder.tvStar.setVisibility(View.VISIBLE);
			holder.isSelected.setVisibility(View.GONE);
		} else {
			// 能操作.
			holder.goodsCountCaozuo.setVisibility(View.VISIBLE);
			holder.tv_nums.setVisibility(View.GONE);
			holder.tvStar.setVisibility(View.GONE);
			// Even in edit mode, a row whose isBack is "0" or whose isGift is "1" falls back to
			// the read-only layout, so only returnable non-gift rows get the checkbox and stepper.
			if (listData.get(position).getIsBack().equals("0")
					|| listData.get(position).getIsGift().equals("1")) {
				// 不能退货
				holder.isSelected.setVisibility(View.GONE);
				holder.goodsCountCaozuo.setVisibility(View.GONE);
				holder.tv_nums.setVisibility(View.VISIBLE);
				holder.tvStar.setVisibility(View.VISIBLE);
			} else {
				holder.isSelected.setVisibility(View.VISIBLE);
				holder.goodsCountCaozuo.setVisibility(View.VISIBLE);
				holder.tv_nums.setVisibility(View.GONE);
				holder.tvStar.setVisibility(View.GONE);
			}
		}
		switch (morderStateCode) {
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			listData.get(position).getIsBack().equals("1");
			break;
		default:
			break;
		}
		holder.goodsName.setText(listData.get(position).getGoodsName());
		holder.tv_price.setText(listData.get(position).getActPrice());// 每个的价钱
		holder.tv_nums.setText(listData.get(position).getGoodsCount() + "");
		holder.tv_nums_can_control.setText(listData.get(position)
				.getGoodsCount() + "");
		// setFlags replaces the paint's flags with just strike-through and anti-aliasing, so the
		// original price is always drawn crossed out.
		holder.tv_old_price.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		holder.tv_old_price.setText("原价："
				+ listData.get(position).getUnitPrice());
		// The != "" test compares references only; the length check is what actually rejects an
		// empty URL. With no URL the default image is shown, so a recycled row keeps no old picture.
		if (null != listData.get(position).getPicUrl()
				&& listData.get(position).getPicUrl() != ""
				&& listData.get(position).getPicUrl().length() != 0) {
			Picasso.with(context).load(listData.get(position).getPicUrl())
					.placeholder(R.drawable.default_bg_img)
					.error(R.drawable.default_bg_img).into(holder.bigPic);
		} else {
			Picasso.with(context).cancelRequest(holder.bigPic);
			holder.bigPic.setImageResource(R.drawable.default_bg_img);
		}
		// The original count is the stepper's upper limit and is the value sent when the box is
		// unchecked.
		final String goodsCount = listData.get(position).getGoodsCount();

		// The text read back here was set from goodsCount a few steps earlier, so on each bind
		// numDouble equals goodsCountDouble and the plus button starts grey. For example,
		// goodsCount "3" gives 3.0 for both, so plus is grey and minus black; goodsCount "1" greys
		// both.
		String nums = holder.tv_nums_can_control.getText().toString();
		// Digit-only text is parsed as an int and anything else as a double, so "2" gives 2.0 and
		// "2.5" gives 2.5.
		double numDouble = isWholeNumber(nums) ? Integer.parseInt(nums)
				: Double.parseDouble(nums);// 当前的商品数量
		double goodsCountDouble = isWholeNumber(goodsCount) ? Integer
				.parseInt(goodsCount) : Double.parseDouble(goodsCount);

		if (goodsCountDouble == numDouble) {
			holder.tv_plus_num.setTextColor(Color.parseColor("#818181"));
		} else {
			holder.tv_plus_num.setTextColor(Color.parseColor("#000000"));
		}
		if (numDouble == 1) {
			holder.tv_reduce_num.setTextColor(Color.parseColor("#818181"));
		} else {
			holder.tv_reduce_num.setTextColor(Color.parseColor("#000000"));
		}
		// A one-element array lets the anonymous listeners change the count, since captured locals
		// must be final. A new array is made on every bind, so rebinding a row resets its count to
		// goodsCount.
		final int[] currentGoodsNum = new int[1];
		// intValue truncates a decimal count, so "2.5" starts the stepper at 2.
		currentGoodsNum[0] = isWholeNumber(goodsCount) ? Integer
				.parseInt(goodsCount) : new Double(
				Double.parseDouble(goodsCount)).intValue();
		final int goodsNum = isWholeNumber(goodsCount) ? Integer
				.parseInt(goodsCount) : new Double(
				Double.parseDouble(goodsCount)).intValue();
		// getDetailId must hold a decimal integer, or parseInt throws NumberFormatException while
		// the row is bound.
		final int goodsId = Integer.parseInt(listData.get(position)
				.getDetailId());

		// The first colour step reflects the shown number before the change. The count then drops
		// by one only when it is above 1. For example, a count of 2 becomes 1, minus turns grey,
		// plus turns black and the text shows "1". At 1 nothing changes, but the broadcast is
		// still sent.
		holder.tv_reduce_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				double shownGoodsNum = isWholeNumber(holder.tv_nums_can_control
						.getText().toString()) ? Integer
						.parseInt(holder.tv_nums_can_control.getText()
								.toString()) : Double.parseDouble(holder.tv_nums_can_control
						.getText().toString());
				if (shownGoodsNum == 1) {
					holder.tv_reduce_num.setTextColor(Color
							.parseColor("#818181"));
				} else {
					holder.tv_reduce_num.setTextColor(Color.parseColor("#000000"));
				}
				if (currentGoodsNum[0] > 1) {
					currentGoodsNum[0]--;
					if (currentGoodsNum[0] == 1) {
						holder.tv_reduce_num.setTextColor(Color
								.parseColor("#818181"));
						holder.tv_plus_num.setTextColor(Color
								.parseColor("#000000"));
					} else {
						holder.tv_reduce_num.setTextColor(Color
								.parseColor("#000000"));
						holder.tv_plus_num.setTextColor(Color
								.parseColor("#000000"));
					}
					holder.tv_nums_can_control
							.setText(currentGoodsNum[0] + "");
				} else {
					holder.tv_reduce_num.setTextColor(Color
							.parseColor("#818181"));
					holder.tv_plus_num.setTextColor(Color
							.parseColor("#000000"));
				}
				// Checking the box fires its listener only if it was unchecked, which sends the
				// add broadcast before the count broadcast below.
				holder.isSelected.setChecked(true);
				boardUpODownGoods(goodsId, currentGoodsNum[0]);
			}

		});
		// The count rises only below goodsNum. For example, with goodsNum 3 a count of 2 becomes 3
		// and plus turns grey; a further tap only recolours and rebroadcasts 3.
		holder.tv_plus_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				L.e("当前商品数量------" + currentGoodsNum[0]);
				if (currentGoodsNum[0] < goodsNum) {
					currentGoodsNum[0]++;
					if (currentGoodsNum[0] == goodsNum) {
						holder.tv_plus_num.setTextColor(Color
								.parseColor("#818181"));
						holder.tv_reduce_num.setTextColor(Color
								.parseColor("#000000"));
					} else {
						holder.tv_plus_num.setTextColor(Color
								.parseColor("#000000"));
						holder.tv_reduce_num.setTextColor(Color
								.parseColor("#000000"));
					}
					holder.tv_nums_can_control
							.setText(currentGoodsNum[0] + "");
				} else {
					holder.tv_plus_num.setTextColor(Color
							.parseColor("#818181"));
					holder.tv_reduce_num.setTextColor(Color
							.parseColor("#000000"));
				}
				holder.isSelected.setChecked(true);
				boardUpODownGoods(goodsId, currentGoodsNum[0]);
			}
		});
		// The old listener is cleared first so that setting the state on a recycled row does not
		// run the previous row's listener and send its broadcast.
		holder.isSelected.setOnCheckedChangeListener(null);
		holder.isSelected.setChecked(GoodsOrderDetailActivity.isSelectAll);
		holder.isSelected
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Only the id and count are logged; the name label is followed by no
						// value.
						L.e(isChecked + "--------当前商品id：" + goodsId
								+ "------当前商品名称：" + "-----当前数量："
								+ currentGoodsNum[0]);
						if (isChecked) {
							// This sends the current adjusted count.
							boardAddOReduceGoods(goodsId, currentGoodsNum[0] + "", 1);
						} else {
							boardAddOReduceGoods(goodsId, goodsCount, 0);
						}
					}
				});
		// 是否是全选
		if (GoodsOrderDetailActivity.isSelectAll) {
			holder.isSelected.setChecked(true);
		} else {
			holder.isSelected.setChecked(false);
		}

		// With no merge list the old child rows are removed from a recycled row.
		if (null != listData.get(position).getMergeGoodsList()) {
			// 判断是否该套餐有无包含商品。
			MergeGoodsListAdapter mMergeGoodsListAdapter = new MergeGoodsListAdapter(
					context, listData.get(position).getMergeGoodsList());
			holder.listMergeGoods.setAdapter(mMergeGoodsListAdapter);
		} else {
			holder.listMergeGoods.removeAllViews();
		}
		// The click reads the outer row's merge list at click time and uses position2 to index
		// into it, so that list must still hold that entry when the click happens.
		holder.listMergeGoods
				.setOnItemClickListener(new MyListView01.MyOnItemClickListener() {
					@Override
					public void onItemClick(ViewGroup parent, View view,
							int position2, Object data) {
						Intent mIntent = new Intent(context,
								GoodsDetailActivity.class);
						mIntent.putExtra("goodsId",
								listData.get(position)
										.getMergeGoodsList().get(position2)
										.getGoodsId());
						mIntent.putExtra("flag",
								listData.get(position)
										.getMergeGoodsList().get(position2)
										.getSaleType());
						context.startActivity(mIntent);
					}
				});
		// Each tap flips the sub-list between shown and hidden and swaps the arrow background to
		// match.
		holder.ll_open_O_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (holder.listMergeGoods.getVisibility() == View.VISIBLE) {
					holder.img_jiantou
							.setBackgroundResource(R.drawable.icon_09998);
					holder.listMergeGoods.setVisibility(View.GONE);
				} else {
					holder.img_jiantou
							.setBackgroundResource(R.drawable.icon_09999);
					holder.listMergeGoods.setVisibility(View.VISIBLE);
				}
			}
		});

		// isGift must be an integer string. Values other than 0 and 1 leave the gift badge's
		// visibility as the recycled row had it.
		int isZenpin = Integer.parseInt(listData.get(position).getIsGift());

		if (isZenpin == 0) {
			holder.isZenpin.setVisibility(View.GONE);
		} else if (isZenpin == 1) {
			holder.isZenpin.setVisibility(View.VISIBLE);
		}
		// For states 4 to 8 the text is the state name, "*" and the refund count; a name "X" with
		// count "2" shows "X*2". All other cases set empty text so a recycled row shows nothing
		// stale.
		String refundCount = listData.get(position).getRefundCount();
		switch (morderStateCode) {
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			String money_state = listData.get(position).getRefundStateName();
			if (null != money_state && money_state.length() > 0) {
				holder.tv_money_state.setText(money_state + "*" + refundCount);
			} else {
				holder.tv_money_state.setText("");
			}
			break;
		default:
			holder.tv_money_state.setText("");
			break;
		}
		return convertView;
	}

	/**
	 * True for a non-empty run of digits such as "12". A sign or a decimal point, as in "-1" or
	 * "2.5", returns false and sends callers to Double.parseDouble.
	 */
	private boolean isWholeNumber(String str) {
		return str.matches("^\\d+$$");
	}

	@SuppressWarnings("unused")
	private boolean isDecimalNumber(String str) {
		return str.matches("\\d+\\.\\d+$");
	}

	/**
	 * 通知改变改变商品
	 */
	private void boardUpODownGoods(int goodsId, int goodsNums) {
		// Sent after every plus or minus tap, even when the count did not change; goodsId and
		// goodsNums travel as int extras.
		Intent mIntent = new Intent();
		mIntent.setAction("OrderDetailboardUpODownGoods");
		mIntent.putExtra("goodsId", goodsId);
		mIntent.putExtra("goodsNums", goodsNums);
		context.sendBroadcast(mIntent);
	}

	/**
	 * 加减商品，改变是否选择的商品。
	 */
	private void boardAddOReduceGoods(int goodsId, String goodsNums,
			int addOReduce) {
		// Unlike the stepper broadcast, goodsNums goes as a String extra; addOReduce is 1 when the
		// box is checked and 0 when it is unchecked.
		Intent mIntent = new Intent();
		mIntent.setAction("OrderDetailaddOReduceGoods");
		mIntent.putExtra("goodsId", goodsId);
		mIntent.putExtra("goodsNums", goodsNums);
		mIntent.putExtra("addOReduce", addOReduce);
		context.sendBroadcast(mIntent);
	}

}
