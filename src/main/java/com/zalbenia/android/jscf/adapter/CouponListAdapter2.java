/*
 * Builds the rows of a coupon picker list from a list of SnAccessList items, one row per item,
 * reusing each inflated row's views through a CouponViewHolder stored in the row's tag. getView
 * styles a row as usable or unusable from the item's access flag, formats its validity dates from
 * epoch seconds, and fills up to three explain lines on the card. Extra explain entries and any
 * unusable reasons go into a hidden panel. The expand and collapse icons only flip the item's
 * isOpen flag and redraw the list, and the closing branches of getView turn that flag into what is
 * visible, so the open state lives on the data item rather than on the recycled row.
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

import com.zalbenia.android.jscf.response.CheckOrderResponse_284.DataBean.ShopGoodsListBean.SnAccessList;
import com.netease.demo.live.R;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * 优惠劵展示列表
 * 
 */
public class CouponListAdapter2 extends BaseAdapter {
	private Context context;
	/**
	 * Backing data for every count, item and row lookup; the items are mutated in place when a row
	 * is expanded or collapsed.
	 */
	List<SnAccessList> accessList;

	/**
	 * Only the context and the list are kept; the third argument is not stored.
	 */
	public CouponListAdapter2(Context context,List<SnAccessList> list,String isSnEnable) {
		this.context = context;
		this.accessList = list;
	}

	public int getCount() {
		return accessList.size();
	}

