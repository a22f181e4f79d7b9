/*
 * Binds a list of coupon records to rows of an Android list, reusing each inflated coupon row
 * through a holder stored as the view's tag. For each row, getView first picks an active or greyed
 * style from the record's access flag. It then fills in the amount, minimum spend, title,
 * phone-suffix rule, line type, validity range and days-left text. Finally it marks the row as
 * chosen when its position equals the static selectedPosition string held by
 * ToSelectRedBagActivity. That static string is the only selection state, so the activity must
 * refresh the adapter after changing it for the marks to move.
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

import com.zalbenia.android.jscf.activity.ToSelectRedBagActivity;
import com.zalbenia.android.jscf.response.SnAccessList;
import com.netease.demo.live.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class CouponAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holder of the row currently being bound. It is reassigned on each getView call, so it only
     * means something during that call.
     */
    ViewHolder holder;
    ArrayList<SnAccessList> accessList;
    public CouponAdapter(Context context, ArrayList<SnAccessList> accessList, String isEnabled) {
        super();
        this.context = context;
        this.accessList = accessList;
    }
    @Override
    public int getCount() {
        return accessList.size();
    }

    @Override
    public Object getItem(int position) {
        return accessList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift whenever the list is reordered or trimmed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Without a recycled row, a new one is inflated and its child views are looked up once.
        // The holder is stored as the tag so that later reuse skips all the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.coupon_list_item, null);
            holder = new ViewHolder();
            holder.tvSelfRunTag = (TextView)convertView.findViewById(R.id.tv_self_run_tag_56);
            holder.tvAmount = (TextView)convertView.findViewById(R.id.tv_amount);
            holder.tvMinDown = (TextView)convertView.findViewById(R.id.tv_min_down);
            holder.tvTitle = (TextView)convertView.findViewById(R.id.tv_title);
            holder.tvPhoneRestriction = (TextView)convertView.findViewById(R.id.tv_phone_restriction);
            holder.tvLineType = (TextView)convertView.findViewById(R.id.tv_line_type);
            holder.tvTypeLabel = (TextView)convertView.findViewById(R.id.tv_type_label);
            holder.tvValidPeriod = (TextView)convertView.findViewById(R.id.tv_valid_period);
            holder.tvDaysLeft = (TextView)convertView.findViewById(R.id.tv_days_left);
            holder.layoutBackground = (LinearLayout)convertView.findViewById(R.id.layout_background);
            holder.layoutDisabled = (LinearLayout)convertView.findViewById(R.id.layout_disabled);
            holder.tvBadge = (TextView)convertView.findViewById(R.id.tv_badge);
            holder.layoutRoot = (RelativeLayout)convertView.findViewById(R.id.layout_root);
            holder.imgSelected = (ImageView)convertView.findViewById(R.id.img_selected);
            holder.imgStatus = (ImageView)convertView.findViewById(R.id.img_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only an access value of "1" gives the active style; any other string gives the grey
        // style. getAccess must be non-null, since equals is called on it directly.
        if (accessList.get(position).getAccess().equals("1")){
            holder.layoutBackground.setBackgroundResource(R.drawable.conpon_bg_3);
            holder.tvDaysLeft.setTextColor(context.getResources().getColor(R.color.Rose_red));
            holder.imgSelected.setVisibility(View.VISIBLE);
            holder.layoutDisabled.setVisibility(View.GONE);
            holder.tvValidPeriod.setTextColor(context.getResources().getColor(R.color.Rose_red));
            holder.tvSelfRunTag.setTextColor(Color.parseColor("#f44e4e"));
            holder.tvSelfRunTag .setBackgroundResource(R.drawable.conpon_self_run_tag);
            holder.tvSelfRunTag.setTextColor(Color.parseColor("#F99E3C"));
            holder.tvMinDown.setTextColor(Color.parseColor("#520339"));
            holder.tvValidPeriod.setTextColor(Color.parseColor("#520339"));

            // The status image is hidden for active coupons. The grey branch shows it again, so a
            // recycled row swaps cleanly between the two states.
            holder.imgStatus.setVisibility(View.INVISIBLE);

        }else{
            holder.layoutBackground.setBackgroundResource(R.drawable.conpon_bg_5);
            holder.tvDaysLeft.setTextColor(context.getResources().getColor(R.color.GreyWhite));
            holder.imgSelected.setVisibility(View.INVISIBLE);

            holder.imgStatus.setBackgroundResource(R.drawable.conpon_bg_status_2);
            holder.imgStatus.setVisibility(View.VISIBLE);
            holder.layoutDisabled.setVisibility(View.GONE);
            holder.tvSelfRunTag.setTextColor(Color.parseColor("#808080"));
            holder.tvSelfRunTag.setBackgroundResource(R.drawable.conpon_self_run_tag);
            holder.tvSelfRunTag.setTextColor(Color.parseColor("#dfdfdf"));
            holder.tvMinDown.setTextColor(Color.parseColor("#B7B7B7"));
            holder.tvValidPeriod.setTextColor(Color.parseColor("#B7B7B7"));
        }

        // These fixed strings are the range shown when the record has no deadline. openTime is
        // only read when a deadline is present.
        String openTimeStr = "2016.01.01", deadlineStr = "2016.12.01";
        if (accessList.get(position).getDeadline() != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            // Times arrive as strings of seconds and are scaled to milliseconds for the formatter;
            // for example, "1500000000" becomes 1500000000000. A non-numeric or null string throws
            // NumberFormatException, so openTime must be present whenever deadline is.
            Long openTime = Long.valueOf(accessList.get(position).getOpenTime()) * 1000;
            Long deadline = Long.valueOf(accessList.get(position).getDeadline()) * 1000;
            // A fixed GMT+8 zone makes the printed days the same whatever zone the device is set
            // to.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            openTimeStr = sdf.format(openTime);
            deadlineStr = sdf.format(deadline);
        }

        holder.tvAmount.setText(accessList.get(position).getAmount());
        // A minimum of "0" shows a fixed label; any other value, such as "100", is placed inside
        // the minimum-spend sentence. The view is made visible in both branches, so a recycled row
        // can never stay hidden.
        if (accessList.get(position).getMinDown().equals("0")) {
            holder.tvMinDown.setVisibility(View.VISIBLE);
            holder.tvMinDown.setText("无门槛");
        } else {
            holder.tvMinDown.setVisibility(View.VISIBLE);
            holder.tvMinDown.setText("满" + accessList.get(position).getMinDown() + "元可用");
        }

        holder.tvTitle.setText(accessList.get(position).getItemType());
        holder.tvPhoneRestriction.setText("• 限手机尾号为 " +
                accessList.get(position).getPhoneEnd() + " 的用户使用");
        holder.tvLineType.setText("• " + accessList.get(position).getLineType());
        holder.tvValidPeriod.setText("有效期 " + openTimeStr + "-" + deadlineStr);
        // When dayLeave is null the text is cleared, so a recycled row does not show the
        // previous item's count.
        if (accessList.get(position).getDayLeave() != null) {
            holder.tvDaysLeft.setText("还有" +
                    accessList.get(position).getDayLeave() + "天过期");
        } else {
            holder.tvDaysLeft.setText("");
        }

        // Selection is compared as text, so position 3 matches only when selectedPosition is
        // exactly "3".
        if (ToSelectRedBagActivity.selectedPosition.equals(String.valueOf(position))) {
            holder.imgSelected.setBackgroundResource(R.drawable.pitch_on_2);
        } else {
            holder.imgSelected.setBackgroundResource(R.drawable.common_lv_ie_round_circle);
        }

        // The self-run tag shows only for a non-null "1". The null check runs first, so a missing
        // flag hides the tag instead of throwing.
        if (accessList.get(position).getSelf_run() != null && accessList.get(position).getSelf_run().equals("1")) {
            holder.tvSelfRunTag.setVisibility(View.VISIBLE);
        } else {
            holder.tvSelfRunTag.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Child views of one coupon row, found once when the row is inflated.
     */
    private class ViewHolder {
        RelativeLayout layoutRoot;
        TextView tvAmount;
        TextView tvMinDown;
        TextView tvTypeLabel;
        TextView tvBadge;
        TextView tvTitle;
        TextView tvPhoneRestriction;
        TextView tvLineType;
        TextView tvValidPeriod;
        TextView tvDaysLeft;
        TextView tvSelfRunTag;
        LinearLayout layoutBackground;
        LinearLayout layoutDisabled;
        ImageView imgStatus;
        ImageView imgSelected;
    }
}
