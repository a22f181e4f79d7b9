/*
 * Renders oil coupons as ticket-style rows showing amount, spend threshold, title, ship and phone
 * restrictions, order channel, validity range and days left. The ticketType given at construction
 * picks the styling by its last character. "1" gives a gold background with no stamp. "3" and "4"
 * give a greyed background with an overdue or used-up stamp, and the days-left text is hidden. Row
 * views are recycled through a holder kept in each view's tag.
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

import com.zalbenia.android.jscf.response.MyOilTicketDetialsVo;
import com.netease.demo.live.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * 油劵
 *
 */
public class OilTicketAdapter2 extends BaseAdapter
{
    private Context context;
    private ArrayList<MyOilTicketDetialsVo> items;
    /**
     * Holder for the row being bound. It is reassigned on every getView call.
     */
    OilTicketViewHolder holder;
    /**
     * Fixed for the adapter's lifetime, so every row takes the same styling branch in getView.
     */
    private String ticketType;

    public OilTicketAdapter2(Context context, ArrayList<MyOilTicketDetialsVo> items, String ticketType)
    {
        this.context = context;
        this.items = items;
        this.ticketType = ticketType;
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.oilticket_list_item, null);
            holder = new OilTicketViewHolder();
            holder.amountText = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.unitText = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.thresholdText = (TextView) convertView.findViewById(R.id.tv_threshold);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.phoneText = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.shipText = (TextView) convertView.findViewById(R.id.tv_ship);
            holder.channelText = (TextView) convertView.findViewById(R.id.tv_channel);
            holder.validityText = (TextView) convertView.findViewById(R.id.tv_validity);
            holder.expireDayText = (TextView) convertView.findViewById(R.id.tv_expire_day);
            holder.backgroundLayout = (LinearLayout) convertView.findViewById(R.id.ll_background);
            holder.stampView = (ImageView) convertView.findViewById(R.id.stamp_imageview);

