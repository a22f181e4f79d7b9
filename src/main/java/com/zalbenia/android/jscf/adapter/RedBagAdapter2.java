/*
 * Renders red packets as expandable cards whose colors, stamp and buttons depend on the active
 * tab, read from the suffix 1, 3 or 4 of the static MyRedbagActivity.defaultType. Each bind fills
 * a recycled view holder from one bean: tab styling, button labels chosen by use type, a validity
 * range built from second timestamps, a spending threshold, and up to three explanation lines with
 * the rest placed in a collapsible area. The expand and collapse icons only flip the bean's isOpen
 * flag and call notifyDataSetChanged, so the open-state block at the end of getView decides what
 * is visible.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.activity.CouponUseGoodsListActivity;
import com.zalbenia.android.jscf.activity.ExechangeGoodsListActivity;
import com.zalbenia.android.jscf.activity.MyRedbagActivity;
import com.zalbenia.android.jscf.response.MyRedBagDetialsVo_284;
import com.netease.demo.live.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 *	<p>红包列表适配器
 */
public class RedBagAdapter2 extends BaseAdapter{

	private ArrayList<MyRedBagDetialsVo_284> redBagList;
	private Context context;

	/**
	 * Styling reads the static MyRedbagActivity.defaultType at every bind, not the defaultType
	 * argument.
	 */
	public RedBagAdapter2(Context context, ArrayList<MyRedBagDetialsVo_284> redBagList, String defaultType) {
		this.context = context;
		this.redBagList = redBagList;
	}

	@Override
	public int getCount() {
		return redBagList.size();
	}

