/*
 * Fills each coupon row of a list from a NoticeTypeListDetialsVo: release time, title, amount,
 * rule text and an HTML content line. The title is colored by expiry, and the row switches between
 * two layouts by coupon type. Rows are recycled through a view holder kept in the row's tag, so
 * each bind has to set every view again. Tapping the content text opens MyRedbagActivity with an
 * isOil flag chosen from that item's type.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.MyRedbagActivity;
import com.zalbenia.android.jscf.response.NoticeTypeListDetialsVo;

import java.util.ArrayList;

/**
 * 优惠券列表
 */
public class CouponAdapter4 extends BaseAdapter {

    private Context context;
    private ArrayList<NoticeTypeListDetialsVo> coupons;
    /**
     * Overwritten on every getView call, so it only refers to the row currently being bound and
     * holds no per-row state.
     */
    CouponViewHolder holder;
    /**
     * Also reset on each bind from the current item's type; the click handler relies on its own
     * captured copy instead.
     */
    private String couponType;

    public CouponAdapter4(Context context, ArrayList<NoticeTypeListDetialsVo> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int i) {
        return coupons.get(i);
    }
    
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View rowView, ViewGroup viewGroup) {
        // A null rowView means there is no recycled row, so the child views are looked up once and
        // cached in the tag; later binds reuse them through getTag.
        if (rowView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.item_coupon4, null);
            holder = new CouponViewHolder();
            holder.releaseTimeView = (TextView) rowView.findViewById(R.id.tvCouponTime);//领取时间
            holder.contentView = (TextView) rowView.findViewById(R.id.tvCouponTip);//内容文本
            holder.titleView = (TextView) rowView.findViewById(R.id.tv_coupon_title);//优惠券标题
            holder.amountView = (TextView) rowView.findViewById(R.id.tvCouponAmount);//优惠券金额
            holder.instructionView = (TextView) rowView.findViewById(R.id.tvCouponRule);//优惠券说明
            holder.backgroundIcon = (ImageView) rowView.findViewById(R.id.ivCouponBg);//优惠券背景
            holder.iconView = (ImageView) rowView.findViewById(R.id.imgIcon);//优惠券图标
            holder.exchangeLayout=(RelativeLayout) rowView.findViewById(R.id.rl_coupon);//是兑换券
            holder.couponLayout=(RelativeLayout) rowView.findViewById(R.id.rl_coupon_zou);//优惠，通用券
            rowView.setTag(holder);
        } else {
            holder = (CouponViewHolder) rowView.getTag();
        }
        // String concatenation turns a null release time into the text "null" instead of failing.
        holder.releaseTimeView.setText(""+coupons.get(i).getReleaseTime());
        // The coupon text is rendered as HTML with an underlined dark-grey prompt appended, so any
        // markup inside getCoupCont is interpreted as well.
        String couponCont=coupons.get(i).getCoupCont()+"<font color='#323232'>"+"<u>"+"立即查看>>"+"</u>"+"</font>";
		
		holder.contentView.setText(Html.fromHtml(couponCont));
        holder.amountView.setText("¥"+coupons.get(i).getDiscouAmt());
        holder.titleView.setText(""+coupons.get(i).getCoupTitle());
        holder.instructionView.setText(""+coupons.get(i).getCoupInstr());
        couponType = coupons.get(i).getCoupType();
        // getIsExpire must not be null; "1" paints the title red, and any other value paints it
        // green.
        if(coupons.get(i).getIsExpire().equals("1")){
        	 holder.titleView.setTextColor(Color.parseColor("#FF1111"));
        }else{
        	holder.titleView.setTextColor(Color.parseColor("#0ebe05"));
        }
        // Types "0" and "1" show the coupon layout and hide the exchange layout, differing only in
        // background; "2" does the reverse. Any other type changes neither layout, so a recycled
        // row keeps what its previous item set.
        if (couponType.equals("0")) {//通用券
            holder.backgroundIcon.setBackgroundResource(R.drawable.yhq_icon_a);
            holder.couponLayout.setVisibility(View.VISIBLE);
            holder.exchangeLayout.setVisibility(View.GONE);
            

        } else if (couponType.equals("1")) {//加油券
            holder.backgroundIcon.setBackgroundResource(R.drawable.youhuiquan_jiayouquan);

            holder.couponLayout.setVisibility(View.VISIBLE);
            holder.exchangeLayout.setVisibility(View.GONE);
           
            
        } else if (couponType.equals("2")) {//兑换券
            holder.couponLayout.setVisibility(View.GONE);
            holder.exchangeLayout.setVisibility(View.VISIBLE);
        }
        // Captured per item so the listener reads this row's type, not the shared couponType field
        // that later binds overwrite.
        final String itemCouponType=coupons.get(i).getCoupType();
        coupons.get(i).getNoticeMsgId();
        holder.contentView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// "0" or "2" sends isOil false; every other value, including "1", falls to the
				// else branch and sends true.
				if(itemCouponType.equals("0")||itemCouponType.equals("2")){//通用券或兑换券
		    		Intent myRedbag= new Intent(context, MyRedbagActivity.class);
		    		myRedbag.putExtra("isOil", false);
		    		context.startActivity(myRedbag);
		    	}else{//加油券	
		    		Intent myRedbag= new Intent(context, MyRedbagActivity.class);
		    		myRedbag.putExtra("isOil", true);
		    		context.startActivity(myRedbag);
		    	}
			}
		});
        return rowView;
    }

    

    private class CouponViewHolder {
        
        TextView amountView;
        TextView instructionView;
        TextView releaseTimeView;
        TextView contentView;
        ImageView backgroundIcon;
        ImageView iconView;
        RelativeLayout exchangeLayout;
        RelativeLayout couponLayout;
        TextView titleView;
    }
}
