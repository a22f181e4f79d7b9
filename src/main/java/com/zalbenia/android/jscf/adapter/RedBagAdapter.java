/*
 * Binds the user's red bags for the platform red bag selection screen. Each row shows the amount,
 * a spending threshold, the type, a phone-number-ending restriction, the line type, a validity
 * range, the days left, an optional mutex note and a platform label. A bag whose access is "1" is
 * drawn in the usable colours with its status icon shown. Any other bag is greyed out and shows a
 * check selector instead. The selected row is decided by comparing the static
 * ToSelectPlatRedBagActivity.selectedPosition string with each row's position, so the activity
 * must update that field and refresh the list for the selection mark to move.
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
import com.zalbenia.android.jscf.utils.LogUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * ToSelectPlatRedBagActivity的子Adapter: 用户红包
 *
 */

public class RedBagAdapter extends BaseAdapter  {

	private Context context;
	ArrayList<SnAccessList> redBags;
	/**
	 * Shared holder field that is reassigned at the start of every getView call.
	 */
	RedBagViewHolder holder;

	public RedBagAdapter(Context context, ArrayList<SnAccessList> redBags, String selectedPosition) {
		this.context = context;
		this.redBags = redBags;
	}

	@Override
	public int getCount() {
		return redBags.size();
	}

	@Override
	public Object getItem(int position) {
		return redBags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.use_one_redbag_item_plat, null);			
			holder = new RedBagViewHolder();	
			
