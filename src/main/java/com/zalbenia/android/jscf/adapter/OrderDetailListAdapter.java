/*
 * Binds each line of an order's detail into a row showing name, price, count, picture, refund
 * state and an expandable list of merged goods. When GoodsOrderDetailActivity.refundMode is
 * nonzero, returnable non-gift rows gain a checkbox and minus/plus steppers. These controls report
 * to the rest of the screen only through broadcasts: "OrderDetailaddOReduceGoods" when a line is
 * ticked or unticked, and "OrderDetailboardUpODownGoods" when its quantity changes. checkedIds
 * records which detail ids are ticked, and together with the static isSelectAll it decides each
 * row's checkbox when the row is bound again, so each line keeps its own tick across recycling.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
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
import com.zalbenia.android.jscf.response.OrderDetailHttpResponse02;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.MyListView01;
import com.squareup.picasso.Picasso;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class OrderDetailListAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * Read by position on every bind and by position inside click listeners, so the list must not
	 * be reordered while the rows are shown.
	 */
	private LinkedList<OrderDetailHttpResponse02> listData;
	
	/**
	 * Order states 4 through 8 turn on the refund-state text for each row.
	 */
	private int morderStateCode;
	// Detail ids of the ticked rows, so a row scrolled away and back is bound with its own state.
	private final Set<Integer> checkedIds = new HashSet<Integer>();
	
	public OrderDetailListAdapter(Context context, LinkedList<OrderDetailHttpResponse02> listData, int orderStateCode) {
		this.context = context;
		this.listData = listData;
		morderStateCode=orderStateCode;
	}

	public int getCount() {
		return listData.size();
	}

	public Object getItem(int position) {
		return listData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		 MyHolder mHolder;
		 View view;
		 Log.d("OrderDetailListAdapter-getView", "getView");
		if (convertView==null) {
			// The first bind of a row inflates it and caches its views in a MyHolder tag; every
			// later bind reuses that holder and overwrites its state.
			convertView=LayoutInflater.from(context).inflate(R.layout.order_detail_list_item_layout, null);
			mHolder=new MyHolder();
			mHolder.goodsName=(TextView) convertView.findViewById(R.id.goodsName);
			mHolder.tv_price=(TextView) convertView.findViewById(R.id.tv_price);
			mHolder.tv_nums=(TextView) convertView.findViewById(R.id.tv_nums);
			mHolder.tvStar=(TextView) convertView.findViewById(R.id.tvStar);

			mHolder.tv_nums_can_control=(TextView) convertView.findViewById(R.id.tv_nums_can_control);
			mHolder.tv_old_price=(TextView) convertView.findViewById(R.id.tv_old_price);
			mHolder.llContener=(LinearLayout) convertView.findViewById(R.id.llContener);
			mHolder.bigPic=(ImageView) convertView.findViewById(R.id.bigPic);
			mHolder.isZenpin=(TextView) convertView.findViewById(R.id.isZenpin);
			mHolder.tv_money_state=(TextView) convertView.findViewById(R.id.tv_money_state);
			
			mHolder.tv_reduce_num = (TextView) convertView.findViewById(R.id.tv_reduce_num);
			mHolder.tv_plus_num = (TextView) convertView.findViewById(R.id.tv_plus_num);
			mHolder.tvZhanWei = (TextView) convertView.findViewById(R.id.tvZhanWei);
			mHolder.goodsCountCaozuo = (LinearLayout) convertView.findViewById(R.id.goodsCountCaozuo);
			mHolder.isSelected = (CheckBox) convertView.findViewById(R.id.isSelected);
			mHolder.tv_dollar=(TextView) convertView.findViewById(R.id.tv_dollar);
			
			//合并商品所属
			mHolder.tv_isMerge=(TextView) convertView.findViewById(R.id.tv_isMerge);
			mHolder.ll_merge_container=(LinearLayout) convertView.findViewById(R.id.ll_merge_container);
			mHolder.ll_open_O_close=(LinearLayout) convertView.findViewById(R.id.ll_open_O_close);
			
			mHolder.img_jiantou=(ImageView) convertView.findViewById(R.id.img_jiantou);
			mHolder.listMergeGoods=(MyListView01) convertView.findViewById(R.id.listMergeGoods);
			convertView.setTag(mHolder);
		}else{
			mHolder=(MyHolder) convertView.getTag();
		}
		
		view=convertView;
		
		/**
		 * 合并所属提示
		 */
		if (listData.get(position).getSmtMergeFlag()!=null&&listData.get(position).getSmtMergeFlag().equals("1")) {
			// Only a merge flag of exactly "1" shows the merge label and container; null or any
			// other value hides both.
			mHolder.tv_isMerge.setVisibility(TextView.VISIBLE);
			mHolder.ll_merge_container.setVisibility(LinearLayout.VISIBLE);
		}else{
			mHolder.tv_isMerge.setVisibility(TextView.GONE);
			mHolder.ll_merge_container.setVisibility(LinearLayout.GONE);
		}
		//商品合并list
		if (listData.get(position).getMergeGoodsList()!=null) {
			// A new child adapter is made for each bind; when the merge list is null the recycled
			// row's previous child rows are removed.
			MergeGoodsListAdapter adapter=new MergeGoodsListAdapter(context, listData.get(position).getMergeGoodsList());
			mHolder.listMergeGoods.setAdapter(adapter);
		}else{
			mHolder.listMergeGoods.removeAllViews();
		}
		
		//详情点击模块
		mHolder.listMergeGoods.setOnItemClickListener(new MyListView01.MyOnItemClickListener() {
			
			@Override
			public void onItemClick(final ViewGroup parentGroup, View convertView,
					int groupPosition, Object consumerInfo) {
				// groupPosition indexes the merged-goods list of the row captured at bind time,
				// and that child's saleType is passed under the extra name "flag".
				Intent intent = new Intent(context, GoodsDetailActivity.class);
				intent.putExtra("goodsId", listData.get(position).getMergeGoodsList().get(groupPosition).getGoodsId());
				intent.putExtra("flag", listData.get(position).getMergeGoodsList().get(groupPosition).getSaleType());
				context.startActivity(intent);
			}
		});
		
		//开关按钮控制
		final MyHolder mHolder2=mHolder;
		// The final copy lets the anonymous listener reach this row's holder. Each click swaps the
		// arrow drawable and the child list's visibility; neither is reset on rebind, so a
		// recycled row keeps the last open or closed state.
		mHolder.ll_open_O_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mHolder2.listMergeGoods.getVisibility()==View.VISIBLE) {
					mHolder2.img_jiantou.setBackgroundResource(R.drawable.icon_09998);
					mHolder2.listMergeGoods.setVisibility(View.GONE);
				}else {
					mHolder2.img_jiantou.setBackgroundResource(R.drawable.icon_09999);
					mHolder2.listMergeGoods.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// 设置商品件数能不能控制---布局的隐藏与显示
		if (GoodsOrderDetailActivity.refundMode==0) {
			// With refundMode 0 the order is only being viewed: the plain count and star are
			// shown, and the steppers and checkbox are hidden.
			mHolder.goodsCountCaozuo.setVisibility(LinearLayout.GONE);
			mHolder.tv_nums.setVisibility(TextView.VISIBLE);
			mHolder.tvStar.setVisibility(TextView.VISIBLE);
			mHolder.isSelected.setVisibility(CheckBox.GONE);
			mHolder.tvZhanWei.setVisibility(TextView.GONE);
		}else {
			mHolder.goodsCountCaozuo.setVisibility(LinearLayout.VISIBLE);
			mHolder.tv_nums.setVisibility(TextView.GONE);
			mHolder.tvStar.setVisibility(TextView.GONE);
			//不可退货的商品或赠品，不能选择和操作
			if (listData.get(position).getIsBack().equals("0")
					|| listData.get(position).getIsGift().equals("1")){
				// A line that is not returnable (isBack "0") or is a gift (isGift "1") gets no
				// checkbox and no steppers; the placeholder view takes the checkbox's place and
				// the plain count is shown.
				mHolder.isSelected.setVisibility(CheckBox.GONE);
				mHolder.tvZhanWei.setVisibility(TextView.VISIBLE);

				mHolder.goodsCountCaozuo.setVisibility(LinearLayout.GONE);
				mHolder.tv_nums.setVisibility(TextView.VISIBLE);
				mHolder.tvStar.setVisibility(TextView.VISIBLE);
			}else{//可退货的货品，可以进行选择和操作
				mHolder.isSelected.setVisibility(CheckBox.VISIBLE);
				mHolder.tvZhanWei.setVisibility(TextView.GONE);

				mHolder.goodsCountCaozuo.setVisibility(LinearLayout.VISIBLE);
				mHolder.tv_nums.setVisibility(TextView.GONE);
				mHolder.tvStar.setVisibility(TextView.GONE);
			}
		}
		if(morderStateCode==4 || morderStateCode==5 || morderStateCode==6 || morderStateCode==7 || morderStateCode==8){
			listData.get(position).getIsBack().equals("1");
		}
		
		//合并商品的东西才展示
		String smtMergeMsg="";
		// A non-empty merge message is appended in brackets, for example name "Tea" with message
		// "M1" displays "Tea(M1)".
		if (null!=listData.get(position).getSmtMergeMsg()&&!listData.get(position).getSmtMergeMsg().equals("")) {
			smtMergeMsg="("+listData.get(position).getSmtMergeMsg()+")";
		}
		
		//进行界面赋值
		mHolder.goodsName.setText(listData.get(position).getGoodsName()+smtMergeMsg);
		mHolder.tv_price.setText(listData.get(position).getActPrice());
		mHolder.tv_nums.setText(""+listData.get(position).getGoodsCount());
		mHolder.tv_nums_can_control.setText(""+listData.get(position).getGoodsCount());
		// The strike-through is applied on every bind, so it also covers the bargain message when
		// flag "2" places that message in this view below.
		mHolder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中横线
		mHolder.tv_old_price.setText("￥"+listData.get(position).getUnitPrice());
		// Picasso runs only for a non-empty URL; otherwise the default image is shown.
		if(listData.get(position).getPicUrl()!=null && listData.get(position).getPicUrl()!="" && listData.get(position).getPicUrl().length()!=0)
			Picasso.with(context)
				.load(listData.get(position).getPicUrl())
				.resize(200, 150)
				.placeholder(R.drawable.default_bg_img)
				.error(R.drawable.default_bg_img)
				.into(mHolder.bigPic);
		else {
			// Cancelling first stops an earlier load into this recycled ImageView from replacing
			// the default image when it finishes.
			Picasso.with(context).cancelRequest(mHolder.bigPic);
			mHolder.bigPic.setImageResource(R.drawable.default_bg_img);
		}
		
		//加减按钮控制
					String goodsNUmStr = listData.get(position).getGoodsCount();
					// This reads back the count text that was just set, so it equals goodsNUmStr;
					// at bind time the plus button therefore always starts grey, because the count
					// is already at its maximum.
					String goodsCountStr = mHolder.tv_nums_can_control.getText().toString();
					double goodsCnum = 0.0;
					// Digit-only strings go through Integer.parseInt and anything else through
					// Double.parseDouble; for example "3" gives 3.0 and "2.5" gives 2.5, while a
					// non-numeric string throws NumberFormatException.
					if (isWholeNumber(goodsCountStr)) {
						goodsCnum = Integer.parseInt(goodsCountStr)*1.0;
					}else {
						goodsCnum = Double.parseDouble(goodsCountStr);
					}
					double goodsNum = 0.0;
					if (isWholeNumber(goodsNUmStr)) {
						goodsNum = Integer.parseInt(goodsNUmStr)*1.0;
					}else {
						goodsNum = Double.parseDouble(goodsNUmStr);
					}
					if(goodsNum == goodsCnum)
						mHolder.tv_plus_num.setTextColor(Color.parseColor("#818181"));
					else
						
						mHolder.tv_plus_num.setTextColor(Color.parseColor("#000000"));
					// The minus button is grey only when the count is exactly 1.0, the lowest
					// value the stepper allows.
					if(goodsCnum==1.0)
						mHolder.tv_reduce_num.setTextColor(Color.parseColor("#818181"));
					else 
						mHolder.tv_reduce_num.setTextColor(Color.parseColor("#000000"));
					
					// A one-element array gives the listeners a mutable counter. It is recreated
					// on each bind at the full ordered count, so a stepped-down value is not kept
					// when the row is bound again.
					final int[] currentGoodsNum = new int[1];//记录当前显示的商品数量
					currentGoodsNum[0] = isWholeNumber(goodsNUmStr) ? Integer.parseInt(goodsNUmStr):new Double(Double.parseDouble(goodsNUmStr)).intValue();//将当前最大的数量限定死
					// The upper bound for the plus button. A decimal count is truncated, so "2.5"
					// allows at most 2.
					final int goodsCount = isWholeNumber(goodsNUmStr) ? Integer.parseInt(goodsNUmStr):new Double(Double.parseDouble(goodsNUmStr)).intValue();//将当前最大的数量限定死
					
					// The detail id is the key both for checkedIds and for the broadcasts; a
					// non-numeric id makes parseInt throw during the bind.
					final int goodsId =Integer.parseInt(listData.get(position).getDetailId());//记录商品id
					
					mHolder.tv_reduce_num.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							double dGooodC = 0.0;
							// This check uses the count shown before the decrement, and the
							// branches below always set the colours again from the new value.
							String tempDD = mHolder.tv_nums_can_control.getText().toString();
							
							if (isWholeNumber(tempDD)) {
								dGooodC = Integer.parseInt(tempDD)*1.0;
							}else {
								dGooodC = Double.parseDouble(tempDD);
							}
							if(dGooodC==1.0)
								mHolder.tv_reduce_num.setTextColor(Color.parseColor("#818181"));
							else 
								mHolder.tv_reduce_num.setTextColor(Color.parseColor("#000000"));
							
							
							// The count never goes below 1. For example, from 3 the clicks show 2
							// and then 1; at 1 the minus button turns grey and further clicks
							// change nothing.
							if(currentGoodsNum[0] > 1){
								int i = currentGoodsNum[0]-1;
								currentGoodsNum[0] = i;
								//数量控制要及时更新
								if(i==1){
									mHolder.tv_reduce_num.setTextColor(Color.parseColor("#818181"));
									mHolder.tv_plus_num.setTextColor(Color.parseColor("#000000"));
								}else{
									mHolder.tv_reduce_num.setTextColor(Color.parseColor("#000000"));
									mHolder.tv_plus_num.setTextColor(Color.parseColor("#000000"));
								}
								mHolder.tv_nums_can_control.setText(""+i);
								
							}else{
								//数量控制要及时更新
								mHolder.tv_reduce_num.setTextColor(Color.parseColor("#818181"));
								mHolder.tv_plus_num.setTextColor(Color.parseColor("#000000"));
							}
							// Ticking first means a line not yet in checkedIds is broadcast as
							// added before its new quantity is broadcast.
							mHolder.isSelected.setChecked(true);
							boardUpODownGoods(goodsId,currentGoodsNum[0]);
						}
					});
					
					mHolder.tv_plus_num.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							L.e("当前商品数量------"+ currentGoodsNum[0]);
							// The count never exceeds goodsCount. For example, with an ordered
							// count of 3, stepping from 1 to 2 to 3 greys the plus button at 3,
							// and further clicks only recolour the buttons.
							if(currentGoodsNum[0] < goodsCount){//添加限制
								int i = currentGoodsNum[0]+1;
								currentGoodsNum[0] = i;
								//数量控制要及时更新
								if(i==goodsCount){
									mHolder.tv_plus_num.setTextColor(Color.parseColor("#818181"));
									mHolder.tv_reduce_num.setTextColor(Color.parseColor("#000000"));
								}else{
									mHolder.tv_plus_num.setTextColor(Color.parseColor("#000000"));
									mHolder.tv_reduce_num.setTextColor(Color.parseColor("#000000"));
								}
								mHolder.tv_nums_can_control.setText(""+i);
							}else{
								//数量控制要及时更新
								mHolder.tv_plus_num.setTextColor(Color.parseColor("#818181"));
								mHolder.tv_reduce_num.setTextColor(Color.parseColor("#000000"));
							}
							mHolder.isSelected.setChecked(true);
							boardUpODownGoods(goodsId,currentGoodsNum[0]);
						}
					});
					
					// The listener is set before the state below (select-all or the row's own tick), so
					// setting it broadcasts the add or remove when it changes this item's state.
					mHolder.isSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							L.e(isChecked+"--------当前商品id："+goodsId+"------当前商品名称："+""+"-----当前数量："+currentGoodsNum[0]);
							// Only a change of this item's own state is broadcast: a recycled row
							// whose box still shows another item also fires here while bound.
							if (isChecked ? !checkedIds.add(goodsId) : !checkedIds.remove(goodsId)) {
								return;
							}
							if(isChecked){
								// Select sends the adjusted currentGoodsNum; deselect sends the
								// original ordered count string.
								boardAddOReduceGoods(goodsId, ""+currentGoodsNum[0],1);
							}else{
								boardAddOReduceGoods(goodsId, goodsNUmStr,0);
							}
						}
					});
					/*
					 * 全选使用的判断
					 * */
					
					if (GoodsOrderDetailActivity.isSelectAll || checkedIds.contains(goodsId)) {
						// When isSelectAll is set, each newly bound row whose id is not yet ticked
						// is added to checkedIds and broadcast once through the listener above.
						mHolder.isSelected.setChecked(true);
					}else
						mHolder.isSelected.setChecked(false);
					
					/** 商品是否是赠品字段控制0非赠品1是赠品*/
					int isZengPin = Integer.parseInt(listData.get(position).getIsGift());
					// Only 0 and 1 change the gift label; any other value leaves whatever
					// visibility the recycled row had, and a non-numeric value makes parseInt
					// throw.
					if(isZengPin==0){
						mHolder.isZenpin.setVisibility(TextView.GONE);
					}else if(isZengPin==1){
						mHolder.isZenpin.setVisibility(TextView.VISIBLE);
					}
					
				
		
		
		/*
		 *--------------------------退款金额状态的提示---------------------------- 
		 * */
		String refundCount = listData.get(position).getRefundCount();
					//订单状态为4至8时显示退款状态
					if (morderStateCode==4 || morderStateCode==5 || morderStateCode==6 || morderStateCode==7 || morderStateCode==8) {
						// For example, a state name "Refunding" with refund count "2" displays
						// "Refunding*2"; an empty or null name, or a state outside 4–8, clears the
						// text.
						String  mstr = listData.get(position).getRefundStateName();
						if (mstr!=null&&mstr.length()>0) {
							mHolder.tv_money_state.setText(mstr+"*"+refundCount);
						}else {
							mHolder.tv_money_state.setText("");
						}
					}else {
						mHolder.tv_money_state.setText("");
					}

			/**
			 * 根据活动标识设置价格显示
			 */
			String buyFlag = listData.get(position).getBargainFlag();
			// Flag "1" puts the bargain message in the price slot and hides the old price but
			// keeps its space; flag "2" shows the message in the struck-through old-price slot;
			// any other flag changes neither view's visibility.
			if(buyFlag.equals("0")){//未参加
				mHolder.tv_dollar.setVisibility(TextView.VISIBLE);
				mHolder.tv_old_price.setVisibility(TextView.VISIBLE);
			}else if(buyFlag.equals("1")){
				mHolder.tv_dollar.setVisibility(TextView.GONE);
				mHolder.tv_price.setText(listData.get(position).getBargainMsg());
				mHolder.tv_old_price.setVisibility(TextView.INVISIBLE);
			}else if(buyFlag.equals("2")){
				mHolder.tv_dollar.setVisibility(TextView.VISIBLE);
				mHolder.tv_old_price.setText(listData.get(position).getBargainMsg());
				mHolder.tv_old_price.setVisibility(TextView.VISIBLE);
			}
		
		
		
		return view;
	}
	
	
	
	private class MyHolder{
		TextView goodsName,tv_price,tv_nums,tvStar,tv_old_price,
		tv_money_state;
		TextView tv_nums_can_control;
		//退货
		TextView isZenpin;
		TextView tv_reduce_num;
		TextView tv_plus_num;
		TextView tvZhanWei;
		LinearLayout goodsCountCaozuo;
		CheckBox isSelected;
		TextView tv_dollar;
		ImageView bigPic;
		LinearLayout llContener;
		//合并商品
		TextView tv_isMerge;
		LinearLayout ll_merge_container;
		LinearLayout ll_open_O_close;
		ImageView img_jiantou;
		MyListView01 listMergeGoods;
	}
	
	/**
	 * 判断该字符串是不是数字
	 * @param str
	 * @return
	 */
	private boolean isWholeNumber(String str) {
		// matches() must cover the whole string, so only one or more ASCII digits pass: "12" is
		// true, while "1.5", "-1" and "" are false.
		String reg = "^\\d+$$";
		return str.matches(reg);
	}

	private boolean isDecimalNumber(String str){
		// Accepts digits, a dot and digits, such as "1.5"; ".5" and "1." do not match.
		String reg = "\\d+\\.\\d+$";
		return str.matches(reg);
	}
	
	/**
	 * 单条商品进行选中或取消选中操作
	 * */
	private void boardAddOReduceGoods(int goodsDetailId,String goodsCount,int flag){
		// flag 1 means added and 0 means removed; here goodsNums is sent as a String.
		Intent intent = new Intent();
		intent.setAction("OrderDetailaddOReduceGoods");
		intent.putExtra("goodsId", goodsDetailId);
		intent.putExtra("goodsNums", goodsCount);
		intent.putExtra("addOReduce", flag);
		context.sendBroadcast(intent);
	}
	
	private void boardUpODownGoods(int goodsId,int goodsNum){
		// Unlike the add/remove broadcast, goodsNums is sent as an int here, so receivers must
		// read the two actions with different getters.
		Intent intent = new Intent();
		intent.setAction("OrderDetailboardUpODownGoods");
		intent.putExtra("goodsId", goodsId);
		intent.putExtra("goodsNums", goodsNum);
		context.sendBroadcast(intent);
	}
}