            convertView.setTag(holder);
        }
        else
        {
            holder = (OilTicketViewHolder) convertView.getTag();
        }

        // Matching uses endsWith, so only the final character counts. A type ending in anything
        // other than 1, 3 or 4 applies no styling here, and the layout's defaults stay.
        if (ticketType.endsWith("1")) {
            holder.stampView.setVisibility(View.GONE);
            holder.backgroundLayout.setBackgroundResource(R.drawable.gold_bg);
            holder.amountText.setTextColor(context.getResources().getColor(R.color.TextColor));
            holder.unitText.setTextColor(context.getResources().getColor(R.color.TextColor));
            holder.expireDayText.setTextColor(context.getResources().getColor(R.color.TextColor));
            holder.stampView.setBackgroundResource(com.lkl.pay.R.color.white);
            holder.validityText.setTextColor(context.getResources().getColor(R.color.TextColor));

        } else if (ticketType.endsWith("3")) {
            holder.stampView.setVisibility(View.VISIBLE);
            holder.stampView.setBackgroundResource(R.drawable.state_overdue);
            holder.backgroundLayout.setBackgroundResource(R.drawable.oil_ticket_overdue_bg);
            holder.amountText.setTextColor(context.getResources().getColor(R.color.GreyWhite));
            holder.unitText.setTextColor(context.getResources().getColor(R.color.GreyWhite));
            holder.expireDayText.setTextColor(context.getResources().getColor(R.color.GreyWhite));
            // INVISIBLE rather than GONE keeps the space of the days-left text, so the rest of the
            // row does not shift.
            holder.expireDayText.setVisibility(View.INVISIBLE);
        }else if (ticketType.endsWith("4")) {
            holder.stampView.setVisibility(View.VISIBLE);
            holder.stampView.setBackgroundResource(R.drawable.status_used_up);
            holder.backgroundLayout.setBackgroundResource(R.drawable.oil_ticket_overdue_bg);
            holder.amountText.setTextColor(context.getResources().getColor(R.color.GreyWhite));
            holder.unitText.setTextColor(context.getResources().getColor(R.color.GreyWhite));
             holder.expireDayText.setTextColor(context.getResources().getColor(R.color.GreyWhite));
            holder.expireDayText.setVisibility(View.INVISIBLE);
        }
            // Placeholder dates are shown when the open or expire time is null.
            String startDateText ="2016.01.01";
            String endDateText ="2016.01.01";

            //开始日期
            String openTime = items.get(position).getOpenTime();
            // Both times are null-checked and parsed; either one being non-numeric throws
            // NumberFormatException.
            if (openTime!= null && items.get(position).getExpireTime() != null) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
                // Times arrive as seconds in strings. Multiplying by 1000 gives the milliseconds
                // SimpleDateFormat expects. The zone is fixed to UTC+8, so the shown dates do not
                // depend on the device's zone.
                Long startDate = (Long.valueOf(items.get(position).getOpenTime())) * 1000;
                Long endDate = (Long.valueOf(items.get(position).getExpireTime())) * 1000;
                formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                startDateText = formatter.format(startDate);
                endDateText = formatter.format(endDate);
            }

            holder.amountText.setText(items.get(position).getAmount());
            // Only the exact strings "0" and "0.00" count as no threshold. "50" shows a
            // spend-at-least-50 label, and "0.0" also takes the threshold branch. A null value
            // throws.
            if (!items.get(position).getRefMoney().equals("0") && !items.get(position).getRefMoney().equals("0.00"))
            {
                holder.thresholdText.setVisibility(View.VISIBLE);
                holder.thresholdText.setText("满" + items.get(position).getRefMoney() + "元可用");
            }
            else
            {
                holder.thresholdText.setVisibility(View.VISIBLE);
                holder.thresholdText.setText("无门槛");
            }
            holder.titleText.setText(items.get(position).getItemName());
            // A ship number equal to the fixed marker string hides the ship line. Any other value
            // is embedded in the restriction text.
            if (items.get(position).getShipNo().equals("本船")){
                holder.shipText.setVisibility(View.GONE);
            }else {
                holder.shipText.setVisibility(View.VISIBLE);
                holder.shipText.setText("• 限" + items.get(position).getShipNo() + "使用");
            }
            // substring(7) keeps everything from the eighth character on, so an 11-digit phone
            // number shows its last four digits. A number shorter than 7 characters throws
            // StringIndexOutOfBoundsException.
            String phoneNoText = "• 限手机尾号为 " + items.get(position).getPhoneNo().substring(7) + " 的用户使用";
            holder.phoneText.setText(phoneNoText);
            // Only channels "1", "2" and "3" set a label; any other value sets no text here.
            if (items.get(position).getChannel().equals("1")) {
                holder.channelText.setText("• APP下单专享");
            } else if (items.get(position).getChannel().equals("2")) {
                holder.channelText.setText("• 微信专享");
            } else if (items.get(position).getChannel().equals("3")) {
                holder.channelText.setText("•其他渠道");
            }
            // Shows the placeholder dates unless both times were present and parsed.
            holder.validityText.setText("有效期 " + startDateText + "-" + endDateText);
        // A null day count clears the text, so the previous row's text is not left in place.
        if(items.get(position).getExpireDay() !=null){
            holder.expireDayText.setText("还有"+items.get(position).getExpireDay()+"天过期");
        }else{
            holder.expireDayText.setText("");
        }
        return convertView;
    }

    private class OilTicketViewHolder
    {
        TextView expireDayText; //过期时间
        TextView amountText;    //金额
        TextView unitText;      //单位
        TextView thresholdText; //无门槛
        TextView titleText;
        TextView phoneText;     //限制手机号
        TextView channelText;   //渠道
        TextView shipText;      //船号
        TextView validityText;  //有效期
        LinearLayout backgroundLayout;  //背景
        ImageView  stampView;   ///状态
    }

}