			holder.platformView = (TextView) convertView.findViewById(R.id.tv_platform);			
			holder.canMutexView = (TextView) convertView.findViewById(R.id.tv_can_mutex);		
			holder.amountView = (TextView) convertView.findViewById(R.id.tv_rp_amount);			
			holder.thresholdView = (TextView) convertView.findViewById(R.id.tv_threshold);	
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_title);				
			holder.restrictionView = (TextView) convertView.findViewById(R.id.tv_restricted);	
			holder.lineTypeView = (TextView) convertView.findViewById(R.id.tv_line_type);	
			holder.noteView = (TextView) convertView.findViewById(R.id.tv_detail);
			holder.validityView = (TextView) convertView.findViewById(R.id.tv_validity);	
			holder.expireView = (TextView) convertView.findViewById(R.id.tv_expire_day);	
			holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.red_bag_left_layout);
			holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.red_bag_right_layout);
			holder.labelView = (TextView) convertView.findViewById(R.id.tv_label);
			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_content);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.selected_icon);
			
			convertView.setTag(holder);
		} else {
			holder = (RedBagViewHolder) convertView.getTag();
		}		
		
		String canMutex = redBags.get(position).getCanMutex();
		
		LogUtils2.DebugLog.logVerbose(redBags.get(position).getCanMutex()+"--------=="+redBags.get(position).getAccess());
		// A null or empty mutex value hides the view with GONE and clears its text, so a recycled
		// row does not keep another bag's note.
		if (canMutex != null && canMutex.length() > 0) {
			holder.canMutexView.setVisibility(View.VISIBLE);
			holder.canMutexView.setText(canMutex);
		} else {
			holder.canMutexView.setVisibility(View.GONE);
			holder.canMutexView.setText("");
		}
		
		// getAccess must be non-null here. Only the exact string "1" gets the usable style, and
		// every other value gets the greyed style.
		if (redBags.get(position).getAccess().equals("1")) {
			
			holder.leftLayout.setBackgroundResource(R.drawable.redbag_bg);
			holder.expireView.setTextColor(context.getResources().getColor(R.color.mainColor));
			holder.statusIcon.setVisibility(View.VISIBLE);
			// The right-hand layout is hidden in both branches.
			holder.rightLayout.setVisibility(View.GONE);
			holder.validityView.setTextColor(context.getResources().getColor(R.color.mainColor));
			
			holder.platformView.setTextColor(Color.parseColor("#f44e4e"));
			holder.platformView.setBackgroundResource(R.drawable.jscf_bg);
			holder.platformView.setTextColor(Color.parseColor("#F99E3C"));
			holder.thresholdView.setTextColor(Color.parseColor("#520339"));
			holder.canMutexView.setTextColor(Color.parseColor("#520339"));
			holder.validityView.setTextColor(Color.parseColor("#520339"));
			// The selection icon is hidden for usable bags, so they show only the status icon,
			// which carries the selected or unselected drawable.
			holder.selectedIcon.setVisibility(View.INVISIBLE);
		}else {
			holder.leftLayout.setBackgroundResource(R.drawable.redbag_bg_off);
			holder.expireView.setTextColor(context.getResources().getColor(R.color.GreyWhite));
			holder.statusIcon.setVisibility(View.INVISIBLE);
			holder.selectedIcon.setBackgroundResource(R.drawable.selector_check1);
			holder.selectedIcon.setVisibility(View.VISIBLE);
			holder.rightLayout.setVisibility(View.GONE);
			holder.platformView.setTextColor(Color.parseColor("#808080"));
			holder.platformView.setBackgroundResource(R.drawable.jscf_bg_red);
			holder.platformView.setTextColor(Color.parseColor("#dfdfdf"));
			holder.thresholdView.setTextColor(Color.parseColor("#B7B7B7"));
			holder.canMutexView.setTextColor(Color.parseColor("#B7B7B7"));
			holder.validityView.setTextColor(Color.parseColor("#B7B7B7"));
		}
		
		String startDateStr = "";
		String endDateStr = "";
		// When a deadline is present, the open time and the deadline are read as seconds and
		// multiplied by 1000 to get milliseconds, so 1,000 seconds becomes 1,000,000 ms. Both are
		// then formatted as yyyy.MM.dd in GMT+8. The open time must then be numeric text, or
		// Long.valueOf throws.
		if (redBags.get(position).getDeadline() != null) {
			
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");			
			Long startTimeMillis = Long.valueOf(redBags.get(position).getOpenTime()) * 1000;
			Long endTimeMillis = Long.valueOf(redBags.get(position).getDeadline()) * 1000;
			formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			startDateStr = formatter.format(startTimeMillis);
			endDateStr = formatter.format(endTimeMillis);
			
		}else {
			// Without a deadline, fixed date strings are shown in place of computed ones.
			startDateStr = "2016.01.01";
			endDateStr = "2016.12.01";
		}
		
		holder.amountView.setText(redBags.get(position).getAmount());		
		// getMinDown must be non-null. "0" shows the no-threshold text, and any other value is
		// wrapped into a usable-over-amount phrase, so "50" becomes "满50元可用". Visibility is set in
		// both branches for recycled rows.
		if (redBags.get(position).getMinDown().equals("0") ) {			
			holder.thresholdView.setVisibility(View.VISIBLE);
			holder.thresholdView.setText("无门槛");
		}else{			
			holder.thresholdView.setVisibility(View.VISIBLE);
			holder.thresholdView.setText("满"+redBags.get(position).getMinDown()+"元可用");
		}		
		holder.typeView.setText(redBags.get(position).getItemType());	
		// The phone ending is inserted as given, and a null value would appear as the text "null".
		holder.restrictionView.setText("• 限手机尾号为 "+redBags.get(position).getPhoneEnd()+" 的用户使用");
		holder.lineTypeView.setText("• "+redBags.get(position).getLineType());
		holder.validityView.setText("有效期 "+startDateStr+"-"+endDateStr);	
		
		// The expiry text is set when a day count is present, and cleared otherwise.
		if (redBags.get(position).getDayLeave() != null) {
			holder.expireView.setText("还有"+redBags.get(position).getDayLeave()+"天过期");
		} else {
			holder.expireView.setText("");
		}

		// The position is compared as a string, so a selectedPosition of "2" gives row 2 the
		// selected drawable. The status icon is only visible on usable rows, so the mark shows
		// only there.
		if (ToSelectPlatRedBagActivity.selectedPosition.equals(String.valueOf(position))) {
			holder.statusIcon.setBackgroundResource(R.drawable.selected);
		}else {
			holder.statusIcon.setBackgroundResource(R.drawable.unselected);
		}

		//多平台红包
		holder.platformView.setVisibility(View.VISIBLE);
		// Every row gets the same platform label, whatever its access state.
		holder.platformView.setText("平台");

		return convertView;
	}

	private class RedBagViewHolder {
		TextView expireView;
		TextView validityView;
		TextView noteView;
		TextView lineTypeView;
		TextView restrictionView;
		TextView typeView;
		TextView thresholdView;
		TextView amountView;
		TextView labelView;
		TextView platformView;
		TextView canMutexView;
		LinearLayout leftLayout;
		LinearLayout rightLayout;
		RelativeLayout contentLayout;
		ImageView statusIcon;
		ImageView selectedIcon;
	}

	

}
