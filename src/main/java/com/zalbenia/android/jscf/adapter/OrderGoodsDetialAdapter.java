/*
 * Binds order goods records to rows of one inflated layout, keeping each row's child views in a
 * holder stored as the view's tag. For each row getView sets the merge labels from the buy type
 * and builds a space-joined spec string. It then loads the picture with Picasso and picks one of
 * two sub-layouts by service code: ll_otherGoods for "0004", content_layout for any other code.
 * Prices go through formatPrice unless the bargain flag is "1", in which case the bargain message
 * is shown instead, and the divider is hidden on the last row.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.OrderGoodsDetials;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderGoodsDetialAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<OrderGoodsDetials> listData;
	/**
	 * Points at the holder of the row being bound and is reassigned on every getView call, so it
	 * is only meaningful during that call.
	 */
	MyHolder mHolder;
	
	/**
	 * Caches the child views of one inflated row so a recycled row is rebound without repeating
	 * findViewById.
	 */
	private class MyHolder {
		TextView tv_zhxs_title;
		TextView tv_isMerge1;
		TextView tv_isMerge;
		TextView tv_first;
		TextView tv_common;
		TextView tv_goodType;
		LinearLayout content_layout,ll_otherGoods;
		TextView goodPrice,premiumsName,premiumsNum;
		TextView tv_divider,premiumsPrice;
		TextView noStocks,goodsName,goodsType,sendTips,goodsNums;
		ImageView bigPic;
	}
	public OrderGoodsDetialAdapter(Context context, ArrayList<OrderGoodsDetials> listData) {
		this.context = context;
		this.listData = listData;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once and stored as the tag; otherwise the stored holder is reused.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.submit_order_detial_item, null);
			mHolder = new MyHolder();
			mHolder.sendTips = (TextView) convertView.findViewById(R.id.tv_sendTips);
			mHolder.premiumsPrice = (TextView) convertView.findViewById(R.id.tv_premiumsPrice);
			mHolder.premiumsName = (TextView) convertView.findViewById(R.id.tv_premiumsName);
			mHolder.premiumsNum = (TextView) convertView.findViewById(R.id.tv_premiumsNum);
			mHolder.noStocks = (TextView) convertView.findViewById(R.id.no_stocks);
			mHolder.goodsNums = (TextView) convertView.findViewById(R.id.tv_goodsNums);
			mHolder.goodsName = (TextView) convertView.findViewById(R.id.tv_goodsName);
			mHolder.goodPrice = (TextView) convertView.findViewById(R.id.tv_goodPrice);
			mHolder.goodsType = (TextView) convertView.findViewById(R.id.tv_goodsType);
			mHolder.bigPic = (ImageView) convertView.findViewById(R.id.bigPic);
			mHolder.tv_goodType = (TextView) convertView.findViewById(R.id.tv_goodType);
			mHolder.ll_otherGoods = (LinearLayout) convertView.findViewById(R.id.ll_otherGoods);
			mHolder.content_layout = (LinearLayout) convertView.findViewById(R.id.content_layout);
			mHolder.tv_divider = (TextView) convertView.findViewById(R.id.tv_divider);
			mHolder.tv_common = (TextView) convertView.findViewById(R.id.tv_common);
			mHolder.tv_first = (TextView) convertView.findViewById(R.id.tv_first);
			mHolder.tv_isMerge = (TextView) convertView.findViewById(R.id.tv_isMerge);
			mHolder.tv_isMerge1 = (TextView) convertView.findViewById(R.id.tv_isMerge1);
			mHolder.tv_zhxs_title = (TextView) convertView.findViewById(R.id.tv_zhxs_title);
			convertView.setTag(mHolder);
		}else {
			mHolder = (MyHolder) convertView.getTag();
		}
		//有无库存显示
		if(listData.get(position).getStocks()>0){
			mHolder.noStocks.setVisibility(View.INVISIBLE);
		}else{
			mHolder.noStocks.setVisibility(View.INVISIBLE);
		}
		//判断组合销售商品
		if(listData.get(position).getBuyType()!=null && listData.get(position).getBuyType().equals("1")){
			mHolder.tv_isMerge.setVisibility(View.VISIBLE);
			mHolder.tv_isMerge1.setVisibility(View.VISIBLE);
			if(listData.get(position).getSmtMergeMsg() != null && !(listData.get(position).getSmtMergeMsg().equals(""))){
				mHolder.tv_zhxs_title.setVisibility(View.GONE);
				mHolder.tv_zhxs_title.setText(listData.get(position).getSmtMergeMsg());
			}
		}else{
			mHolder.tv_isMerge.setVisibility(View.GONE);
			mHolder.tv_isMerge1.setVisibility(View.GONE);
			mHolder.tv_zhxs_title.setVisibility(View.GONE);
			mHolder.tv_zhxs_title.setText("");
		}
		String standards;
		//商品规格
		String[] standard = listData.get(position).getStandard().split(",");
		if(standard.length>1){
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<standard.length;i++){
				sb.append(standard[i]+" ");
			}
			mHolder.goodsType.setText(sb.toString());
			standards = sb.toString();
		}else{
			mHolder.goodsType.setText(listData.get(position).getStandard());
			standards = listData.get(position).getStandard();
		}
		
		String[] standards1 = listData.get(position).getStandard().split(",");
		if(standards1.length>1){
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<standards1.length;i++){
				sb.append(standards1[i]+" ");
			}
			mHolder.tv_goodType.setText(sb.toString());
		}else{
			mHolder.tv_goodType.setText(listData.get(position).getStandard());
		}
		//数量
		String str_num = context.getResources().getString(R.string.goods_number);
		// The goods_number string resource is used as a format pattern with the item count as its
		// argument.
		String nums = String.format(str_num, listData.get(position).getNums());
		//购买列表大图
		if(listData.get(position).getBigPic()!=null && !listData.get(position).getBigPic().equals("")){
			Picasso.with(context).load(listData.get(position).getBigPic()).resize(200, 150).placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img).into(mHolder.bigPic);
		}else{
			// Cancelling first stops a load started for the item this recycled row showed before
			// from replacing the default image later.
			Picasso.with(context).cancelRequest(mHolder.bigPic);
			mHolder.bigPic.setImageResource(R.drawable.default_bg_img);
		}
		
		//0004是赠品的SKU
		String smtMergeMsg_zp="";
		// A non-empty merge message is wrapped in parentheses, e.g. "set A" becomes "(set A)", and
		// is appended only to the goods name in the non-"0004" branch.
		smtMergeMsg_zp = (listData.get(position).getSmtMergeMsg()!=null&&!listData.get(position).getSmtMergeMsg().equals(""))?"("+listData.get(position).getSmtMergeMsg()+")":"";
		// Both sub-layout visibilities are set in each branch, so a recycled row switches cleanly
		// between the two; a null service code throws here.
		if(listData.get(position).getServiceCode().equals("0004")){
			mHolder.sendTips.setText("满赠"); 
			mHolder.content_layout.setVisibility(View.GONE);
			mHolder.ll_otherGoods.setVisibility(View.VISIBLE);
			mHolder.premiumsNum.setText(nums);//数量
			mHolder.premiumsName.setText(listData.get(position).getGoodsName()+" "+standards);//名字
			// With bargain flag "1" the bargain message takes the price slot and tv_first is
			// hidden; otherwise tv_first is shown with the formatted app price.
			if(listData.get(position).getBargainFlag() != null && listData.get(position).getBargainFlag().equals("1")){//让利
				mHolder.premiumsPrice.setText(listData.get(position).getBargainMsg());
				mHolder.tv_first.setVisibility(View.GONE);
			}else {
				mHolder.tv_first.setVisibility(View.VISIBLE);
				mHolder.premiumsPrice.setText(formatPrice(listData.get(position).getAppPrice()));//价格
			}
			
		}else{
			mHolder.content_layout.setVisibility(View.VISIBLE);
			mHolder.ll_otherGoods.setVisibility(View.GONE);
			mHolder.goodPrice.setText(formatPrice(listData.get(position).getAppPrice()));
			mHolder.goodsName.setText(listData.get(position).getGoodsName()+" "+standards+smtMergeMsg_zp);
			mHolder.goodsNums.setText(nums);
			// Same rule for the regular layout, toggling tv_common instead of tv_first.
			if(listData.get(position).getBargainFlag() != null && listData.get(position).getBargainFlag().equals("1")){//让利
				mHolder.goodPrice.setText(listData.get(position).getBargainMsg());
				mHolder.tv_common.setVisibility(View.GONE);
			}else {
				mHolder.tv_common.setVisibility(View.VISIBLE);
				mHolder.goodPrice.setText(formatPrice(listData.get(position).getAppPrice()));
			}
		}
		// With one item its divider is hidden; with more, only the last position hides it, e.g.
		// for three items positions 0 and 1 show it and 2 does not.
		if(listData.size()==1){
			mHolder.tv_divider.setVisibility(View.INVISIBLE);
		}
		else if(listData.size()>1){
			if(position == listData.size()-1){
				mHolder.tv_divider.setVisibility(View.INVISIBLE);
			}else{
				mHolder.tv_divider.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
	/**
	 * Formats a numeric string with grouping and two decimals, e.g. "1234567.891" gives
	 * "1,234,567.89" where the default locale uses comma grouping, and "0" gives "0.00". A null
	 * argument throws NullPointerException and a non-numeric one NumberFormatException from
	 * Double.valueOf.
	 */
	protected String formatPrice(String str) {
		if(str.equals("0")){
			str = "0.00";
		}
		DecimalFormat df = new DecimalFormat("##,###,###,###,##0.00");
		return df.format(Double.valueOf(str));
	}

}