	public Object getItem(int position) {
		return accessList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shared field reassigned on every getView call, so it points at the row being bound only
	 * during that call; the click listeners below capture the item, not this holder.
	 */
	CouponViewHolder holder;

	public View getView(int position, View convertView, ViewGroup parent) {
		final SnAccessList access = accessList.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_coupons, null);
			holder = new CouponViewHolder();
			holder.tvShopType = (TextView) convertView.findViewById(R.id.tv_shoptype);
			holder.tvAmount = (TextView) convertView.findViewById(R.id.item_amount);
			holder.tvMinDown = (TextView) convertView.findViewById(R.id.min_down);
			holder.tvItemType = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tvExplain1 = (TextView) convertView.findViewById(R.id.tv_explain1);
			holder.tvExplain2 = (TextView) convertView.findViewById(R.id.tv_explain2);
			holder.tvExplain3 = (TextView) convertView.findViewById(R.id.tv_explain3);
			holder.tvValidity = (TextView) convertView.findViewById(R.id.tv_valid);
			holder.tvDaysLeft = (TextView) convertView.findViewById(R.id.tv_daysleft);
			holder.layoutLeft = (LinearLayout) convertView.findViewById(R.id.layout_left);
			holder.layoutAlt = (LinearLayout) convertView.findViewById(R.id.layout_right1);
			holder.tvExtra = (TextView) convertView.findViewById(R.id.tv_extra);
			holder.layoutRoot = (RelativeLayout) convertView.findViewById(R.id.layout_root);
			holder.ivChecked = (ImageView) convertView.findViewById(R.id.iv_checked);
			holder.ivArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			holder.layoutExpand = (LinearLayout) convertView.findViewById(R.id.layout_expand);
			holder.tvExplainMore = (TextView) convertView.findViewById(R.id.tv_explain_more);
			holder.ivExpand = (ImageView) convertView.findViewById(R.id.iv_expand);
			holder.tvUnusableReasons = (TextView) convertView.findViewById(R.id.tv_unusable_reasons);
			holder.ivCollapse = (ImageView) convertView.findViewById(R.id.iv_collapse);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}
		// 每次绑定当前条目，避免复用的行操作到旧条目
		holder.ivExpand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				access.setIsOpen(true);
				notifyDataSetChanged();
			}
		});
		holder.ivCollapse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				access.setIsOpen(false);
				notifyDataSetChanged();
			}
		});
		// Only the string "1" counts as usable; any other value gets the grey styling, the
		// thumb-down arrow and a hidden check mark.
		if (access.getAccess().equals("1")) {
			holder.layoutLeft.setBackgroundResource(R.drawable.accessible_bg);
			holder.tvDaysLeft.setTextColor(context.getResources().getColor(R.color.random_red));
			holder.ivChecked.setVisibility(View.VISIBLE);
			holder.layoutAlt.setVisibility(View.GONE);
			holder.tvValidity.setTextColor(context.getResources().getColor(R.color.random_red));
			holder.tvShopType.setTextColor(Color.parseColor("#f44e4e"));
			holder.tvShopType.setBackgroundResource(R.drawable.shoptype_rectangle_bg);
			holder.tvShopType.setTextColor(Color.parseColor("#F99E3C"));
			holder.tvMinDown.setTextColor(Color.parseColor("#520339"));
			holder.tvValidity.setTextColor(Color.parseColor("#520339"));
			holder.ivArrow.setVisibility(View.INVISIBLE);
			holder.layoutExpand.setBackgroundResource(R.drawable.expand_layout_bg);
		} else {
			holder.layoutLeft.setBackgroundResource(R.drawable.inaccessible_bg);
			holder.tvDaysLeft.setTextColor(context.getResources().getColor(R.color.GreyWhite));
			holder.ivChecked.setVisibility(View.INVISIBLE);
			holder.ivArrow.setBackgroundResource(R.drawable.coupon_thumb_down);
			holder.ivArrow.setVisibility(View.VISIBLE);
			holder.layoutAlt.setVisibility(View.GONE);
			holder.tvShopType.setTextColor(Color.parseColor("#808080"));
			holder.tvShopType.setBackgroundResource(R.drawable.shoptype_rectangle_bg);
			holder.tvShopType.setTextColor(Color.parseColor("#dfdfdf"));
			holder.tvMinDown.setTextColor(Color.parseColor("#B7B7B7"));
			holder.tvValidity.setTextColor(Color.parseColor("#B7B7B7"));
			holder.layoutExpand.setBackgroundResource(R.drawable.inaccessible_expand_layout_bg);
		}
		// Fallback texts kept when the item has no deadline; the open time is converted only
		// inside the deadline check.
		String openTime = "2016.01.01";
		String closeTime = "2016.12.01";
		// Both values are epoch seconds scaled to milliseconds, e.g. a deadline of "86400" becomes
		// 86400000 ms, which formats as "1970.01.02" in GMT+8.
		if (access.getDeadline() != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
			Long startTime = Long.valueOf(access.getOpenTime()) * 1000;
			Long expireTime = Long.valueOf(access.getDeadline()) * 1000;
			// A fixed zone keeps the shown dates the same whatever the device's zone is.
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			openTime = sdf.format(startTime);
			closeTime = sdf.format(expireTime);
		}
		// 设置金额
		holder.tvAmount.setText(access.getAmount());
		// 设置最小消费金额
		if (access.getMinDown().equals("0")){
			holder.tvMinDown.setVisibility(View.VISIBLE);
			holder.tvMinDown.setText("无门槛");
		}else{
			holder.tvMinDown.setVisibility(View.VISIBLE);
			holder.tvMinDown.setText("满"+access.getMinDown()+"元可用");
		}
		// 设置商品类型
		holder.tvItemType.setText(access.getItemType());
		// These two texts are replaced below whenever the explain list has at least one or two
		// entries.
		holder.tvExplain1.setText("• 限手机尾号为 " + access.getPhoneEnd() + " 的用户使用");
		holder.tvExplain2.setText("• " + access.getLineType());
		holder.tvValidity.setText("有效期 " + openTime + "-" + closeTime);

		// 设置剩余天数
		if (access.getDayLeave() != null){
			holder.tvDaysLeft.setText("还有" + access.getDayLeave() + "天过期");
		}else{
			holder.tvDaysLeft.setText("");
		}
		// Only "1" shows the checked image; every other value shows the empty oval.
		if (access.getChecked().equals("1")){
			holder.ivChecked.setBackgroundResource(R.drawable.m_coupon_checked);
		}else{
			holder.ivChecked.setBackgroundResource(R.drawable.m_coupon_oval);
		}
		String shoptype = access.getShopType();


		// An empty or null shop type hides the label and clears its text for the recycled row.
		if (shoptype != null && shoptype.length() > 0){
			holder.tvShopType.setVisibility(View.VISIBLE);
			holder.tvShopType.setText(shoptype);
		}else {
			holder.tvShopType.setVisibility(View.GONE);
			holder.tvShopType.setText("");
		}
		List<String> itemExplainList = access.getItemExplainList();
		List<String> unUseRemarkList = access.getUnUseRemarkList();
		// Substituting empty lists lets the size checks and loops below run without null checks.
		if (itemExplainList == null) {
			itemExplainList = Collections.emptyList();
		}
		if (unUseRemarkList == null) {
			unUseRemarkList = Collections.emptyList();
		}
		// A null list is treated as empty, so all three explain lines are hidden.
		int explainSize = -1;
		if (itemExplainList != null) {
			explainSize = itemExplainList.size();
		}
		// The card shows at most three explain entries in list order; with two or one, the unused
		// lines go INVISIBLE, so the card keeps its height.
		if (explainSize >= 3){
			holder.tvExplain1.setVisibility(View.VISIBLE);
			holder.tvExplain2.setVisibility(View.VISIBLE);
			holder.tvExplain3.setVisibility(View.VISIBLE);
			holder.tvExplain1.setText("● " + itemExplainList.get(0));
			holder.tvExplain2.setText("● " + itemExplainList.get(1));
			holder.tvExplain3.setText("● " + itemExplainList.get(2));
		}else if(explainSize == 2){
			holder.tvExplain1.setText("● " + itemExplainList.get(0));
			holder.tvExplain2.setText("● " + itemExplainList.get(1));
			holder.tvExplain1.setVisibility(View.VISIBLE);
			holder.tvExplain2.setVisibility(View.VISIBLE);
			holder.tvExplain3.setVisibility(View.INVISIBLE);
		}else if(explainSize == 1){
			holder.tvExplain1.setVisibility(View.VISIBLE);
			holder.tvExplain1.setText("● " + itemExplainList.get(0));
			holder.tvExplain2.setVisibility(View.INVISIBLE);
			holder.tvExplain3.setVisibility(View.INVISIBLE);
		}else{
			holder.tvExplain1.setVisibility(View.INVISIBLE);
			holder.tvExplain2.setVisibility(View.INVISIBLE);
			holder.tvExplain3.setVisibility(View.INVISIBLE);
		}
		// Provisional setting; the block near the end of getView sets the icon again from the same
		// sizes plus the open flag.
		if (itemExplainList.size() + unUseRemarkList.size() <= 3){
			if (unUseRemarkList.size() <= 0){
				holder.ivExpand.setVisibility(View.GONE);
			}else {
				holder.ivExpand.setVisibility(View.VISIBLE);
			}
		}else{
			holder.ivExpand.setVisibility(View.VISIBLE);
		}
		// Entries from index 3 on go to the hidden panel, one per line; e.g. five entries put
		// entries 3 and 4 there.
		StringBuffer sb1 = new StringBuffer();
		if (explainSize > 3){
			holder.tvExplainMore.setVisibility(View.VISIBLE);
			for (int i = 3; i < explainSize ;i++) {
				sb1.append("● " + itemExplainList.get(i) + "\r\n");
			}
		}else{
			holder.tvExplainMore.setVisibility(View.GONE);
		}
		holder.tvExplainMore.setText(sb1.toString());
		// The buffer is cleared so the reasons text below doesn't start with the extra explain
		// lines.
		sb1.delete(0, sb1.length());
		// Reasons get a heading line followed by one bulleted line per remark.
		if(unUseRemarkList.size() > 0){
			holder.tvUnusableReasons.setVisibility(View.VISIBLE);
			sb1.append("券不可用原因:\n");
			for (int i = 0; i < unUseRemarkList.size() ;i++) {
				sb1.append("● " + unUseRemarkList.get(i) + "\r\n");
			}
		}else{
			holder.tvUnusableReasons.setVisibility(View.GONE);
		}
		holder.tvUnusableReasons.setText(sb1.toString());
		// Final rule: with three or fewer entries in total and no remarks, there is nothing to
		// expand, so the icon and panel are hidden. Otherwise isOpen shows either the panel or the
		// expand icon, never both. E.g. 4 explain entries and 0 remarks, closed, shows only the
		// expand icon.
		if (unUseRemarkList.size() + itemExplainList.size() <= 3){
			if (unUseRemarkList.size() <= 0){
				holder.ivExpand.setVisibility(View.GONE);
				holder.layoutExpand.setVisibility(View.GONE);
			}else {
				if (access.getIsOpen()){
					holder.layoutExpand.setVisibility(View.VISIBLE);
					holder.ivExpand.setVisibility(View.GONE);
				}else {
					holder.layoutExpand.setVisibility(View.GONE);
					holder.ivExpand.setVisibility(View.VISIBLE);
				}
			}
		}else{
			if (access.getIsOpen()){
				holder.layoutExpand.setVisibility(View.VISIBLE);
				holder.ivExpand.setVisibility(View.GONE);
			}else {
				holder.layoutExpand.setVisibility(View.GONE);
				holder.ivExpand.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * Views found once per inflated row and reused through the row's tag.
	 */
	private class CouponViewHolder {
		RelativeLayout layoutRoot;
		LinearLayout layoutLeft;
		LinearLayout layoutAlt;
		TextView tvShopType; // 符合哪个卡类型 ,金牌，银牌
		TextView tvAmount; // 充值金额或者优惠卷的面值
		TextView tvMinDown;
		TextView tvItemType; // 商品类型，
		TextView tvExplain1; // 商品使用
		TextView tvExplain2; // 判断使用说明的行数，最多三行
		TextView tvExplain3;
		TextView tvExplainMore; //多余说明影藏（手动开启的时候显示出来）
		TextView tvValidity; // 有效日期
		TextView tvDaysLeft; // 有效期还有几天
		TextView tvUnusableReasons;//优惠券不可用原因
		ImageView ivChecked; // 优惠券被选择
		ImageView ivExpand; // 优惠券说明展开
		ImageView ivCollapse; // 优惠券展开说明合并
		ImageView ivArrow; // 优惠劵失效或使用完的隐藏箭头
		TextView tvExtra;
		LinearLayout layoutExpand;
	}
}
