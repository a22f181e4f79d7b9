/*
 * Binds an ArrayList of SnAccessList items to rows inflated from select_red_bag_item, and keeps
 * each row's child views in a MyHolder stored as the row's tag. getView shows the optional
 * canMutex text and styles the row yellow or gray by the access flag. It then fills in the amount,
 * the min-spend label, the title, the phone and line-type tips, a validity range formatted in
 * GMT+8 and a days-left countdown. The select icon depends on whether the row index matches
 * ToSelectPlatRedBagActivity.selectedPosition, and every row gets the 平台 tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.ToSelectPlatRedBagActivity;
import com.zalbenia.android.jscf.response.SnAccessList;
import com.zalbenia.android.jscf.utils.logs.L;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * List adapter for platform red-bag coupons, one row per SnAccessList; the selected row is the one
 * whose index equals the activity's static selectedPosition.
 */
public class SelectPlatRedBagDetialAdapter extends BaseAdapter {
	/**
	 * Holder for the row being bound. It is reassigned at the start of every getView call, so no
	 * row state survives between calls.
	 */
	MyHolder mHolder;
	private Context context;

	private String isUpdate;
	/**
	 * Backing list, held by reference. getCount, getItem and getView all index into it, so a
	 * position must be below its size.
	 */
	ArrayList<SnAccessList> listData;

