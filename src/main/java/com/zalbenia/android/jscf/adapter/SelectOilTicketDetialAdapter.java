/*
 * Binds an ArrayList of couponSnAccessVo items to rows inflated from sleect_oil_ticket_item, and
 * keeps each row's child views in a MyHolder stored as the row's tag. getView first styles the row
 * by the item's access flag. It then fills in the amount, the min-spend label, the title, the
 * restriction tips and a validity range formatted in GMT+8. Last, it sets the select icon and
 * background from isUpdate and NewFuleTicketSelectActivity.selectedYcIndex, and that background
 * replaces the one chosen by the access flag. A static ToDBC helper converts full-width characters
 * to half-width.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.NewFuleTicketSelectActivity;
import com.zalbenia.android.jscf.response.couponSnAccessVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * List adapter for fuel-ticket coupons; each row is drawn from one couponSnAccessVo, and the
 * highlighted row depends on isUpdate and the activity's static selectedYcIndex.
 */
public class SelectOilTicketDetialAdapter extends BaseAdapter {
	/**
	 * Holder for the row being bound. It is reassigned at the start of every getView call, so it
	 * carries nothing from one row to the next.
	 */
	MyHolder mHolder;
	private Context context;

	/**
	 * Selection mode read at the end of getView. It must not be null, because equals is called on
	 * it for every row.
	 */
	private String isUpdate;
	/**
	 * Backing list, held by reference. getCount, getItem and getView all index into it, so a
	 * position must be below its size.
	 */
	ArrayList<couponSnAccessVo> listData;

	public SelectOilTicketDetialAdapter(Context context, ArrayList<couponSnAccessVo> listData, String isUpdate) {
		this.context = context;
		this.listData = listData;
		this.isUpdate = isUpdate;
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

		// The row index is also the id, so the id of an item changes if the list is reordered.
		return position;
	}

	/**
	 * 全角半角转换 半角：指的是字符占一个字节空间的，称为半角 全角：指的是字符占用两个字节空间，称为全角
	 * 
	 * @param input
	 *            String.
	 * @return 半角字符串
	 */
	public static String ToDBC(String input) {
		// Converts a copy of the characters. 12288 becomes a plain space (32), and any char
		// strictly between 65280 and 65375 is shifted down by 65248, so 65313 becomes 65. All
		// other chars pass through unchanged, and a null input throws.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so the root's layout params from the item layout are
			// not resolved against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.sleect_oil_ticket_item, null);
			mHolder = new MyHolder();

			mHolder.tv_redbagPrice = (TextView) convertView.findViewById(R.id.tv_redbagPrice);
			mHolder.tv_redBagAdvance = (TextView) convertView.findViewById(R.id.tv_redBagAdvance);
			mHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			mHolder.tv_tipOne = (TextView) convertView.findViewById(R.id.tv_tipOne);
			mHolder.tv_tipTwo = (TextView) convertView.findViewById(R.id.tv_tipTwo);
			mHolder.tv_tipThree = (TextView) convertView.findViewById(R.id.tv_tipThree);
			mHolder.tv_validity = (TextView) convertView.findViewById(R.id.tv_validity);
			mHolder.tv_comingValidity = (TextView) convertView.findViewById(R.id.tv_comingValidity);
			mHolder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);

			mHolder.ll_twoBg = (LinearLayout) convertView.findViewById(R.id.ll_twoBg);
			mHolder.tv_top = (TextView) convertView.findViewById(R.id.tv_top);
			mHolder.rl_all = (RelativeLayout) convertView.findViewById(R.id.rl_all);
			mHolder.img_red_select = (ImageView) convertView.findViewById(R.id.img_red_select);
			mHolder.img_outDate = (ImageView) convertView.findViewById(R.id.img_outDate);