	@Override
	public Object getItem(int position) {
		return redBagList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View view = null;
			// The bean is read first so the final listeners below can capture it and change its
			// isOpen flag.
			final MyRedBagDetialsVo_284 myRedBag = redBagList.get(position);
			if(convertView == null){
				view = LayoutInflater.from(context).inflate(R.layout.item_main_infragme_redbag_list_item2, null);
				holder = new RedBagViewHolder();
				holder.shopNameView = (TextView) view.findViewById(R.id.tv_shop_name);
				holder.statusView = (TextView) view.findViewById(R.id.tv_status);
				holder.amountView = (TextView) view.findViewById(R.id.tv_amount);
				holder.conditionView = (TextView) view.findViewById(R.id.tv_condition);
				holder.titleView = (TextView) view.findViewById(R.id.tv_title);
				holder.explainView1 = (TextView) view.findViewById(R.id.tv_explain1);
				holder.explainView2 = (TextView) view.findViewById(R.id.tv_explain2);
				holder.explainView3 = (TextView) view.findViewById(R.id.tv_explain3);
				holder.explainAllView = (TextView) view.findViewById(R.id.tv_explain_all);
				holder.validityView = (TextView) view.findViewById(R.id.tv_validity);
				holder.expireDayView = (TextView) view.findViewById(R.id.tv_expire);
				holder.leftLayout = (LinearLayout) view.findViewById(R.id.layout_left);
				holder.actionLayout = (LinearLayout) view.findViewById(R.id.layout_action);
				holder.exchangeLabel = (TextView) view.findViewById(R.id.tv_label);
				holder.stampImage = (ImageView) view.findViewById(R.id.img_stamp);
				holder.expandButton = (ImageView) view.findViewById(R.id.img_expand);
				holder.collapseButton = (ImageView) view.findViewById(R.id.img_collapse);
				holder.openLayout = (LinearLayout) view.findViewById(R.id.layout_expand);
				holder.useButton = (TextView) view.findViewById(R.id.tv_use);
				holder.exchangeButton = (TextView) view.findViewById(R.id.tv_exchange);
				view.setTag(holder);
			}else{
				view = convertView;
				holder = (RedBagViewHolder) view.getTag();
			}

			String canMutex = myRedBag.getCanMutex();
			// Status text shows only for a non-empty canMutex; otherwise it is hidden and cleared
			// so a recycled row does not keep another card's text.
			if(canMutex != null && canMutex.length() > 0){
				holder.statusView.setVisibility(View.VISIBLE);
				holder.statusView.setText(canMutex);
			}else{
				holder.statusView.setVisibility(View.GONE);
				holder.statusView.setText("");
			}

			// 展开红包
			holder.expandButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The flag lives on the bean, not the view, so the open state survives
					// recycling; notifyDataSetChanged makes the list call getView again, where the
					// isOpen block at the end shows the expanded area.
					myRedBag.setIsOpen(1);
					notifyDataSetChanged();	//刷新
				}
			});

			// 收起红包
			holder.collapseButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					myRedBag.setIsOpen(0);
					notifyDataSetChanged();
				}
			});


			// Suffix 1 uses the active styling with both buttons and no stamp, while suffixes 3
			// and 4 use grey text, hide the buttons and show different stamps. A defaultType
			// ending in anything else matches no branch, so a recycled row keeps the styling from
			// its previous bind.
			if(MyRedbagActivity.defaultType.endsWith("1")){						

				holder.shopNameView.setTextColor(Color.parseColor("#F99E3C"));
				holder.conditionView.setTextColor(Color.parseColor("#520339"));
				holder.statusView.setTextColor(Color.parseColor("#520339"));
				holder.validityView.setTextColor(Color.parseColor("#520339"));
				holder.expireDayView.setTextColor(Color.parseColor("#520339"));
				
				holder.useButton.setVisibility(View.VISIBLE);
				holder.exchangeButton.setVisibility(View.VISIBLE);
				holder.stampImage.setVisibility(View.GONE);
				
				holder.leftLayout.setBackgroundResource(R.drawable.shape_gradient_linear1);
				holder.openLayout.setBackgroundResource(R.drawable.shape_gradient_linear2);
				holder.stampImage.setBackgroundResource(com.lkl.pay.R.color.white); 

			}else if(MyRedbagActivity.defaultType.endsWith("3")){

				holder.shopNameView.setTextColor(Color.parseColor("#DFDFDF"));
				holder.conditionView.setTextColor(Color.parseColor("#B7B7B7"));
				holder.statusView.setTextColor(Color.parseColor("#B7B7B7"));
				holder.validityView.setTextColor(Color.parseColor("#B7B7B7"));
				holder.expireDayView.setTextColor(Color.parseColor("#B7B7B7"));
				
				holder.useButton.setVisibility(View.GONE);
				holder.exchangeButton.setVisibility(View.GONE);
				holder.stampImage.setVisibility(View.VISIBLE);
				holder.stampImage.setBackgroundResource(R.drawable.icon_item_main_infragme_redbag_grey_stamp);
				holder.leftLayout.setBackgroundResource(R.drawable.shape_gradient_linear3);
				holder.openLayout.setBackgroundResource(R.drawable.shape_gradient_linear4);
				holder.expireDayView.setVisibility(View.INVISIBLE);	//看不到过期时间

			}else if(MyRedbagActivity.defaultType.endsWith("4")){

				holder.shopNameView.setTextColor(Color.parseColor("#DFDFDF"));
				holder.conditionView.setTextColor(Color.parseColor("#B7B7B7"));
				holder.statusView.setTextColor(Color.parseColor("#B7B7B7"));
				holder.validityView.setTextColor(Color.parseColor("#B7B7B7"));
				holder.expireDayView.setTextColor(Color.parseColor("#B7B7B7"));
				
				holder.useButton.setVisibility(View.GONE);
				holder.exchangeButton.setVisibility(View.GONE);
				holder.stampImage.setVisibility(View.VISIBLE);
				holder.stampImage.setBackgroundResource(R.drawable.icon_item_main_infragme_redbag_grey_guoqi_stamp);
				holder.leftLayout.setBackgroundResource(R.drawable.shape_gradient_linear3);
				holder.openLayout.setBackgroundResource(R.drawable.shape_gradient_linear4);
				holder.expireDayView.setVisibility(View.INVISIBLE); 

			}

			final String shopId = myRedBag.getShopId();
			final String useType = myRedBag.getUseType();

			// Use type 0 offers the coupon for use. Use type 1 with shop id 0 offers an exchange,
			// hiding the action layout and showing the exchange label. Other combinations set
			// nothing here, so labels and visibility are whatever the recycled row last showed.
			if(useType != null && useType.equals("0")){
				holder.useButton.setText("立即使用");
				holder.exchangeButton.setText("立即使用");
				holder.actionLayout.setVisibility(View.VISIBLE);
				holder.exchangeLabel.setVisibility(View.GONE);
			}else if(useType != null && useType.equals("1") && shopId != null && shopId.equals("0")){ //用于兑换
				holder.actionLayout.setVisibility(View.GONE);
				holder.exchangeLabel.setVisibility(View.VISIBLE);
				holder.useButton.setText("立即兑换");
				holder.exchangeButton.setText("立即兑换");
			}

			final String snCode = myRedBag.getSnCode();

			holder.useButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The use button starts an activity only on the tab ending in 1, while the
					// exchange button below applies the same use-type routing on every tab. Both
					// pass the bean's snCode as the snCode extra.
					if(MyRedbagActivity.defaultType.endsWith("1")){

						if(useType != null && useType.equals("0")){ 
							context.startActivity(new Intent(context, CouponUseGoodsListActivity.class)
														.putExtra("snCode", snCode));
						}else if(useType != null && useType.equals("1") && shopId != null && shopId.equals("0")){ 
							context.startActivity(new Intent(context, ExechangeGoodsListActivity.class)
														.putExtra("snCode", snCode));
						}

					}
				}
			});

			holder.exchangeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(useType != null && useType.equals("0")){ 
						context.startActivity(new Intent(context, CouponUseGoodsListActivity.class)
													.putExtra("snCode", snCode));
					}else if(useType != null && useType.equals("1") && shopId != null && shopId.equals("0")){ 
						context.startActivity(new Intent(context, ExechangeGoodsListActivity.class)
													.putExtra("snCode", snCode));
					}
				}
			});

			//Date
			String all_start = "";
			String all_end = "";
			String expireTime = myRedBag.getExpireTime();

			// Open and expire times are read as decimal seconds, multiplied by 1000 and formatted
			// as yyyy.MM.dd in GMT+8. For example, an expireTime of 0 gives 1970.01.01, since
			// midnight UTC is 08:00 that day in GMT+8. A non-numeric string makes Long.valueOf
			// throw NumberFormatException.
			if(expireTime != null){

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");

				Long t1 = Long.valueOf(myRedBag.getOpenTime());
				Long startTime = t1 * 1000;

				Long t2 = Long.valueOf(myRedBag.getExpireTime());
				Long endTime = t2 * 1000;
				sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));

				all_start = sdf.format(startTime);
				all_end = sdf.format(endTime);

			}else{
				// Without an expire time, both ends of the range use the same fixed literal text.
				all_start = "2016.01.01";
				all_end = "2016.01.01";
			}


			//Amount
			holder.amountView.setText(myRedBag.getAmount());

			//Condition refMoney 参考金额 0无门槛
			if(myRedBag.getRefMoney().equals("0")){
				holder.conditionView.setVisibility(View.VISIBLE);
				holder.conditionView.setText("无门槛");
			}else{
				holder.conditionView.setVisibility(View.VISIBLE);
				holder.conditionView.setText("满"+myRedBag.getRefMoney()+"元可用");
			}

			//TYPE 类型
			holder.titleView.setText(myRedBag.getTypeName());

			//Explains 说明
			final List<String> explainList = myRedBag.getItemExplainList();
			int listLength = 0;

			// Only the first three explanations get their own lines, and the expand button appears
			// only when there are more than three. When the list is null, none of these views are
			// touched and listLength stays 0.
			if(explainList != null){

				listLength = explainList.size();

				if(listLength > 3){

					holder.explainView1.setVisibility(View.VISIBLE);
					holder.explainView2.setVisibility(View.VISIBLE);
					holder.explainView3.setVisibility(View.VISIBLE);

					holder.explainView1.setText("● "+explainList.get(0));
					holder.explainView2.setText("● "+explainList.get(1));
					holder.explainView3.setText("● "+explainList.get(2));

					holder.expandButton.setVisibility(View.VISIBLE);

				}else if(listLength == 3){
						holder.explainView1.setVisibility(View.VISIBLE);
						holder.explainView2.setVisibility(View.VISIBLE);
						holder.explainView3.setVisibility(View.VISIBLE);

						holder.explainView1.setText("● "+explainList.get(0));
						holder.explainView2.setText("● "+explainList.get(1));
						holder.explainView3.setText("● "+explainList.get(2));

						holder.expandButton.setVisibility(View.GONE);
				}else if(listLength == 2){
						holder.explainView1.setVisibility(View.VISIBLE);
						holder.explainView2.setVisibility(View.VISIBLE);
						holder.explainView3.setVisibility(View.INVISIBLE);

						holder.explainView1.setText("● "+explainList.get(0));
						holder.explainView2.setText("● "+explainList.get(1));
						holder.expandButton.setVisibility(View.GONE);
				}else if(listLength == 1){
						holder.explainView1.setVisibility(View.VISIBLE);
						holder.explainView2.setVisibility(View.INVISIBLE);
						holder.explainView3.setVisibility(View.INVISIBLE);

						holder.explainView1.setText("● "+explainList.get(0));
						holder.expandButton.setVisibility(View.GONE);
				}else{
						// An empty list hides all three lines but keeps their space, since
						// INVISIBLE is used rather than GONE.
						holder.explainView1.setVisibility(View.INVISIBLE);
						holder.explainView2.setVisibility(View.INVISIBLE);
						holder.explainView3.setVisibility(View.INVISIBLE);

						holder.explainView1.setText("");
						holder.expandButton.setVisibility(View.GONE);
				}
			}

			// 第四条起的说明放在展开区域
			StringBuffer bf = new StringBuffer();
			// Explanations from the fourth onward are joined into the expanded area, each with a
			// bullet prefix and a CRLF ending. With five items, zero-based items 3 and 4 go here;
			// with three or fewer, the text is set to empty.
			if(listLength > 3){
				for(int i = 3; i < explainList.size(); i++){
					bf.append("● "+explainList.get(i)+"\r\n");
				}
			}
			holder.explainAllView.setText(bf.toString());

			holder.validityView.setText("有效期"+all_start+"-"+all_end);
			// The remaining-days text is written only when the bean has an expireDay value.
			if(myRedBag.getExpireDay() != null){
				holder.expireDayView.setText("还有"+myRedBag.getExpireDay()+"天过期");
			}

			String shopType = myRedBag.getShopType();
			if(shopType != null && shopType.length() > 0){
				holder.shopNameView.setVisibility(View.VISIBLE);
				holder.shopNameView.setText(shopType);
			}else{
				holder.shopNameView.setVisibility(View.GONE);
				holder.shopNameView.setText("");
			}

			// This block runs last, so it overrides earlier visibility choices. Collapsed cards
			// hide the expanded area and show the use button only on tab 1, while open cards show
			// the area and hide both the expand icon and the use button.
			if(myRedBag.getIsOpen() == 0){	//收起
					holder.openLayout.setVisibility(View.GONE);
					if(MyRedbagActivity.defaultType.endsWith("1")){
						holder.useButton.setVisibility(View.VISIBLE);
					}else{
						holder.useButton.setVisibility(View.GONE);
					}

			}else{	//展开
					holder.openLayout.setVisibility(View.VISIBLE);
					holder.expandButton.setVisibility(View.GONE);
					holder.useButton.setVisibility(View.GONE);
			}

		return view;
	}


	/**
	 * Reassigned on every getView call; the click listeners never read it, because they capture
	 * the bean and final locals instead.
	 */
	RedBagViewHolder holder;

	/**
	 * Holds every child view found once at inflation; one instance is stored as each row view's
	 * tag and reused whenever that row is recycled.
	 */
	private class RedBagViewHolder{
		
		TextView shopNameView;
		TextView statusView;
		TextView amountView;
		TextView conditionView;
		TextView titleView;
		TextView explainView1;
		TextView explainView2;
		TextView explainView3;
		TextView explainAllView;
		TextView validityView;
		TextView expireDayView;
		TextView exchangeLabel;
		TextView useButton;
		TextView exchangeButton;

		LinearLayout leftLayout;
		LinearLayout actionLayout;
		ImageView stampImage;
		ImageView expandButton;
		ImageView collapseButton;
		LinearLayout openLayout;
	}

}
