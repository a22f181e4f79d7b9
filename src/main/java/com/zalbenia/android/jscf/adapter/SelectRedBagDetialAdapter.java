/*
 * Binds a list of coupon entries to rows inflated from select_red_bag_item, reusing each row's
 * views through a holder stored as the view tag. Each bind picks one of two styles: access flag
 * "1" gets the yellow usable look and a selection icon, and any other value gets the grey look
 * with the out-of-date image. Validity dates come from epoch-second strings formatted in a fixed
 * GMT+08:00 zone. The selected marker is read from the static
 * ToSelectRedBagActivity.selectedPosition during getView, so a change there shows only after the
 * list rebinds.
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
import com.zalbenia.android.jscf.activity.ToSelectRedBagActivity;
import com.zalbenia.android.jscf.response.SnAccessList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Adapter over coupon entries; each row is styled as usable or not usable from its access flag,
 * and the selected row is read from ToSelectRedBagActivity.selectedPosition.
 */
public class SelectRedBagDetialAdapter extends BaseAdapter{

	ArrayList<SnAccessList> listData;
	private Context context;
	private String isUpdate;
	/**
	 * Shared by all calls and reassigned on every getView, so it only ever refers to the holder of
	 * the row being bound at that moment.
	 */
	MyHolder mHolder;
	public SelectRedBagDetialAdapter(Context context,
			ArrayList<SnAccessList> redMapList,String isUp) {
		super();
		this.context = context;
		listData=redMapList;
		this.isUpdate=isUp;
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
		return position;
	}
	/**
	 * Turns full-width characters into their ASCII forms: the ideographic space 12288 becomes a
	 * plain space, and each char strictly between 65280 and 65375 is shifted down by 65248. For
	 * example, '！' (65281) becomes 65281 - 65248 = 33, which is '!'. The bounds are exclusive, so
	 * 65280 and 65375 stay as they are. A null input throws on toCharArray.
	 */
	public static String ToDBC(String input) {
		 char[] c = input.toCharArray(); 
		 for (int i = 0; i< c.length; i++) {
		 if (c[i] == 12288) { 
		 c[i] = (char) 32; 
		 continue;
		 }
		 if (c[i]> 65280&& c[i]< 65375){
		 c[i] = (char) (c[i] - 65248); 
		 }
		 }
		 return new String(c);
		 } 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled view is offered, and its holder is kept as
		// the tag so later binds skip the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_red_bag_item, null);
			mHolder = new MyHolder();

			mHolder.tv_isSelf = (TextView) convertView
					.findViewById(R.id.tv_isSelf);
			mHolder.tv_redbagPrice = (TextView) convertView
					.findViewById(R.id.tv_redbagPrice);
			mHolder.tv_redBagAdvance = (TextView) convertView
					.findViewById(R.id.tv_redBagAdvance);
			mHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			mHolder.tv_tipOne = (TextView) convertView
					.findViewById(R.id.tv_tipOne);
			mHolder.tv_tipTwo = (TextView) convertView
					.findViewById(R.id.tv_tipTwo);
			mHolder.tv_tipThree= (TextView) convertView
					.findViewById(R.id.tv_tipThree);
			mHolder.tv_validity= (TextView) convertView
					.findViewById(R.id.tv_validity);
			mHolder.tv_comingValidity= (TextView) convertView
					.findViewById(R.id.tv_comingValidity);
			
