/*
 * Renders coupons as card rows, but marks selection per row from
 * NewFuleTicketSelectActivity.msSelectStates, so several rows can show as selected at once. Each
 * getView reuses a cached holder and styles the card by the coupon's access flag. It then converts
 * the open and deadline times to GMT+8 dates and fills the limit and channel texts. Selection
 * styling comes last, so it decides the final card background and stamp image. The mode string
 * given at construction switches between first-row, no-row and per-row selection.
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
import com.zalbenia.android.jscf.response.couponSnMSListVo;
import com.netease.demo.live.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class CouponSnMsListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<couponSnMSListVo> coupons;
    CouponViewHolder holder;
    /**
     * Mode "0" marks only position 0, "4" marks no row, and any other value reads msSelectStates.
     * It must be non-null, since equals is called on it.
     */
    private String mode;
    public CouponSnMsListAdapter(Context context, ArrayList<couponSnMSListVo> coupons, String mode) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_appview_coupon,null);
            holder = new CouponViewHolder();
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
            // The holder saved as the tag spares recycled rows these fourteen lookups.
            convertView.setTag(holder);
        }
        else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        // For access "1" the stamp and white validity text are shown and the badge and corner are
        // hidden. Otherwise the stamp is hidden, the corner and circular badge are shown, and the
        // secondary title is greyed.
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
        // These texts are kept when getDeadline() is null, and in that case openTime is not parsed
        // either.
        String openTime = "2016.01.01";
        String deadline = "2016.12.01";
        if (coupons.get(position).getDeadline()!= null){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            // Seconds are multiplied by 1000 for SimpleDateFormat, so "1500" becomes 1500000 ms. A
            // null or non-numeric openTime makes Long.valueOf throw here.
            Long openMillis = Long.valueOf(coupons.get(position).getOpenTime())*1000;
            Long deadlineMillis = Long.valueOf(coupons.get(position).getDeadline())*1000;
            // Fixing the zone to GMT+8 makes the shown day independent of the device setting.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            openTime = sdf.format(openMillis);
            deadline = sdf.format(deadlineMillis);
        }
        holder.tvAmount.setText(coupons.get(position).getAmount());
        // Both branches set visibility, so a recycled row shows the minimum amount whenever it
        // is nonzero.
        if (coupons.get(position).getMinDown().equals("0")){
            holder.tvMinAmount.setVisibility(View.GONE);
        }else {
            holder.tvMinAmount.setVisibility(View.VISIBLE);
            holder.tvMinAmount.setText("满" + coupons.get(position).getMinDown() + "元可用");
        }
        holder.tvItemType.setText(coupons.get(position).getItemType());
        holder.tvShipLimit.setText("• 限" + coupons.get(position).getShipName() + "使用");
        // Setting visibility on every bind keeps the ship line shown in every row.
        holder.tvShipLimit.setVisibility(View.VISIBLE);
        holder.tvPhoneLimit.setText("• 限手机尾号为 " + coupons.get(position).getPhoneEnd() + " 的用户使用");

        // Only codes 1, 2 and 3 set a channel text.
        if (coupons.get(position).getRefChannels().equals("1")){
            holder.tvChannel.setText("• APP下单专享");
        }else if (coupons.get(position).getRefChannels().equals("2")){
            holder.tvChannel.setText("• 微信专享");
        }else if (coupons.get(position).getRefChannels().equals("3")){
            holder.tvChannel.setText("• 其他渠道");
        }
        holder.tvValidity.setText("有效期 " +openTime + "-" + deadline);

        // This block runs after the access styling, so its stamp and background choices win.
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
                // msSelectStates holds one Boolean per position and needs an entry for every row.
                // Unboxing a null entry throws. A true entry paints the dark card and the selected
                // stamp.
                if (NewFuleTicketSelectActivity.msSelectStates.get(position)){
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
    private class CouponViewHolder{
        TextView tvAmount,tvValidity,tvShipLimit;
        TextView tvPhoneLimit,tvChannel,tvItemType;
        TextView tvTitleSecondary,tvSubtitle,tvMinAmount;
        LinearLayout layoutCard, layoutBadge;
        RelativeLayout layoutRoot;
        ImageView ivStamp,ivCorner;
    }

}
