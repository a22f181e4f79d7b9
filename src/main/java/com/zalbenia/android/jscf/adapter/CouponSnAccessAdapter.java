/*
 * Renders coupons as card rows with amount, minimum spend, item type, ship and phone-number
 * limits, channel and validity range, styled by each coupon's access flag. A mode string given at
 * construction picks which row, if any, is drawn as selected: the first row, no row, or the index
 * held in NewFuleTicketSelectActivity.selectedYcIndex. getView reuses a cached holder, applies the
 * access styling, formats the dates and fills the texts. It applies the selection styling last, so
 * that styling overrides the card background chosen earlier.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.activity.NewFuleTicketSelectActivity;
import com.zalbenia.android.jscf.response.couponSnAccessVo;
import com.netease.demo.live.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class CouponSnAccessAdapter extends BaseAdapter{
    private Context context;
    ArrayList<couponSnAccessVo> coupons;
    CouponAccessViewHolder holder;
    /**
     * Selection mode: "0" selects the first row, "4" selects none, and any other value follows
     * selectedYcIndex. It is compared with equals, so it must not be null.
     */
    private String mode;
    public CouponSnAccessAdapter(Context context, ArrayList<couponSnAccessVo> coupons, String mode) {
        this.context=context;
        this.coupons = coupons;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_appview_coupon_access,null);
            holder = new CouponAccessViewHolder();
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_cps_amount);
            holder.tvMinAmount = (TextView) convertView.findViewById(R.id.tv_cps_amount_min);
            holder.tvItemType = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvPhoneLimit = (TextView) convertView.findViewById(R.id.tv_phone_limit);
            holder.tvChannel = (TextView) convertView.findViewById(R.id.tv_channel);
            holder.tvShipLimit = (TextView) convertView.findViewById(R.id.tv_ship_limit);
            holder.tvValidity = (TextView) convertView.findViewById(R.id.tv_validity);
            holder.tvTitleSecondary = (TextView) convertView.findViewById(R.id.tv_title_secondary);
            holder.layoutCard = (LinearLayout) convertView.findViewById(R.id.layout_card);
            holder.layoutBadge = (LinearLayout) convertView.findViewById(R.id.layout_badge);
            holder.tvSubtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
            holder.layoutRoot = (RelativeLayout) convertView.findViewById(R.id.myAppRoot);
            holder.ivStamp = (ImageView) convertView.findViewById(R.id.iv_cps_stamp);
            holder.ivCorner =  (ImageView) convertView.findViewById(R.id.iv_corner);
            convertView.setTag(holder);
        }
        else {
            holder = (CouponAccessViewHolder) convertView.getTag();
        }

        // Access "1" shows the stamp and hides the badge and corner. Any other value hides the
        // stamp, shows the corner and badge, and greys the secondary title. Both branches set the
        // same card background, which the mode block below replaces.
        if (coupons.get(position).getAccess().equals("1")){
            holder.layoutCard.setBackgroundResource(R.mipmap.appview_right_light_orange);
            holder.tvAmount.setTextColor(context.getResources().getColor(R.color.White));
            holder.tvSubtitle.setTextColor(context.getResources().getColor(R.color.White));
            holder.tvTitleSecondary.setTextColor(context.getResources().getColor(R.color.White));
            holder.ivStamp.setVisibility(View.VISIBLE);
            holder.layoutBadge.setVisibility(View.GONE);
            holder.tvValidity.setTextColor(context.getResources().getColor(R.color.White));
            holder.ivCorner.setVisibility(View.INVISIBLE);
        }else{
            holder.layoutCard.setBackgroundResource(R.mipmap.appview_right_light_orange);
            holder.tvAmount.setTextColor(context.getResources().getColor(R.color.White));
            holder.tvSubtitle.setTextColor(context.getResources().getColor(R.color.White));
            holder.tvTitleSecondary.setTextColor(context.getResources().getColor(R.color.GreyWhite));
            holder.ivStamp.setVisibility(View.INVISIBLE);
            holder.ivCorner.setBackgroundResource(R.mipmap.coupon_corner);
            holder.ivCorner.setVisibility(View.VISIBLE);
            holder.layoutBadge.setVisibility(View.VISIBLE);
            holder.layoutBadge.setBackgroundResource(R.drawable.cps_ms_badge_circle);
        }
        // These fixed texts are shown only when the coupon has no deadline.
        String openTime = "2016.01.01";
        String deadline = "2016.12.01";
        if (coupons.get(position).getDeadline()!= null){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            // Times arrive as seconds and are scaled to milliseconds, so "1500" becomes 1500000.
            // openTime is parsed as well, so whenever deadline is non-null it must also hold a
            // decimal number, or Long.valueOf throws NumberFormatException.
            Long openMillis = Long.valueOf(coupons.get(position).getOpenTime())*1000;
            Long deadlineMillis = Long.valueOf(coupons.get(position).getDeadline())*1000;
            // Dates are formatted as yyyy.MM.dd in GMT+8, whatever the device's time zone.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            openTime = sdf.format(openMillis);
            deadline = sdf.format(deadlineMillis);
        }
        holder.tvAmount.setText(coupons.get(position).getAmount());
        // A minimum of "0" hides the line. Otherwise a value such as "50" reads as usable on
        // orders of at least 50 yuan.
        if (coupons.get(position).getMinDown().equals("0")){
            holder.tvMinAmount.setVisibility(View.GONE);
        }else {
            holder.tvMinAmount.setVisibility(View.VISIBLE);
            holder.tvMinAmount.setText("满" + coupons.get(position).getMinDown() + "元可用");
        }
        holder.tvItemType.setText(coupons.get(position).getItemType());
        holder.tvShipLimit.setText("• 限" + coupons.get(position).getShipName() + "使用");
        holder.tvPhoneLimit.setText("• 限手机尾号为 " + coupons.get(position).getPhoneEnd() + " 的用户使用");

        // Channel codes 1, 2 and 3 map to the three channel texts below.
        if (coupons.get(position).getRefChannels().equals("1")){
            holder.tvChannel.setText("• APP下单专享");
        }else if (coupons.get(position).getRefChannels().equals("2")){
            holder.tvChannel.setText("• 微信专享");
        }else if (coupons.get(position).getRefChannels().equals("3")){
            holder.tvChannel.setText("• 其他渠道");
        }
        holder.tvValidity.setText("有效期 " +openTime + "-" + deadline);

        // This block runs after the access styling, so the background chosen here is the one
        // shown.
        if (mode.equals("0")){
            if (position == 0){
                holder.ivStamp.setBackgroundResource(R.mipmap.pumptime_select);
                holder.layoutCard.setBackgroundResource(R.mipmap.appview_right_dark_orange);
            }else{
                holder.ivStamp.setBackgroundResource(R.mipmap.pumptime_unselect);
                holder.layoutCard.setBackgroundResource(R.mipmap.appview_right_light_orange);
            }
        }else {
            if (mode.equals("4")){
                holder.ivStamp.setBackgroundResource(R.mipmap.pumptime_unselect);
                holder.layoutCard.setBackgroundResource(R.mipmap.appview_right_light_orange);
            }else{
                // The selected index is stored as a string, so row 2 is selected when
                // selectedYcIndex is "2"; at most one row can match.
                if (NewFuleTicketSelectActivity.selectedYcIndex.equals(String.valueOf(position))){
                    holder.ivStamp.setBackgroundResource(R.mipmap.pumptime_select);
                    holder.layoutCard.setBackgroundResource(R.mipmap.appview_right_dark_orange);
                }else{
                    holder.ivStamp.setBackgroundResource(R.mipmap.pumptime_unselect);
                    holder.layoutCard.setBackgroundResource(R.mipmap.appview_right_light_orange);
                }
            }
        }
        return convertView;
    }
    /**
     * Cached views for one coupon row, kept as the row view's tag.
     */
    private class CouponAccessViewHolder{
        TextView tvAmount,tvValidity,tvShipLimit;
        TextView tvPhoneLimit,tvChannel,tvItemType;
        TextView tvTitleSecondary,tvSubtitle,tvMinAmount;
        LinearLayout layoutCard, layoutBadge;
        RelativeLayout layoutRoot;
        ImageView ivStamp,ivCorner;
    }
}
