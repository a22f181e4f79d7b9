/*
 * Binds a list of purchase orders into list rows, reusing each row's child views through a holder
 * kept in the view's tag. For each row, getView fills the header, goods list and price lines. It
 * then decides what to show from the order's pur_type, order_state and orderType strings. The
 * orderType "2" styling is applied last, so it overrides the pur_type header colours set earlier.
 * Click listeners are rebuilt on every bind and close over that row's order, so each one opens
 * payment, logistics, detail or agreement screens, or broadcasts a cancel request, for the order
 * currently shown.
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

import com.zalbenia.android.jscf.activity.NewPaymentTypeChooseActivity;
import com.zalbenia.android.jscf.activity.SignProtocolWebViewActivity;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.DaiGouOrderItemHttpResponse01;
import com.zalbenia.android.jscf.view.MyListView01;
import com.netease.demo.live.R;

import java.util.LinkedList;

/**
 * 订单列表的适配器
 */
public class DaiGouOrderAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows, to start every screen opened from a row and to send the cancel
	 * broadcast.
	 */
	private Context context;
	/**
	 * Held by reference, not copied, so the caller's list is what getView reads. Each element
	 * needs non-null order_state, pur_type, orderType, t_money and ref_sn_money, because getView
	 * calls equals on them.
	 */
	private LinkedList<DaiGouOrderItemHttpResponse01> orders;
	
	/**
	 * Caches a row's child views once per inflated row, so binding a recycled row skips every
	 * findViewById lookup.
	 */
	private class ViewHolder{
		TextView createTime;
		TextView orderStateName;
		ImageView statusIcon;
		
		TextView totalPrice;
		TextView discount;
		TextView payMoney;
		
		MyListView01 goodsList;
		
		TextView payStatus;
		TextView freightPrice;
		
		TextView payButton;
		TextView logisticsButton;
		TextView divider;
		TextView cancelButton;
		TextView signProtocolButton;
		LinearLayout buttonLayout;
		
		LinearLayout detailLayout;
		LinearLayout freightLayout;
		LinearLayout priceLayout;
		LinearLayout headerLayout;

		LinearLayout contactLayout;
		TextView takerTel;
		TextView ocName;
	}
	
	public DaiGouOrderAdapter(Context context, LinkedList<DaiGouOrderItemHttpResponse01> orderInfo){
		this.context = context;
		this.orders = orderInfo;
	}
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows its slot in the list, not the order in
		// it.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		
		if (convertView==null){
			// Inflated with a null parent, so the list does not apply the layout params declared
			// on the row's root.
			view = LayoutInflater.from(context).inflate(R.layout.item_my_order_01, null);
			holder = new ViewHolder();
			holder.createTime = (TextView)view.findViewById(R.id.tvTime);
			holder.orderStateName = (TextView)view.findViewById(R.id.orderStatusName);

			holder.totalPrice = (TextView)view.findViewById(R.id.total_price);
			holder.discount = (TextView)view.findViewById(R.id.discount);
			holder.payMoney = (TextView)view.findViewById(R.id.pay_money);
			
			holder.payStatus = (TextView)view.findViewById(R.id.pay_status);
			holder.freightPrice = (TextView)view.findViewById(R.id.freight_price);
			
			holder.payButton = (TextView)view.findViewById(R.id.payNow);
			holder.logisticsButton = (TextView)view.findViewById(R.id.viewLogistics);
			holder.divider = (TextView)view.findViewById(R.id.button_divider);
			holder.cancelButton = (TextView)view.findViewById(R.id.cancelOrder);
			holder.signProtocolButton = (TextView)view.findViewById(R.id.signProtocol);
			holder.goodsList = (MyListView01)view.findViewById(R.id.goodsList);
			
			holder.detailLayout = (LinearLayout)view.findViewById(R.id.orderDetail);
			holder.freightLayout = (LinearLayout)view.findViewById(R.id.freightLayout);
			holder.priceLayout = (LinearLayout)view.findViewById(R.id.priceInfoLayout);
			holder.headerLayout = (LinearLayout)view.findViewById(R.id.headerLayout);
			holder.buttonLayout = (LinearLayout)view.findViewById(R.id.layout06);
			holder.statusIcon = (ImageView)view.findViewById(R.id.img55);
			
			//联系方式
			holder.contactLayout = (LinearLayout) view.findViewById(R.id.ll_contact);
			holder.takerTel = (TextView) view.findViewById(R.id.tvTel);
			holder.ocName = (TextView) view.findViewById(R.id.tvOcName);
			
			view.setTag(holder);
		}else {
			view = convertView;  
			holder = (ViewHolder)view.getTag();
		}
		
		// The state is read once here. The visibility logic below uses it, and the click listeners
		// capture it.
		final DaiGouOrderItemHttpResponse01 order = orders.get(position); 
		final String orderState = order.getOrder_state();
		
		//订单日期
		holder.createTime.setText(order.getCreate_time());
		holder.orderStateName.setText(order.getOrder_state_name());
		
		// With no goods the goods list is hidden, so a recycled row shows no other order's goods.
		if (order.getGoods()!=null){
			DaiGouOrderItemAdapter adapter = new DaiGouOrderItemAdapter(context, order.getGoods());
			holder.goodsList.setAdapter(adapter);
			holder.goodsList.setVisibility(View.VISIBLE);
		} else {
			holder.goodsList.setVisibility(View.GONE);
		}
		
		// Each format helper runs twice on the same input: once for the text and once for the
		// emptiness check below. Example: state "-1" gives "", so the line reads "总计：" and is then
		// hidden.
		holder.totalPrice.setText("总计："+formatTotalPrice(order.getTotal_price(), orderState));
		// The pay text goes into payMoney, but it is payStatus whose visibility follows whether
		// that text is empty.
		holder.payMoney.setText(formatPayText(order.getTotal_price(), order.getPay_money(), orderState));
		if (formatTotalPrice(order.getTotal_price(), orderState).equals("")){
			holder.totalPrice.setVisibility(View.GONE);
		} else {
			holder.totalPrice.setVisibility(View.VISIBLE);
		}
		
		if (formatPayText(order.getTotal_price(), order.getPay_money(), orderState).equals("")){
			holder.payStatus.setVisibility(View.GONE);
		} else {
			holder.payStatus.setVisibility(View.VISIBLE);
		}
		
		// A freight of exactly "0.00" hides the freight row without setting freightPrice. Any
		// other amount sets the text, although orderType "2" still hides the row.
		if (order.getT_money().equals("0.00")){
			holder.freightLayout.setVisibility(View.GONE);
		} else {
			if(order.getOrderType().equals("2")) {
				holder.freightLayout.setVisibility(View.GONE);
			} else {
				holder.freightLayout.setVisibility(View.VISIBLE);
			}
			
			holder.freightPrice.setText("￥"+order.getT_money());
		}
		
		// "0.00", "0" and "" all count as no discount. Example: "12.50" shows "优惠：￥12.50".
		if (order.getRef_sn_money().equals("0.00") || order.getRef_sn_money().equals("0") 
				|| order.getRef_sn_money().equals("")){
			holder.discount.setVisibility(View.GONE);
		} else {
			holder.discount.setVisibility(View.VISIBLE);
			holder.discount.setText("优惠：￥"+order.getRef_sn_money());
		}
			
		final String purType = order.getPur_type();
		
		// Pur_type "1" gets the #ffffff header with dark text. It can show only the pay button, in
		// states 1 and 2 and not for orderType "2"; cancel and logistics stay hidden.
		if (purType.equals("1")){
			holder.headerLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.statusIcon.setBackgroundResource(R.drawable.sf_dg_ordericon);
			holder.createTime.setTextColor(Color.parseColor("#323232"));
			holder.orderStateName.setTextColor(Color.parseColor("#323232"));
			
			if (orderState.equals("1") || orderState.equals("2")){
				holder.logisticsButton.setVisibility(View.GONE);
				
				if(order.getOrderType().equals("2")) {
					holder.payButton.setVisibility(View.GONE);
				} else {
					holder.payButton.setVisibility(View.VISIBLE);
				}
				holder.cancelButton.setVisibility(View.GONE);
			} else {
				holder.payButton.setVisibility(View.GONE);
				holder.logisticsButton.setVisibility(View.GONE);
				holder.cancelButton.setVisibility(View.GONE);
			}
		} else {
			// Any other pur_type gets the #ffb535 header. State 0 offers cancel only, and states 1
			// and 2 offer cancel plus pay unless orderType is "2". States 5, 6 and 7 offer
			// logistics unless orderType is "2", and all other states show no button.
			holder.headerLayout.setBackgroundColor(Color.parseColor("#ffb535"));
			holder.statusIcon.setBackgroundResource(R.drawable.status_icon_00);
			holder.createTime.setTextColor(Color.parseColor("#ffffff"));
			holder.orderStateName.setTextColor(Color.parseColor("#ffffff"));
			
			
			if (orderState.equals("0")){
				holder.logisticsButton.setVisibility(View.GONE);
				holder.payButton.setVisibility(View.GONE);
				holder.cancelButton.setVisibility(View.VISIBLE);
			}else if (orderState.equals("1") || orderState.equals("2")){
				holder.logisticsButton.setVisibility(View.GONE);
				
				if(order.getOrderType().equals("2")) {
					holder.payButton.setVisibility(View.GONE);
				} else {
					holder.payButton.setVisibility(View.VISIBLE);
				}
				holder.cancelButton.setVisibility(View.VISIBLE);
			}else if (orderState.equals("5") || orderState.equals("6") || orderState.equals("7")){
				holder.payButton.setVisibility(View.GONE);
				
				if(order.getOrderType().equals("2")) {
					holder.logisticsButton.setVisibility(View.GONE);
				} else {
					holder.logisticsButton.setVisibility(View.VISIBLE);
				}
				holder.cancelButton.setVisibility(View.GONE);
			}else {
				holder.payButton.setVisibility(View.GONE);
				holder.logisticsButton.setVisibility(View.GONE);
				holder.cancelButton.setVisibility(View.GONE);
			}
		}
		
		// Must run after the total, payStatus and discount visibility is set, since it reads them.
		// Example: state "-1" with discount "0" hides all three, and so the whole price block. A
		// cancelled orderType "2" order, matched by its displayed state name, also hides the
		// block.
		if (holder.totalPrice.getVisibility()==View.GONE && holder.payStatus.getVisibility()==View.GONE
				&& holder.discount.getVisibility()==View.GONE){
			holder.priceLayout.setVisibility(View.GONE);
		}else if (holder.orderStateName.getText().equals("已取消") && order.getOrderType().equals("2")){
			holder.priceLayout.setVisibility(View.GONE);
		} else {
			holder.priceLayout.setVisibility(View.VISIBLE);
		}
		
		//签署协议
		holder.signProtocolButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				if(order.getOrderType().equals("2")) {
					if(orderState.equals("1")) {
						context.startActivity(new Intent(context, SignProtocolWebViewActivity.class)
	    				.putExtra("staticUrl", ApiConfig.agreementHtmUrl)
	    				.putExtra("orderCode", order.getOrder_code())
	    				.putExtra("orderState", 1));
					} else if(orderState.equals("2") || orderState.equals("4") || orderState.equals("6") || orderState.equals("7")) {
						context.startActivity(new Intent(context, SignProtocolWebViewActivity.class)
	    				.putExtra("staticUrl", ApiConfig.agreementHtmUrl)
	    				.putExtra("orderCode", order.getOrder_code())
	    				.putExtra("orderState", 0));
					}
				}
			}
		});
		
		//取消订单
		holder.cancelButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				sendCancelBroadcast(order.getPur_order_id(), order.getOrderType());
			}
		});
		
		holder.payButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// For pur_type "0", state 1 opens the purchase confirmation screen and state 2
				// opens the payment chooser; other states do nothing. Every other pur_type goes
				// straight to the payment chooser whatever the state.
				if(purType.equals("0")) {
					if(orderState.equals("1")) {
						Intent intent = new Intent();    
		                intent.setClass(context, com.zalbenia.android.jscf.activity.PurchaseOrderSureActivity.class);   
		                intent.putExtra("orderId", order.getPur_order_id());
		                context.startActivity(intent);
					} else if(orderState.equals("2")) {
						Intent intent2=new Intent(context, NewPaymentTypeChooseActivity.class);
						// Commas are stripped so the amount is a plain number: "1,280.00" becomes
						// "1280.00".
						intent2.putExtra("TotalPayPrice", "" + order.getTotal_price().replace(",", ""));
						intent2.putExtra("orderId", "" + order.getPur_order_id());
						intent2.putExtra("orderCode", "" + order.getOrder_code());
						intent2.putExtra("isOffline", false);
						intent2.putExtra("payType", "-1");
						intent2.putExtra("orderType", "5");
						context.startActivity(intent2);
					}
				} else {
					Intent intent2=new Intent(context, NewPaymentTypeChooseActivity.class);
					intent2.putExtra("TotalPayPrice", "" + order.getTotal_price().replace(",", ""));
					intent2.putExtra("orderId", "" + order.getPur_order_id());
					intent2.putExtra("orderCode", "" + order.getOrder_code());
					intent2.putExtra("isOffline", false);
					intent2.putExtra("payType", "-1");
					intent2.putExtra("orderType", "5");
					context.startActivity(intent2);
				}
			}
			
		});
		
		///////////////////进入物流详情界面////////////////////////
		holder.logisticsButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();    
                intent.setClass(context, com.zalbenia.android.jscf.activity.WuLiuListActivity.class);   
                intent.putExtra("orderId", order.getPur_order_id());
                context.startActivity(intent);
			}
		});
		
		///////////////////进入订单详情界面////////////////////////
		holder.detailLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(!order.getOrderType().equals("2")) {
					Intent intent = new Intent();    
	                intent.setClass(context, com.zalbenia.android.jscf.activity.DaiGouOrderDetailActivity.class);   
	                intent.putExtra("orderId", order.getPur_order_id());
	                context.startActivity(intent);
				}
			}
		});
		
		///////////////////进入订单详情界面////////////////////////
		holder.goodsList.setOnItemClickListener(new MyListView01.OnItemClickListener(){
			@Override
			public void onItemClick(ViewGroup parent, View v, int p, Object item) {
				if(!order.getOrderType().equals("2")) {
					Intent intent = new Intent();    
	                intent.setClass(context, com.zalbenia.android.jscf.activity.DaiGouOrderDetailActivity.class);   
	                intent.putExtra("orderId", order.getPur_order_id());
	                context.startActivity(intent);
				}
			}
		});
		
		// Runs after the pur_type styling above and overrides it. An orderType "2" order therefore
		// always gets the #ffffff header, the #ff4e00 state colour and the contact block with tel
		// and name.
		if(order.getOrderType().equals("2")) {
			holder.statusIcon.setBackgroundResource(R.drawable.dg_do_ordericon);
			holder.headerLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.createTime.setTextColor(Color.parseColor("#323232"));
			holder.orderStateName.setTextColor(Color.parseColor("#ff4e00"));
			holder.contactLayout.setVisibility(View.VISIBLE);
			
			// States outside 1, 2, 4, 6 and 7 leave the protocol button's visibility and label
			// untouched.
			if(orderState.equals("1")) {
				holder.signProtocolButton.setVisibility(View.VISIBLE);
				holder.signProtocolButton.setText("签署协议");
			} else if(orderState.equals("2") || orderState.equals("4") || orderState.equals("6") || orderState.equals("7")) {
				holder.signProtocolButton.setVisibility(View.VISIBLE);
				holder.signProtocolButton.setText("查看协议");
			}
			
			holder.takerTel.setText(order.getTaker_tel());
			holder.ocName.setText(order.getOc_name());
		} else {
			// This branch repeats the pur_type header styling from above, so rows that are not
			// orderType "2" end with that same look.
			holder.signProtocolButton.setVisibility(View.GONE);
			
			if(purType.equals("1")) {
				holder.statusIcon.setBackgroundResource(R.drawable.sf_dg_ordericon);
				holder.headerLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				holder.createTime.setTextColor(Color.parseColor("#323232"));
				holder.orderStateName.setTextColor(Color.parseColor("#323232"));
			} else {
				holder.headerLayout.setBackgroundColor(Color.parseColor("#ffb535"));
				holder.statusIcon.setBackgroundResource(R.drawable.status_icon_00);
				holder.createTime.setTextColor(Color.parseColor("#ffffff"));
				holder.orderStateName.setTextColor(Color.parseColor("#ffffff"));
			}
			
			holder.contactLayout.setVisibility(View.GONE);
		}
		
		
		///////////判断按钮控件是否需要显示
		if (holder.freightLayout.getVisibility()==View.GONE && holder.cancelButton.getVisibility()==View.GONE
				&& holder.payButton.getVisibility()==View.GONE && holder.logisticsButton.getVisibility()==View.GONE
				&& holder.signProtocolButton.getVisibility() == View.GONE){
			holder.buttonLayout.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.buttonLayout.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		return view;
	}
	
	
	/**
	 * 格式化总计显示文字的方法
	 */
	private String formatTotalPrice(String totalPrice, String orderState){
		String payText = "";
		
		if (orderState.equals("0")){
			payText = "未确认";
		}else if (orderState.equals("-1")) {
			payText = "";
		}else if (orderState.equals("1") || orderState.equals("2")){
			payText = "￥"+totalPrice;
		}else if (orderState.equals("8")){
			if (totalPrice.equals("0.00")){
				payText = "";
			}else {
				payText = "￥"+totalPrice;
			}
		}else{
			payText = "￥"+totalPrice;
		}
		
		return payText;
	}
	
	
	/**
	 * 格式化实付显示文字的方法
	 */
	private String formatPayText(String totalPrice, String payMoney, String orderState){
		String payText = "";
		
		if (orderState.equals("0")){
			payText = "未支付";
		}else if (orderState.equals("-1")) {
			payText = "";
		}else if (orderState.equals("1")){
			payText = "未支付";
		}else if (orderState.equals("2")){
			payText = "￥"+payMoney;
		}else if (orderState.equals("8")){
			if (totalPrice.equals("0.00")){
				payText = "";
			}else {
				payText = "未支付";
			}
		}else{
			payText = "￥"+payMoney;
		}
		
		return payText;
	}


	/**
	 * 发送取消订单广播的方法
	 */
	private void sendCancelBroadcast(String orderId, String orderType){
		Intent intent = new Intent();
		intent.setAction("CANCLE_DAIGOU_ORDER");
		intent.putExtra("orderId", orderId);
		intent.putExtra("orderType", orderType);
		context.sendBroadcast(intent);
	}
}