			mHolder.ll_bg= (LinearLayout) convertView
					.findViewById(R.id.ll_bg);
			mHolder.ll_twoBg= (LinearLayout) convertView
					.findViewById(R.id.ll_twoBg);
			mHolder.tv_top= (TextView) convertView
					.findViewById(R.id.tv_top);
			mHolder.rl_all=(RelativeLayout)convertView
					.findViewById(R.id.rl_all);
			mHolder.img_red_select=(ImageView)convertView
					.findViewById(R.id.img_red_select);
			mHolder.img_outDate=(ImageView)convertView
					.findViewById(R.id.img_outDate);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}
		
		// **********************可用************************************
		if (listData.get(position).getAccess().equals("1")) {
			
			// Only an access value equal to "1" takes this branch; every other string goes to the
			// grey branch, and a null access throws before either runs.
			mHolder.ll_bg.setBackgroundResource(R.drawable.coupons_item_back_yellow);
			
			mHolder.tv_comingValidity.setTextColor(context.getResources().getColor(
				    R.color.red_unpress));
			mHolder.img_red_select.setVisibility(View.VISIBLE);
			mHolder.ll_twoBg.setVisibility(View.GONE);
			mHolder.tv_validity.setTextColor(context.getResources().getColor(
				    R.color.red_unpress));
			mHolder.tv_isSelf.setTextColor(Color.parseColor("#f44e4e"));
			mHolder.tv_isSelf.setBackgroundResource(R.drawable.shap_12305);
			// Of the two text colours set on tv_isSelf here, this later one is what shows, and the
			// next lines likewise replace the validity colour set above.
			mHolder.tv_isSelf.setTextColor(Color.parseColor("#F99E3C"));
			mHolder.tv_redBagAdvance.setTextColor(Color.parseColor("#520339"));
			mHolder.tv_validity.setTextColor(Color.parseColor("#520339"));
			// Hidden here because a recycled row may come from the unusable branch, which makes
			// this image visible.
			mHolder.img_outDate.setVisibility(View.INVISIBLE);
		}else{
			// **************************不可用********************************
			
			mHolder.ll_bg.setBackgroundResource(R.drawable.coupons_item_back_gray);
			
			mHolder.tv_comingValidity.setTextColor(context.getResources().getColor(
				    R.color.GreyWhite));
			// Unusable rows hide the selection icon and show the out-of-date image instead, so the
			// marker logic further down has no visible effect on them.
			mHolder.img_red_select.setVisibility(View.INVISIBLE);
			mHolder.img_outDate.setBackgroundResource(R.drawable.bumanzu
					);
			mHolder.img_outDate.setVisibility(View.VISIBLE);
			mHolder.ll_twoBg.setVisibility(View.GONE);
			mHolder.tv_isSelf.setTextColor(Color.parseColor("#808080"));
			mHolder.tv_isSelf.setBackgroundResource(R.drawable.shap_12305);
			mHolder.tv_isSelf.setTextColor(Color.parseColor("#dfdfdf"));
			mHolder.tv_redBagAdvance.setTextColor(Color.parseColor("#B7B7B7"));
			mHolder.tv_validity.setTextColor(Color.parseColor("#B7B7B7"));
			
			
		}
			/**
			 * 将时间戳转换为时间
			 */
			String date = null;
			String date2 = null;
			// Timestamps are parsed only when a deadline is present, and then openTime must also
			// be a numeric string or Long.valueOf throws. Each value is in seconds and is
			// multiplied by 1000 to give the milliseconds that SimpleDateFormat formats.
			if (listData.get(position).getDeadline() != null) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
				// 录入时间
				Long lt = new Long(
						Long.valueOf(listData.get(position).getOpenTime()) * 1000);
				// 过期时间
				Long it = new Long(
						Long.valueOf(listData.get(position).getDeadline()) * 1000);
				// A fixed zone keeps the printed day the same whatever time zone the device is set
				// to.
				sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
				date = sdf.format(lt);
				date2 = sdf.format(it);
			} else {
				// Entries with no deadline show these two fixed strings instead of real dates.
				date = "2016.01.01";
				date2 = "2016.12.01";
			}
			
			mHolder.tv_redbagPrice.setText(listData.get(position).getAmount());
			// A minimum of exactly "0" shows the no-threshold label, and any other value is shown
			// inside the minimum-spend label. A null minimum throws here.
			if(listData.get(position).getMinDown().equals("0")){
				mHolder.tv_redBagAdvance.setVisibility(View.VISIBLE);
				mHolder.tv_redBagAdvance.setText("无门槛");
			}else{
				mHolder.tv_redBagAdvance.setVisibility(View.VISIBLE);
				mHolder.tv_redBagAdvance.setText("满"+listData.get(position).getMinDown()+"元可用");
			}
			mHolder.tv_title.setText(listData.get(position).getItemType());
			mHolder.tv_tipOne.setText("• 限手机尾号为 "+listData.get(position).getPhoneEnd()+" 的用户使用");
			mHolder.tv_tipTwo.setText("• "+listData.get(position).getLineType());
			
			mHolder.tv_validity.setText("有效期 "+date + "-" + date2);
			// When the days-left value is null, the text is cleared, so a recycled row does not
			// keep another entry's value.
			if(listData.get(position).getDayLeave()!=null)
			{
				mHolder.tv_comingValidity.setText("还有"+listData.get(position)
						.getDayLeave()+"天过期");
			}
			else
			{
				mHolder.tv_comingValidity.setText("");
			}
			
			// The static selection is a string compared with the row index as text, so "2" marks
			// the row at index 2. A null value throws, and a value that matches no row leaves
			// every row unmarked.
			if(ToSelectRedBagActivity.selectedPosition.equals(String.valueOf(position))){
				mHolder.img_red_select.setBackgroundResource(R.drawable.select_icon1);
				
			}else{
				mHolder.img_red_select.setBackgroundResource(R.drawable.noselect_icon1);
			}
			// The self-run label shows only for the value "1"; a null or any other value hides it,
			// which also clears the state left by a recycled row.
			if(listData.get(position).getSelf_run()!=null)
			{
				if(listData.get(position).getSelf_run().equals("1"))
				{
					mHolder.tv_isSelf.setVisibility(View.VISIBLE);
				}
				else
				{
					mHolder.tv_isSelf.setVisibility(View.GONE);
				}
			}
			else
			{
				mHolder.tv_isSelf.setVisibility(View.GONE);
			}
				
		
		
		return convertView;
	}

	
	/**
	 * One instance is made per inflated row and kept in its tag, holding the views that getView
	 * fills.
	 */
	private class MyHolder {
		TextView tv_isSelf, tv_redbagPrice, tv_title, tv_redBagAdvance,
				tv_tipOne, tv_tipTwo, tv_tipThree,tv_validity,tv_top,tv_comingValidity;
		LinearLayout ll_bg,ll_twoBg;
		RelativeLayout rl_all;
		ImageView img_red_select,img_outDate;

	}

}
