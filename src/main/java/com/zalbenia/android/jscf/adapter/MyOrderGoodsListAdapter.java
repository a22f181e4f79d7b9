/*
 * Binds order line items, each a MyOrderHttpResponse03, to recycled row views through a tag
 * holder. The order type from the constructor decides whether a name carries its standard and
 * merge reason. Each item's bargain flag decides how the current and original price fields are
 * filled and shown. Pictures load through Picasso at a fixed size.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.MyOrderHttpResponse03;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;

public class MyOrderGoodsListAdapter extends BaseAdapter {
	private Context context;
	private LinkedList<MyOrderHttpResponse03> listData;
	/**
	 * Compared only with "1", which shows the bare goods name; any other value appends the
	 * standard and the merge reason.
	 */
	private String orderType;
	
	public MyOrderGoodsListAdapter(Context context,LinkedList<MyOrderHttpResponse03> listData,String orderType) {
		this.context=context;
		this.listData=listData;
		this.orderType=orderType;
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
		// A local holder, taken from the tag on recycled views, so each call works only on its own
		// row.
		MyHolder holder;
		
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.my_order_goods_item_layout, null);
			holder=new MyHolder();
			holder.goodsName=(TextView) convertView.findViewById(R.id.goodsName);
			holder.tv_price=(TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_nums=(TextView) convertView.findViewById(R.id.tv_nums);
			holder.tv_old_price=(TextView) convertView.findViewById(R.id.tv_old_price);
			holder.tv_dollar=(TextView) convertView.findViewById(R.id.tv_dollar);
			holder.llContener=(LinearLayout) convertView.findViewById(R.id.llContener);
			holder.bigPic=(ImageView) convertView.findViewById(R.id.bigPic);
			holder.tv_isMerge=(TextView)convertView.findViewById(R.id.tv_isMerge);
			convertView.setTag(holder);
		}else {
			holder=(MyHolder) convertView.getTag();
		}
		
		//判断是否合单，是则显示
		if(listData.get(position).getSmtMergeFlag()!=null && listData.get(position).getSmtMergeFlag().equals("1")){
			holder.tv_isMerge.setVisibility(View.VISIBLE);
		}else{
			// Reached for a null flag or any value other than "1"; hiding the label here clears
			// one left visible by a recycled row.
			holder.tv_isMerge.setVisibility(View.GONE);
		}
		//保存合单原因，在后面拼接
		String goodNames = "";
		//判断如果是合单，则拼接合单原因
		if(listData.get(position).getSmtMergeMsg()!=null&&!listData.get(position).getSmtMergeMsg().equals("")){
			// Stays empty unless a non-empty merge message exists. For example, name "A", standard
			// "B" and message "C" give "A   B(C)" when the order type is not "1".
			goodNames = "("+ listData.get(position).getSmtMergeMsg() + ")";
		}
		//按订单类型显示商品名称
		if(orderType.equals("1")){
			holder.goodsName.setText(listData.get(position).getGoodsName());
		}else{
			holder.goodsName.setText(listData.get(position).getGoodsName()+"   "+listData.get(position).getStandard()+goodNames);
		}

		//价格保留两位小数
		holder.tv_price.setText(new BigDecimal(listData.get(position).getAppPrice()).setScale(2, RoundingMode.HALF_UP).toString());
		holder.tv_nums.setText("×"+listData.get(position).getNums());
		//给原价加中划线并设置抗锯齿
		holder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// Like the current price above, this uses setScale(2, HALF_UP), so 5 shows as ¥5.00 and
		// 3.456 as ¥3.46. The paint flags set just before replace all others with strike-through
		// and anti-aliasing on every bind.
		holder.tv_old_price.setText("¥"+new BigDecimal(listData.get(position).getPrice()).setScale(2, RoundingMode.HALF_UP).toString());
		// With no picture URL the recycled ImageView is reset to the default image.
		if (listData.get(position).getBigPic()!=null
                && !"".equals(listData.get(position).getBigPic())) {
			// resize(120, 90) decodes the image to those pixel dimensions before it reaches the
			// view.
			Picasso.with(context)
	        .load( listData.get(position).getBigPic())
	        .resize(120, 90)
	        .placeholder(R.drawable.default_bg_img)
	        .error(R.drawable.default_bg_img)
	        .into(holder.bigPic);
		} else {
			Picasso.with(context).cancelRequest(holder.bigPic);
			holder.bigPic.setImageResource(R.drawable.default_bg_img);
		}
		// The flag must be non-null, since equals is called on it directly. Values other than "0",
		// "1" and "2" leave the visibility and price text set above.
		String bargainFlag = listData.get(position).getBargainFlag();
		if(bargainFlag.equals("0")){
			//不是特价商品
			holder.tv_dollar.setVisibility(View.VISIBLE);
			holder.tv_old_price.setVisibility(View.VISIBLE);
		}else if(bargainFlag.equals("1")){
			//特价商品秒杀
			holder.tv_dollar.setVisibility(View.GONE);
			//特价商品单价
			holder.tv_price.setText(listData.get(position).getBargainMsg());
			// INVISIBLE rather than GONE keeps the original price's space in the row layout.
			holder.tv_old_price.setVisibility(View.INVISIBLE);
		}else if(bargainFlag.equals("2")){
			//特价商品套餐
			holder.tv_dollar.setVisibility(View.VISIBLE);
			//特价商品单价
			holder.tv_old_price.setText(listData.get(position).getBargainMsg());
			holder.tv_old_price.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private class MyHolder {
		TextView goodsName,tv_price,tv_nums,tv_dollar,tv_old_price,tv_isMerge;
		LinearLayout llContener;
		ImageView bigPic;
	}
	
}