	public SelectPlatRedBagDetialAdapter(Context context, ArrayList<SnAccessList> listData, String isUpdate) {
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
		// Converts a copy of the characters. 12288 becomes 32, and each char from 65281 to 65374
		// loses 65248, so 65345 becomes 97. Other chars are kept, and a null input throws.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.select_red_bag_item, null);
			mHolder = new MyHolder();
			mHolder.tv_isSelf = (TextView) convertView.findViewById(R.id.tv_isSelf);
			mHolder.tv_canMutex = (TextView) convertView.findViewById(R.id.tv_canMutex);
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
		// canMutex is shown only when it is non-null and non-empty. The else branch both hides and
		// clears it, so a recycled row never shows the previous item's text.
		String canMutex = listData.get(position).getCanMutex();
		// Logs canMutex and access on each bind. It does not change the row, but getAccess is also
		// read further down.
		L.e(listData.get(position).getCanMutex()+"--------=="+listData.get(position).getAccess());
		if (canMutex != null && canMutex.length() > 0) {
			mHolder.tv_canMutex.setVisibility(View.VISIBLE);
			mHolder.tv_canMutex.setText(canMutex);
		} else {
			mHolder.tv_canMutex.setVisibility(View.GONE);
			mHolder.tv_canMutex.setText("");
		}
		// Access "1" gives the yellow background, dark text and a visible select icon. Any other
		// value gives the gray background, light grey text, a hidden select icon and the bumanzu
		// marker. In both branches tv_isSelf's second setTextColor is the one that takes effect.
		// getAccess must not be null.
		if (listData.get(position).getAccess().equals("1")) {
			mHolder.ll_bg.setBackgroundResource(R.drawable.coupons_item_back_yellow);
			mHolder.tv_comingValidity.setTextColor(context.getResources().getColor(R.color.red_unpress));// 还有几天过期

			mHolder.img_red_select.setVisibility(View.VISIBLE);// 小图标

			mHolder.ll_twoBg.setVisibility(View.GONE);// 底层灰

			mHolder.tv_validity.setTextColor(context.getResources().getColor(R.color.red_unpress));// 有效期

			mHolder.tv_isSelf.setTextColor(Color.parseColor("#f44e4e"));
			mHolder.tv_isSelf.setBackgroundResource(R.drawable.shap_orange_back_withe_stocken);
			mHolder.tv_isSelf.setTextColor(Color.parseColor("#F99E3C"));
			mHolder.tv_redBagAdvance.setTextColor(Color.parseColor("#520339"));
			mHolder.tv_canMutex.setTextColor(Color.parseColor("#520339"));
			mHolder.tv_validity.setTextColor(Color.parseColor("#520339"));
			mHolder.img_outDate.setVisibility(View.INVISIBLE);// 灰上标

		} else {

			mHolder.ll_bg.setBackgroundResource(R.drawable.coupons_item_back_gray);
			mHolder.tv_comingValidity.setTextColor(context.getResources().getColor(R.color.GreyWhite));// 还有几天过期

			mHolder.img_red_select.setVisibility(View.INVISIBLE);// 小图标
			// 灰上标
			mHolder.img_outDate.setBackgroundResource(R.drawable.bumanzu);
			mHolder.img_outDate.setVisibility(View.VISIBLE);
			mHolder.ll_twoBg.setVisibility(View.GONE);// 底层灰

			mHolder.tv_isSelf.setTextColor(Color.parseColor("#808080"));
			mHolder.tv_isSelf.setBackgroundResource(R.drawable.shap_back_withe_stocken_gray04);
			mHolder.tv_isSelf.setTextColor(Color.parseColor("#dfdfdf"));
			mHolder.tv_redBagAdvance.setTextColor(Color.parseColor("#B7B7B7"));
			mHolder.tv_canMutex.setTextColor(Color.parseColor("#B7B7B7"));
			mHolder.tv_validity.setTextColor(Color.parseColor("#B7B7B7"));
		}

		String startTime = "";
		String endTime = "";
		// Only the deadline is checked for null. openTime is converted in the same branch, so it
		// must be accepted by Long.valueOf whenever a deadline exists. Both values are seconds
		// times 1000 (60 becomes 60000 ms) and are shown as yyyy.MM.dd in GMT+8. With no deadline,
		// fixed placeholder strings are shown.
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

		// The label is made visible in both branches. A minDown of "0" reads 无门槛, and "30" reads
		// 满30元可用. getMinDown must not be null.
		if (listData.get(position).getMinDown().equals("0")) {
			mHolder.tv_redBagAdvance.setVisibility(View.VISIBLE);
			mHolder.tv_redBagAdvance.setText("无门槛");
		} else {
			mHolder.tv_redBagAdvance.setVisibility(View.VISIBLE);
			mHolder.tv_redBagAdvance.setText("满" + listData.get(position).getMinDown() + "元可用");
		}

		mHolder.tv_title.setText(listData.get(position).getItemType());

		mHolder.tv_tipOne.setText("• 限手机尾号为 " + listData.get(position).getPhoneEnd() + " 的用户使用");
		// Unlike the fuel-ticket adapter, the second tip shows getLineType directly, with no
		// mapping of channel codes.
		mHolder.tv_tipTwo.setText("• " + listData.get(position).getLineType());

		mHolder.tv_validity.setText("有效期 " + startTime + "-" + endTime);

		// When dayLeave is null the text is cleared, so a recycled row does not keep the previous
		// item's countdown.
		if (listData.get(position).getDayLeave() != null) {
			mHolder.tv_comingValidity.setText("还有" + listData.get(position).getDayLeave() + "天过期");
		} else {
			mHolder.tv_comingValidity.setText("");
		}
		// Selection is compared as a string, so selectedPosition must hold the decimal row index; a
		// null selectedPosition throws.
		if (ToSelectPlatRedBagActivity.selectedPosition.equals(String.valueOf(position))) {
			mHolder.img_red_select.setBackgroundResource(R.drawable.select_icon1);// 选中
		} else {
			mHolder.img_red_select.setBackgroundResource(R.drawable.noselect_icon1);// 不选中
		}
		// Set on every bind, whatever the access value, so every row shows the 平台 tag.
		mHolder.tv_isSelf.setVisibility(View.VISIBLE);
		mHolder.tv_isSelf.setText("平台");

		return convertView;
	}

	/**
	 * Caches the child views looked up once for each inflated row, including tv_isSelf and
	 * tv_canMutex, which the fuel-ticket holder lacks.
	 */
	private class MyHolder {

		TextView tv_redbagPrice, tv_redBagAdvance, tv_tipOne, tv_tipTwo, tv_tipThree, tv_validity, tv_comingValidity,
				tv_title, tv_top, tv_isSelf, tv_canMutex;
		LinearLayout ll_bg, ll_twoBg;
		ImageView img_red_select, img_outDate;
		RelativeLayout rl_all;

	}
}