			// Storing the holder as the tag lets a recycled convertView skip all the findViewById
			// lookups.
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}
		// Access "1" gives red text, a visible select icon and a hidden grey overlay and marker.
		// Any other value shows the bumanzu marker, the notuse_icon grey overlay and grey
		// countdown text. getAccess must not be null.
		if (listData.get(position).getAccess().equals("1")) {

			mHolder.ll_bg.setBackgroundResource(R.drawable.orange_red_bag);
			mHolder.tv_redbagPrice.setTextColor(context.getResources().getColor(R.color.red_unpress));// 金额
			mHolder.tv_top.setTextColor(context.getResources().getColor(R.color.red_unpress));// ¥
			mHolder.tv_comingValidity.setTextColor(context.getResources().getColor(R.color.red_unpress));// 还有几天过期

			mHolder.img_red_select.setVisibility(View.VISIBLE);// 小图标

			mHolder.ll_twoBg.setVisibility(View.GONE);// 底层灰

			mHolder.tv_validity.setTextColor(context.getResources().getColor(R.color.red_unpress));// 有效期
			mHolder.img_outDate.setVisibility(View.INVISIBLE);// 灰上标

		} else {

			mHolder.ll_bg.setBackgroundResource(R.drawable.orange_red_bag);
			mHolder.tv_redbagPrice.setTextColor(context.getResources().getColor(R.color.red_unpress));// 金额
			mHolder.tv_top.setTextColor(context.getResources().getColor(R.color.red_unpress));// ¥
			mHolder.tv_comingValidity.setTextColor(context.getResources().getColor(R.color.GreyWhite));// 还有几天过期

			mHolder.img_red_select.setVisibility(View.INVISIBLE);// 小图标
			// 灰上标
			mHolder.img_outDate.setBackgroundResource(R.drawable.bumanzu);
			mHolder.img_outDate.setVisibility(View.VISIBLE);
			mHolder.ll_twoBg.setVisibility(View.VISIBLE);// 底层灰

			mHolder.ll_twoBg.setBackgroundResource(R.drawable.notuse_icon);// 灰色背景

		}

		String startTime = "";
		String endTime = "";
		// Only the deadline is checked for null. openTime is converted in the same branch, so it
		// must be present and accepted by Long.valueOf whenever a deadline exists. Both values are
		// seconds times 1000 (60 becomes 60000 ms) and are shown as yyyy.MM.dd in GMT+8 whatever
		// the device zone. With no deadline, fixed placeholder strings are shown.
		if (listData.get(position).getDeadline() != null) {

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");// 格式化时间格式
			Long opentime = Long.valueOf(listData.get(position).getOpenTime()) * 1000;
			Long exptime = Long.valueOf(listData.get(position).getDeadline()) * 1000;
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));// 格式化时区

			startTime = simpleDateFormat.format(opentime);
			endTime = simpleDateFormat.format(exptime);
		} else {
			startTime = "2016.01.01";
			endTime = "2016.12.01";
		}

		mHolder.tv_redbagPrice.setText(listData.get(position).getAmount());
		// 满减
		if (listData.get(position).getMinDown().equals("0")) {
			mHolder.tv_redBagAdvance.setVisibility(View.GONE);

		} else {
			mHolder.tv_redBagAdvance.setVisibility(View.VISIBLE);
			mHolder.tv_redBagAdvance.setText("满" + listData.get(position).getMinDown() + "元可用");
		}

		mHolder.tv_title.setText(listData.get(position).getItemType());

		mHolder.tv_tipThree.setText("• 限" + listData.get(position).getShipName() + "使用");
		mHolder.tv_tipOne.setText("• 限手机尾号为 " + listData.get(position).getPhoneEnd() + " 的用户使用");

		// The channel codes "1", "2" and "3" each map to one label. For any other code this call
		// sets no text on tv_tipTwo.
		if (listData.get(position).getRefChannels().equals("1")) {
			mHolder.tv_tipTwo.setText("• APP下单专享");
		} else if (listData.get(position).getRefChannels().equals("2")) {

			mHolder.tv_tipTwo.setText("• 微信专享");

		} else if (listData.get(position).getRefChannels().equals("3")) {

			mHolder.tv_tipTwo.setText("• 其他渠道");

		}

		mHolder.tv_validity.setText("有效期 " + startTime + "-" + endTime);

		// With isUpdate "0" the first row is shown as selected. With "4" no row is selected.
		// Otherwise the row whose index string equals selectedYcIndex is selected. This overrides the
		// ll_bg background set earlier.
		if (isUpdate.equals("0")) {
			if (position == 0) {
				mHolder.img_red_select.setBackgroundResource(R.drawable.select_icon1);// 选中
				// 浅红
				mHolder.ll_bg.setBackgroundResource(R.drawable.mb_select_icon);
			} else {
				mHolder.img_red_select.setBackgroundResource(R.drawable.noselect_icon1);// 不选中
				// 深红
				mHolder.ll_bg.setBackgroundResource(R.drawable.orange_red_bag);
			}

		} else {
			// 在updata里4的时候 证明都没选中
			if (isUpdate.equals("4")) {
				mHolder.img_red_select.setBackgroundResource(R.drawable.noselect_icon1);// 不选中
				// 深红
				mHolder.ll_bg.setBackgroundResource(R.drawable.orange_red_bag);
			} else {
				// The match is by string, so selectedYcIndex must hold the decimal row index, such
				// as "2" for the third row. A null value throws.
				if (NewFuleTicketSelectActivity.selectedYcIndex.equals(String.valueOf(position))) {
					mHolder.img_red_select.setBackgroundResource(R.drawable.select_icon1);// 选中
					// 浅红
					mHolder.ll_bg.setBackgroundResource(R.drawable.mb_select_icon);// 浅红
				} else {
					mHolder.img_red_select.setBackgroundResource(R.drawable.noselect_icon1);// 不选中
					// 深红
					mHolder.ll_bg.setBackgroundResource(R.drawable.orange_red_bag);
				}
			}
		}

		return convertView;
	}

	/**
	 * Caches the child views looked up once for each inflated row, so rebinding a recycled row
	 * needs no new lookups.
	 */
	private class MyHolder {

		TextView tv_redbagPrice, tv_redBagAdvance, tv_tipOne, tv_tipTwo, tv_tipThree, tv_validity, tv_comingValidity,
				tv_title, tv_top;
		LinearLayout ll_bg, ll_twoBg;
		ImageView img_red_select, img_outDate;
		RelativeLayout rl_all;

	}
}
