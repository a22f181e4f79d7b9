/*
 * Binds a list of coupon beans to list rows, reusing inflated rows through a holder kept in each
 * row's tag. Each getView call picks usable or unusable styling from the access flag, formats the
 * validity range from epoch seconds in GMT+8, and builds the threshold label from the minimum
 * spend. Up to three explanations show inline; any further explanations and all unusable reasons
 * go into an expandable section. Whether that section is open is stored on the coupon bean itself,
 * so the expand and collapse icons change the bean and call notifyDataSetChanged, which makes
 * getView rebuild the rows from that state.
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

import com.zalbenia.android.jscf.response.CheckOrderResponse_284;
import com.netease.demo.live.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class CouponListAdapter extends BaseAdapter {

	private Context context;
	List<CheckOrderResponse_284.DataBean.CouponPlatSnAccessListBean> coupons;
	/**
	 * Shared by every getView call and reassigned at the start of each bind, so it only refers to
	 * the row currently being bound.
	 */
	ViewHolder holder;
	public CouponListAdapter(Context context,List< CheckOrderResponse_284.DataBean.CouponPlatSnAccessListBean> coupons,String goodsId){
		this.context = context;
		this.coupons = coupons;
	}
	@Override
	public int getCount() {
		// The list passed to the constructor must not be null, or every count and lookup throws.
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows its slot, not its coupon, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		View view =null;
		final CheckOrderResponse_284.DataBean.CouponPlatSnAccessListBean coupon =  coupons.get(position);
		
		if(convertview==null){
			view = LayoutInflater.from(context).inflate(R.layout.item_coupon_list,null);
			holder =  new ViewHolder();
			holder.shopTypeText = (TextView) view.findViewById(R.id.tv_org_type);
			holder.mutexText = (TextView) view.findViewById(R.id.tv_mutex);
			holder.amountText = (TextView) view.findViewById(R.id.tv_amount);
			holder.conditionText = (TextView) view.findViewById(R.id.tv_full_reduction);
			holder.titleText = (TextView) view.findViewById(R.id.tv_title);
			holder.explainText1 = (TextView) view.findViewById(R.id.tv_explain1);
			holder.explainText2 = (TextView) view.findViewById(R.id.tv_explain2);
			holder.explainText3 = (TextView) view.findViewById(R.id.tv_explain3);
			holder.validityText = (TextView) view.findViewById(R.id.tv_validity);
			holder.expiredText = (TextView) view.findViewById(R.id.tv_expired_time);
			holder.cardLayout = (LinearLayout) view.findViewById(R.id.ll_card);
			holder.stubLayout = (LinearLayout) view.findViewById(R.id.ll_stub);
			holder.statusText = (TextView) view.findViewById(R.id.tv_status);
			holder.bottomLayout= (RelativeLayout) view.findViewById(R.id.rl_bottom);
			holder.checkedIcon = (ImageView) view.findViewById(R.id.check_status);
			holder.lockIcon = (ImageView) view.findViewById(R.id.lock_status);
			holder.expandLayout = (LinearLayout) view.findViewById(R.id.ll_expand);
			holder.extraExplainText = (TextView) view.findViewById(R.id.tv_explain_extra);
			holder.expandIcon = (ImageView) view.findViewById(R.id.iv_expand_or_collapse);
			holder.unUseReasonText = (TextView) view.findViewById(R.id.tv_unuse_reason);
			// The expand and collapse listeners are attached only when a view is inflated; they
			// read the coupon from the icon's tag, which is set on every bind, so a recycled view
			// toggles the coupon it currently shows.
			holder.expandIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((CheckOrderResponse_284.DataBean.CouponPlatSnAccessListBean) v.getTag()).setIsOpen(true);
					notifyDataSetChanged();
				}
			});
			holder.collapseIcon = (ImageView) view.findViewById(R.id.iv_collapse);
			holder.collapseIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((CheckOrderResponse_284.DataBean.CouponPlatSnAccessListBean) v.getTag()).setIsOpen(false);
					notifyDataSetChanged();
				}
			});
			// Storing the holder in the tag lets the recycled branch below skip every findViewById
			// lookup.
			view.setTag(holder);
		}else{
			view = convertview;
			holder = (ViewHolder) view.getTag();
		}
		holder.expandIcon.setTag(coupon);
		holder.collapseIcon.setTag(coupon);

		String mutexMessage = coupon.getCanMutex();
		// A null or empty message hides the label and also clears its text, so a recycled row does
		// not keep the previous coupon's message.
		if (mutexMessage != null && mutexMessage.length() > 0) {
			holder.mutexText.setVisibility(View.VISIBLE);
			holder.mutexText.setText(mutexMessage);
		}

		else {
			holder.mutexText.setVisibility(View.GONE);
			holder.mutexText.setText("");
		}
		// getAccess must not be null, or equals throws; every value other than "1", including an
		// empty string, takes the unusable branch.
		if(coupon.getAccess().equals("1")){   //判断优惠券（1:可使用 其他:不可使用）
			holder.cardLayout.setBackgroundResource(R.drawable.bg_coupon_valid);
			holder.expiredText.setTextColor(this.context.getResources().getColor(R.color.coupon_green));
			holder.checkedIcon.setVisibility(View.VISIBLE);
			holder.stubLayout.setVisibility(View.GONE);
			holder.validityText.setTextColor(this.context.getResources().getColor(R.color.coupon_green));
			holder.shopTypeText.setTextColor(Color.parseColor("#f44e4e"));
			holder.shopTypeText.setBackgroundResource(R.drawable.bg_shop_type);
			holder.shopTypeText.setTextColor(Color.parseColor("#F99E3C"));
			holder.conditionText.setTextColor(Color.parseColor("#520339"));
			holder.mutexText.setTextColor(Color.parseColor("#520339"));
			holder.validityText.setTextColor(Color.parseColor("#520339"));
			// INVISIBLE keeps the lock icon's space, so the card layout stays the same width in
			// both branches.
			holder.lockIcon.setVisibility(View.INVISIBLE);
			holder.expandLayout.setBackgroundResource(R.drawable.bg_coupon_expand_valid);
		}
		else{
			holder.cardLayout.setBackgroundResource(R.drawable.bg_coupon_invalid);
			holder.expiredText.setTextColor(this.context.getResources().getColor(R.color.GreyWhite));
			holder.checkedIcon.setVisibility(View.INVISIBLE);
			holder.lockIcon.setBackgroundResource(R.drawable.ic_lock);
			holder.lockIcon.setVisibility(View.VISIBLE);
			holder.stubLayout.setVisibility(View.GONE);
			holder.shopTypeText.setTextColor(Color.parseColor("#808080"));
			holder.shopTypeText.setBackgroundResource(R.drawable.bg_shop_type_unuse);
			holder.shopTypeText.setTextColor(Color.parseColor("#dfdfdf"));
			holder.conditionText.setTextColor(Color.parseColor("#B7B7B7"));
			holder.mutexText.setTextColor(Color.parseColor("#B7B7B7"));
			holder.validityText.setTextColor(Color.parseColor("#B7B7B7"));
			holder.expandLayout.setBackgroundResource(R.drawable.bg_coupon_expand_invalid);

		}
		// If the coupon has no deadline, fixed strings are shown for both ends of the validity
		// range.
		String startTime;
		String deadTime = "2016.12.01";
		if(coupon.getDeadline()!= null){
			SimpleDateFormat formatter2 = new SimpleDateFormat    ("yyyy.MM.dd");
			// Both values are seconds and are multiplied by 1000 to get milliseconds: "1000"
			// becomes 1000000. openTime must also be a numeric string whenever a deadline exists,
			// or Long.valueOf throws.
			Long openTime=Long.valueOf(coupon.getOpenTime())*1000;
			Long deadLine=Long.valueOf(coupon.getDeadline())*1000;
			formatter2.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			// DateFormat.format accepts the boxed Long because it formats any Number as
			// milliseconds since the epoch.
			startTime = formatter2.format(openTime);
			deadTime = formatter2.format(deadLine);
		}else{
			startTime = "2016.01.01";
		}
		// getMinDown must not be null. "0" shows the no-threshold label; any other value is placed
		// into the spend label, so "100" gives 满100元可用. The amount text is the same in both
		// branches.
		if(coupon.getMinDown().equals("0")){
			holder.amountText.setText(coupon.getAmount());
			holder.conditionText.setVisibility(View.VISIBLE);
			holder.conditionText.setText("无门槛");
		}else{
			holder.amountText.setText(coupon.getAmount());
			holder.conditionText.setVisibility(View.VISIBLE);
			holder.conditionText.setText("满"+coupon.getMinDown()+"元可用");
		}
		holder.titleText.setText(coupon.getItemType());//优惠券使用范围
		List<String> mData = coupon.getItemExplainList();//获取优惠券使用说明
		List<String> unuseData = coupon.getUnUseRemarkList();//不可使用原因
		int unuseSize = unuseData == null ? 0 : unuseData.size();
		// -1 marks a missing list, as distinct from an empty one; the checks below use
		// Math.max(explainSize, 0) so that a missing list counts as zero.
		int explainSize = -1;
		if(mData != null)
			explainSize = mData.size();
		// With five explanations, items 0 to 2 fill the three inline lines and items 3 and 4 go to
		// the extra text below. With fewer than three, the unused lines turn INVISIBLE, which
		// keeps the row height steady.
		if(explainSize>=3){
			holder.explainText1.setVisibility(View.VISIBLE);
			holder.explainText2.setVisibility(View.VISIBLE);
			holder.explainText3.setVisibility(View.VISIBLE);
			holder.explainText1.setText("● "+mData.get(0));
			holder.explainText2.setText("● "+mData.get(1));
			holder.explainText3.setText("● "+mData.get(2));
		}else{
			if(explainSize==2){
				holder.explainText1.setText("● "+mData.get(0));
				holder.explainText2.setText("● "+mData.get(1));
				holder.explainText1.setVisibility(View.VISIBLE);
				holder.explainText2.setVisibility(View.VISIBLE);
				holder.explainText3.setVisibility(View.INVISIBLE);
			}else if(explainSize==1){
				holder.explainText1.setVisibility(View.VISIBLE);
				holder.explainText1.setText("● "+mData.get(0));
				holder.explainText2.setVisibility(View.INVISIBLE);
				holder.explainText3.setVisibility(View.INVISIBLE);
			}else{
				holder.explainText1.setVisibility(View.INVISIBLE);
				holder.explainText2.setVisibility(View.INVISIBLE);
				holder.explainText3.setVisibility(View.INVISIBLE);
			}
		}

		// The expand icon is hidden only when there are no unusable reasons and at most three
		// explanations, which all fit inline. A missing list counts as empty.
		if((unuseSize+Math.max(explainSize,0))<=3 && unuseSize<=0){
			holder.expandIcon.setVisibility(View.GONE);
		}else{
			holder.expandIcon.setVisibility(View.VISIBLE);
		}

		StringBuffer buffer = new StringBuffer();
		// For five explanations the loop runs i = 3 and 4 and appends two bullet lines, each
		// ending in CRLF; for three or fewer the buffer stays empty, so the extra text is cleared.
		if(explainSize>3){
			holder.extraExplainText.setVisibility(View.VISIBLE);
			for(int i = 3; i < explainSize; i++){
				buffer.append("● "+mData.get(i)+"\r\n");
			}
		}else{
			holder.extraExplainText.setVisibility(View.GONE);
		}
		holder.extraExplainText.setText(buffer.toString());
		// The buffer is emptied so it can be reused for the reason text without carrying the
		// explanation lines.
		buffer.delete(0,buffer.length());
		// The reason text starts with a header line and then has one bullet per reason.
		if(unuseSize>0){
			holder.unUseReasonText.setVisibility(View.VISIBLE);
			buffer.append("券不可用原因:\n");
			for(int i = 0;i<unuseSize;i++){
				buffer.append("● "+unuseData.get(i)+"\n");
			}
		}else{
			holder.unUseReasonText.setVisibility(View.GONE);
		}
		holder.unUseReasonText.setText(buffer.toString());

		// This block sets the final visibility of the expand icon and the expanded section.
		// Example: two explanations and one reason give a sum of 3, but unuseSize > 0, so the row
		// is expandable and isOpen decides: open shows the section and hides the icon, closed does
		// the reverse.
		if((unuseSize+Math.max(explainSize,0))<=3 && unuseSize<=0){
			holder.expandIcon.setVisibility(View.GONE);
			holder.expandLayout.setVisibility(View.GONE);
		}else{
			if(coupon.getIsOpen()){
				holder.expandLayout.setVisibility(View.VISIBLE);
				holder.expandIcon.setVisibility(View.GONE);
			}else{
				holder.expandLayout.setVisibility(View.GONE);
				holder.expandIcon.setVisibility(View.VISIBLE);
			}
		}
		holder.validityText.setText("有效期 "+startTime+"-"+deadTime);
		// With no day count the expiry text is cleared, so a recycled view shows no previous
		// coupon's countdown.
		if(coupon.getDayLeave() != null){
			holder.expiredText.setText("还有"+coupon.getDayLeave()+"天过期");
		}else{
			holder.expiredText.setText("");
		}
		// getChecked must not be null; only "1" picks the checked drawable.
		if(coupon.getChecked().equals("1")){
			holder.checkedIcon.setBackgroundResource(R.drawable.ic_checked);
		}else{
			holder.checkedIcon.setBackgroundResource(R.drawable.ic_unchecked);
		}
		String shopTypeData = coupon.getShopType();
		// Same hide-and-clear handling as the mutex label, so a recycled row never keeps an old
		// shop type.
		if (shopTypeData != null && shopTypeData.length() > 0) {
			holder.shopTypeText.setVisibility(View.VISIBLE);
			holder.shopTypeText.setText(shopTypeData);
		}

		else {
			holder.shopTypeText.setVisibility(View.GONE);
			holder.shopTypeText.setText("");
		}

		return view;
	}

	/**
	 * Holds the looked-up child views of one inflated row, so binding does not search the view
	 * tree again.
	 */
	private class ViewHolder{
		TextView shopTypeText;
		TextView mutexText;
		TextView amountText;
		TextView conditionText;
		TextView titleText;
		TextView explainText1;
		TextView explainText2;
		TextView explainText3;
		TextView validityText;
		TextView expiredText;
		LinearLayout cardLayout;
		LinearLayout stubLayout;
		TextView statusText;
		RelativeLayout bottomLayout;
		ImageView checkedIcon;
		ImageView lockIcon;
		LinearLayout expandLayout;
		TextView extraExplainText;
		ImageView expandIcon;
		ImageView collapseIcon;
		TextView unUseReasonText;
	}
}
